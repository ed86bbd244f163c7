package com.lantera.smartphonestation.view.nfc.dialog

import android.nfc.Tag

/**
 * The states NfcAutoLaunchScanDialog renders: Init checks NFC, Scanning waits for a tag, TagFound
 * holds it, Processing writes it, and Success or Error carry the label key shown for the outcome.
 */
sealed class NfcAutoLaunchScanDialogState {
    object Init : NfcAutoLaunchScanDialogState()
    object Scanning : NfcAutoLaunchScanDialogState()
    data class TagFound(val tag: Tag) : NfcAutoLaunchScanDialogState()
    object Processing : NfcAutoLaunchScanDialogState()
    data class Success(val key: String) : NfcAutoLaunchScanDialogState()
    data class Error(val key: String, val throwable: Throwable? = null) : NfcAutoLaunchScanDialogState()
}
