package com.lantera.smartphonestation.view.nfc.dialog

import android.nfc.Tag

/**
 * The states NfcTagTestDialog renders: Init checks NFC, Scanning waits for a tag, TagFound holds
 * it, Processing runs the tag operation, and Success or Error carry the text shown for the outcome.
 */
sealed class NfcTestScanDialogState {
    object Init : NfcTestScanDialogState()
    object Scanning : NfcTestScanDialogState()
    data class TagFound(val tag: Tag) : NfcTestScanDialogState()
    object Processing : NfcTestScanDialogState()
    data class Success(val key: String) : NfcTestScanDialogState()
    data class Error(val key: String, val throwable: Throwable? = null) : NfcTestScanDialogState()
}
