package com.lantera.smartphonestation.model.app

import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.model.app.ExternalApp

/** The external apps the SDK offers, listed per language code. */
data class ExternalAppBundle(
    val language2KeyValueMap: Map<String, List<ExternalApp>> = emptyMap()
) {
    /** The apps of the SDK's language; when it has no list, those of the first language listed. */
    val externalApps: List<ExternalApp>
        get() = language2KeyValueMap[SpsLocaleManager.locale.language]
            ?: language2KeyValueMap.values.firstOrNull().orEmpty()
}
