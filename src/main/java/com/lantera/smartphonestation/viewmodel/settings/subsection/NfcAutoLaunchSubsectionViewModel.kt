package com.lantera.smartphonestation.viewmodel.settings.subsection

import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.getLabel
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogRequester
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.mp.KoinPlatformTools

/**
 * The NFC auto-launch setting, kept on the car's tag: the tag is read first, then written with the
 * other state (a tag that launches the SDK stops doing so, and the other way round).
 */
class NfcAutoLaunchSubsectionViewModel : ViewModel(), SpsKoinComponent {

    companion object {
        const val STEP_EVENT_TAG_READ_TAG = "step_event_tag_read_tag"
        const val STEP_EVENT_TAG_WRITE_TAG = "step_event_tag_write_tag"
    }

    private val nfcRepository: NfcRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        NfcAutoLaunchSubsectionViewModelInjectNfcRepository(this, null, null).invoke() as NfcRepository
    }

    /**
     * The state the tag held when read; null until it is read.
     */
    private val startAutoLaunchState = MutableStateFlow<NfcAutoLaunchState?>(null)

    /**
     * Whether the tag has been written with the other state.
     */
    private val isPendingStateConfirmed = MutableStateFlow(false)

    val nfcAutoLaunchSubsectionStateFlow: Flow<NfcAutoLaunchSubsectionState> =
        combine(
            startAutoLaunchState,
            isPendingStateConfirmed,
            LabelManager.labelBundleFlow,
        ) { startState, isConfirmed, labelBundle ->
            createState(startState, isConfirmed, labelBundle)
        }.distinctUntilChanged()

    fun isNfcEnabled(): Boolean = nfcRepository.isNfcEnabled()

    /**
     * The state the tag is to be written with: the other one than it held.
     */
    private fun getPendingAutoLaunchState(): NfcAutoLaunchState? =
        when (startAutoLaunchState.value) {
            NfcAutoLaunchState.Enabled -> NfcAutoLaunchState.Disabled
            NfcAutoLaunchState.Disabled -> NfcAutoLaunchState.Enabled
            null -> null
        }

    /**
     * Reads the tag while its state is unknown, then writes the other state on it.
     */
    fun showDialog(dialogRequester: NfcAutoLaunchScanDialogRequester) {
        val pendingState = getPendingAutoLaunchState()
        if (pendingState == null) {
            dialogRequester.requestGetAutoLaunchState()
        } else {
            dialogRequester.requestSetAutoLaunchState(pendingState)
        }
    }

    /**
     * The tag was read: a new read starts the writing step again.
     */
    fun setStartAutoLaunchState(state: NfcAutoLaunchState) {
        startAutoLaunchState.value = state
        isPendingStateConfirmed.value = false
    }

    /**
     * The tag was written with the pending state.
     */
    fun confirmPendingAutoLaunchState() {
        if (startAutoLaunchState.value != null) {
            isPendingStateConfirmed.value = true
        }
    }

    private fun createState(
        startState: NfcAutoLaunchState?,
        isConfirmed: Boolean,
        labelBundle: LabelBundle,
    ): NfcAutoLaunchSubsectionState {
        val isRead = startState != null
        val steps = listOf(
            PermissionStepItemModelView(STEP_EVENT_TAG_READ_TAG, labelBundle, isRead),
            PermissionStepItemModelView(STEP_EVENT_TAG_WRITE_TAG, labelBundle, isConfirmed),
        )
        // The read uses the scan's label, the writing the tag update's; nothing is left once written
        val action = when {
            !isRead -> getLabel(labelBundle, "NC_06")
            !isConfirmed -> getLabel(labelBundle, "NC_54")
            else -> null
        }
        return NfcAutoLaunchSubsectionState(steps, action)
    }
}
