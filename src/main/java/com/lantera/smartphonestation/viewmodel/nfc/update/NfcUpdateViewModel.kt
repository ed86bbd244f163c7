package com.lantera.smartphonestation.viewmodel.nfc.update

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.view.abstracts.ABaseAndroidViewModel
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState
import com.lantera.smartphonestation.repository.NfcUpdateRepository
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogRequester
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * The update of the car's NFC tag to the current NFC link: NFC switched on, then the tag written
 * again with the auto-launch enabled; the screen closes once the tag is written.
 */
class NfcUpdateViewModel(application: Application) : ABaseAndroidViewModel(application) {

    companion object {
        const val STEP_EVENT_TAG_NFC_ENABLED = "step_event_tag_nfc_enabled"
        const val STEP_EVENT_TAG_NFC_TAG_UPDATED = "step_event_tag_nfc_tag_updated"
    }

    private val nfcRepository: NfcRepository by inject()

    private val nfcUpdateRepository: NfcUpdateRepository by inject()

    private val isNfcTagUpdated = MutableStateFlow(nfcUpdateRepository.isNfcTagUpdated())

    private val _autoCloseScreenEventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Emits once the tag has been written, to close the screen.
     */
    val autoCloseScreenEventFlow: SharedFlow<Unit> = _autoCloseScreenEventFlow.asSharedFlow()

    val isNfcEnabled: () -> Boolean = { nfcRepository.isNfcEnabled() }

    val stepsFlow: Flow<List<PermissionStepItemModelView>> =
        combine(
            nfcRepository.isNfcEnabledFlow(application),
            isNfcTagUpdated,
            LabelManager.labelBundleFlow,
        ) { isNfcEnabled, isTagUpdated, labelBundle ->
            listOf(
                PermissionStepItemModelView(STEP_EVENT_TAG_NFC_ENABLED, labelBundle, isNfcEnabled),
                PermissionStepItemModelView(STEP_EVENT_TAG_NFC_TAG_UPDATED, labelBundle, isTagUpdated),
            )
        }.distinctUntilChanged()

    /**
     * Writes the tag again with the auto-launch enabled, which puts the current link on it.
     */
    fun showNfcUpdateDialog(dialogRequester: NfcAutoLaunchScanDialogRequester) {
        dialogRequester.requestSetAutoLaunchState(NfcAutoLaunchState.Enabled)
    }

    /**
     * The scan dialog wrote the tag (and recorded it): the last step is done and the screen closes.
     */
    fun confirmNfcTagUpdated() {
        isNfcTagUpdated.value = true
        viewModelScope.launch {
            _autoCloseScreenEventFlow.emit(Unit)
        }
    }
}
