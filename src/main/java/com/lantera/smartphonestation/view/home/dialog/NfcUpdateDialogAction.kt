/*
 * Offers the NFC tag update from home through the dialog queue. isCompleted decides whether the
 * offer is still needed. showDialog records the time, shows a two-button dialog and suspends until
 * it is dismissed, then opens NfcUpdateFragment if the positive button was the one pressed. The
 * three repositories are resolved lazily on first use.
 */
package com.lantera.smartphonestation.view.home.dialog

import androidx.appcompat.app.AppCompatActivity
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.repository.DriveRepository
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.queue.ADialogAction
import com.lantera.smartphonestation.repository.NfcUpdateRepository
import com.lantera.smartphonestation.view.nfc.update.NfcUpdateFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Proposes, at home, to update the car's NFC tag, and opens the update screen when the user
 * accepts. It is not proposed while driving, on phones without NFC, once the tag is updated, or
 * again before the update repository's delay has elapsed.
 */
class NfcUpdateDialogAction : ADialogAction() {

    /**
     * Each repository is fetched from its inject helper only on first access, and the result is
     * cast to the needed type.
     */
    private val nfcUpdateRepository: NfcUpdateRepository by lazy {
        NfcUpdateDialogActionInject1(this, null, null).invoke() as NfcUpdateRepository
    }

    private val driveRepository: DriveRepository by lazy {
        NfcUpdateDialogActionInject2(this, null, null).invoke() as DriveRepository
    }

    private val nfcRepository: NfcRepository by lazy {
        NfcUpdateDialogActionInject3(this, null, null).invoke() as NfcRepository
    }

    override suspend fun showDialog(activity: AppCompatActivity): Boolean {
        // The time is recorded before the dialog appears, so even a dismissal without any answer
        // restarts the delay checked in isCompleted.
        nfcUpdateRepository.setLastTimePopup2Shown()
        // onButtonClick only remembers the tag. The decision is made on dismiss, so closing
        // without a button gives false. The isActive check stops a resume after cancellation.
        val isAccepted = suspendCancellableCoroutine { continuation ->
            var buttonTag: String? = null
            DialogUiManager.showErrorDialog(
                activity,
                message = LabelManager.getLabel("NC_54"),
                title = LabelManager.getLabel("NC_50"),
                onDismiss = { if (continuation.isActive) continuation.resume(buttonTag == DialogUiManager.POSITIVE_BUTTON_TAG) },
                onButtonClick = { buttonTag = it },
            )
        }
        // Only an acceptance opens the update screen, and the return value reports whether the
        // user accepted.
        if (isAccepted) {
            activity.replaceFragment(NfcUpdateFragment.newInstance(), "NfcUpdateFragment", true)
        }
        return isAccepted
    }

    /**
     * Any one reason is enough to skip. Order matters: on a phone without NFC, the update
     * repository and drive state are never touched. For example, with NFC and a tag not yet
     * updated, the popup still waits until the delay has elapsed.
     */
    override suspend fun isCompleted(): Boolean =
        !nfcRepository.isNfcSupported ||
            nfcUpdateRepository.isNfcTagUpdated() ||
            !nfcUpdateRepository.isTimeElapsedToShowPopup2() ||
            driveRepository.isDrivingFlow.value
}
