package com.lantera.smartphonestation.view.nfc.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState

/**
 * Opens NfcAutoLaunchScanDialog on the given fragment manager, to read the auto-launch state from
 * a tag or to write one to it. The outcome comes back through NfcAutoLaunchScanDialogResultRegistrar.
 */
class NfcAutoLaunchScanDialogRequester(private val fragmentManager: FragmentManager) {

    fun requestGetAutoLaunchState() {
        NfcAutoLaunchScanDialog.show(fragmentManager, NfcAutoLaunchScanDialog.Companion.Action.GetNfcAutoLaunchState)
    }

    fun requestSetAutoLaunchState(state: NfcAutoLaunchState) {
        NfcAutoLaunchScanDialog.show(
            fragmentManager,
            NfcAutoLaunchScanDialog.Companion.Action.SetNfcAutoLaunchState,
            bundleOf(NfcAutoLaunchScanDialog.EXTRA_NFC_AUTO_LAUNCH_STATE to state),
        )
    }
}
