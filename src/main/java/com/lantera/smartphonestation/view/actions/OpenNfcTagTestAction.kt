package com.lantera.smartphonestation.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.nfc.dialog.NfcTagTestFragment

/**
 * Opens the NFC tag test screen (offered outside production releases, on NFC devices only).
 */
class OpenNfcTagTestAction() : ACommonAction(TAG, "NC_06") {
    companion object {
        const val TAG = "OpenNfcTagTestAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        activity.replaceFragment(NfcTagTestFragment(), NfcTagTestFragment.TAG, true)
    }
}
