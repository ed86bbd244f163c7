package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/** The metadata of a country and language: the code of the privacy disclaimer that applies. */
@Keep
data class MetadataResponse(val privacyDisclaimerCode: String) {
    /** The same header value, as a download's metadata record keeps it. */
    val eTag: String get() = privacyDisclaimerCode
}
