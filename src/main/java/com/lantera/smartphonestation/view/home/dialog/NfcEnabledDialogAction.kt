package com.lantera.smartphonestation.view.home.dialog

import androidx.appcompat.app.AppCompatActivity
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.queue.ADialogAction
import com.lantera.smartphonestation.view.dialog.showNfcPermissionRedirectionDialog

/**
 * Asks, at home, to turn NFC on, so that the car's NFC tag can launch the SDK. Done on phones
 * without NFC and while NFC is on.
 */
class NfcEnabledDialogAction : ADialogAction() {

    private val nfcRepository: NfcRepository by lazy {
        NfcEnabledDialogActionInject2(this, null, null).invoke() as NfcRepository
    }

    override suspend fun showDialog(activity: AppCompatActivity): Boolean =
        DialogUiManager.showNfcPermissionRedirectionDialog(activity)

    override suspend fun isCompleted(): Boolean = !nfcRepository.isNfcSupported || nfcRepository.isNfcEnabled()
}
