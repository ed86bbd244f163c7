package com.lantera.smartphonestation.model

/**
 * How the SDK activity is started: by the host app, or from an NFC tag holding a deep link of
 * the given version.
 */
sealed class SdkStartType {
    data object Normal : SdkStartType()
    data class FromNfc(val deepLinkVersion: DeepLinkVersion) : SdkStartType()
}
