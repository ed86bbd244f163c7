package com.lantera.smartphonestation.view.onboarding.steps.modelview

/**
 * The state of an onboarding step's buttons: whether its confirm button can be pressed.
 */
data class StepButtonsModelView(
    val isConfirmedEnabled: Boolean
)
