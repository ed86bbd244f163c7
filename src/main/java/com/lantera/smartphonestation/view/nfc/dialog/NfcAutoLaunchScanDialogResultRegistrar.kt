package com.lantera.smartphonestation.view.nfc.dialog

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState

/**
 * Listens, for the given fragment, to the results NfcAutoLaunchScanDialog sends on the fragment's
 * parent fragment manager (where NfcAutoLaunchScanDialogRequester opens it).
 */
class NfcAutoLaunchScanDialogResultRegistrar(private val fragment: Fragment) {

    /**
     * The callback gets true when the state was written to the tag, false when writing failed, and
     * null when the result has no code.
     */
    fun registerForSetAutoLaunchStateResult(onResult: (Boolean?) -> Unit) {
        fragment.setFragmentResultListener(NfcAutoLaunchScanDialog.REQUEST_KEY_SET_NFC_AUTO_LAUNCH_STATE) { _, bundle ->
            onResult(bundle.resultCode()?.let { it == NfcAutoLaunchScanDialog.EXTRA_RESULT_OK })
        }
    }

    /**
     * The callback gets the state read from the tag, or null when reading failed.
     */
    fun registerForGetAutoLaunchStateResult(onResult: (NfcAutoLaunchState?) -> Unit) {
        fragment.setFragmentResultListener(NfcAutoLaunchScanDialog.REQUEST_KEY_GET_NFC_AUTO_LAUNCH_STATE) { _, bundle ->
            val state = if (bundle.resultCode() == NfcAutoLaunchScanDialog.EXTRA_RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(NfcAutoLaunchScanDialog.EXTRA_NFC_AUTO_LAUNCH_STATE, NfcAutoLaunchState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable(NfcAutoLaunchScanDialog.EXTRA_NFC_AUTO_LAUNCH_STATE)
                }
            } else {
                null
            }
            onResult(state)
        }
    }

    private fun Bundle.resultCode(): Int? =
        if (containsKey(NfcAutoLaunchScanDialog.EXTRA_RESULT)) getInt(NfcAutoLaunchScanDialog.EXTRA_RESULT) else null
}
