package com.lantera.smartphonestation.view.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.view.dialog.showNfcPermissionRedirectionDialog
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Runs [block] at once when [isNfcEnabled] says NFC is on. Otherwise shows the dialog that
 * redirects to the NFC settings, in the view's lifecycle scope, and runs [block] only if NFC is on
 * once the dialog is done.
 */
fun Fragment.checkNfcEnabled(isNfcEnabled: () -> Boolean, block: () -> Unit) {
    if (!isNfcEnabled()) {
        viewLifecycleOwner.lifecycleScope.launch {
            DialogUiManager.showNfcPermissionRedirectionDialog(requireActivity() as AppCompatActivity)

            // Rerun only if the Nfc activation is confirmed
            if (isNfcEnabled()) {
                ensureActive()
                block()
            }
        }
    } else {
        block()
    }
}
