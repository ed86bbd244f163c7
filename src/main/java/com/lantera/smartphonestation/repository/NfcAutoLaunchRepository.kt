package com.lantera.smartphonestation.repository

/**
 * The launch of the SDK by the car's NFC tag, over the global startup configuration. The main
 * module registers it; no component of the tree reads it yet.
 */
class NfcAutoLaunchRepository(
    private val globalStartupRepository: GlobalStartupRepository,
)
