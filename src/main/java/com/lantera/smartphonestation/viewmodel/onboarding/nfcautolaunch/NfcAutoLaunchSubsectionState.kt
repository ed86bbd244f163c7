package com.lantera.smartphonestation.viewmodel.onboarding.nfcautolaunch

import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView

/**
 * What the NFC setup onboarding page shows: its steps, the label of its action button and the
 * label of its skip button, null when the page can't be skipped.
 */
data class NfcAutoLaunchSubsectionState(
    val steps: List<PermissionStepItemModelView>,
    val action: String?,
    val skip: String?,
)
