package com.lantera.smartphonestation.model

/**
 * Version of the NFC deep link format a tag holds.
 */
enum class DeepLinkVersion {
    V1,
    V2,
}
