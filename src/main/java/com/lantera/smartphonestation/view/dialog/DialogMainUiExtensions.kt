/*
 * Adds a dialog helper that asks the user to turn on NFC. It loads three texts from LabelManager
 * and shows an external redirection whose button opens the NFC settings screen. It returns the
 * Boolean that showExternalRedirection gives back.
 */
package com.lantera.smartphonestation.view.dialog

import androidx.appcompat.app.AppCompatActivity
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import kotlinx.coroutines.flow.filter

/**
 * Display an alert that redirects the user to the nfc settings
 */
suspend fun DialogUiManager.showNfcPermissionRedirectionDialog(activity: AppCompatActivity): Boolean {
    val title = LabelManager.getLabel("NC_04")
    val description = LabelManager.getLabel("NC_05")
    val action = LabelManager.getLabel("NC_20")
    // The NfcRepository is fetched from Koin, and its flow is built while these arguments are
    // evaluated, before the dialog is shown. The filter passes on only the true values.
    return showExternalRedirection(
        activity,
        title,
        description,
        redirectionAction = { ExternalIntentUtils.openNfcScreen(activity) },
        validateButtonLabel = action,
        redirectionActionCallback = SpsKoinContext.getKoin().get<NfcRepository>().isNfcEnabledFlow(activity).filter { isNfcEnabled ->
            // Only keep the emissions where NFC is enabled
            isNfcEnabled
        }
    )
}
