package com.lantera.smartphonestation.viewmodel.settings.subsection

import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView

/**
 * What the NFC auto-launch settings screen shows: its steps and the label of its action button,
 * null when no action is left.
 */
data class NfcAutoLaunchSubsectionState(
    val steps: List<PermissionStepItemModelView>,
    val action: String?,
)
