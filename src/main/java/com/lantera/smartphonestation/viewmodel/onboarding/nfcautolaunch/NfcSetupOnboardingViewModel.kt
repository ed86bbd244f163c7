package com.lantera.smartphonestation.viewmodel.onboarding.nfcautolaunch

import android.app.Application
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.getLabel
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.view.abstracts.ABaseAndroidViewModel
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState
import com.lantera.smartphonestation.repository.NfcStartupRepository
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogRequester
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.mp.KoinPlatformTools

/**
 * The onboarding page that sets the car's NFC tag up to launch the SDK: NFC switched on, then the
 * tag written with the auto-launch enabled. The page may be skipped until the tag is written.
 */
class NfcSetupOnboardingViewModel(application: Application) : ABaseAndroidViewModel(application) {

    companion object {
        const val STEP_EVENT_TAG_NFC_ENABLED = "step_event_tag_nfc_enabled"
        const val STEP_EVENT_TAG_NFC_TAG_WRITTEN = "step_event_tag_nfc_tag_written"
    }

    private val nfcRepository: NfcRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        NfcRepositoryProvider(this, null, null)
    )

    private val nfcStartupRepository: NfcStartupRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        NfcStartupRepositoryProvider(this, null, null)
    )

    /**
     * Whether the tag has been written with the auto-launch enabled.
     */
    private val isAutoLaunchStateConfirmed = MutableStateFlow(false)

    val nfcAutoLaunchSubsectionStateFlow: Flow<NfcAutoLaunchSubsectionState> =
        combine(
            nfcRepository.isNfcEnabledFlow(application),
            isAutoLaunchStateConfirmed,
            LabelManager.labelBundleFlow,
        ) { isNfcEnabled, isConfirmed, labelBundle ->
            createState(isNfcEnabled, isConfirmed, labelBundle)
        }.distinctUntilChanged()

    fun isNfcEnabled(): Boolean = nfcRepository.isNfcEnabled()

    /**
     * Writes the tag with the auto-launch enabled.
     */
    fun showDialog(dialogRequester: NfcAutoLaunchScanDialogRequester) {
        dialogRequester.requestSetAutoLaunchState(NfcAutoLaunchState.Enabled)
    }

    /**
     * The tag was written with the auto-launch enabled.
     */
    fun confirmPendingAutoLaunchState() {
        isAutoLaunchStateConfirmed.value = true
    }

    /**
     * The page is done (tag written or skipped): the onboarding doesn't offer it again.
     */
    fun setAsCompleted() {
        nfcStartupRepository.setNfcStartupExecuted()
    }

    private fun createState(
        isNfcEnabled: Boolean,
        isConfirmed: Boolean,
        labelBundle: LabelBundle,
    ): NfcAutoLaunchSubsectionState {
        val steps = listOf(
            PermissionStepItemModelView(STEP_EVENT_TAG_NFC_ENABLED, labelBundle, isNfcEnabled),
            PermissionStepItemModelView(STEP_EVENT_TAG_NFC_TAG_WRITTEN, labelBundle, isConfirmed),
        )
        // The writing uses the tag update's label; once written, the action goes on with the flow
        // (the NFC dialogs' confirming label) and the page can no longer be skipped
        return if (isConfirmed) {
            NfcAutoLaunchSubsectionState(steps, action = getLabel(labelBundle, "NC_20"), skip = null)
        } else {
            NfcAutoLaunchSubsectionState(steps, action = getLabel(labelBundle, "NC_54"), skip = getLabel(labelBundle, "NC_20"))
        }
    }
}
