package com.lantera.smartphonestation.core.view.onboarding.modelview

/**
 * The progress row of an onboarding step page: the flow's steps and the page's title.
 */
data class StepperInfoModelView(
    val stepTagInfoList: List<StepTagInfo>,
    val titleLabel: String
)

/**
 * One step of an onboarding flow, by its tag; isCurrent marks the step shown.
 */
data class StepTagInfo(
    val stepTag: String,
    val isCurrent: Boolean
)
