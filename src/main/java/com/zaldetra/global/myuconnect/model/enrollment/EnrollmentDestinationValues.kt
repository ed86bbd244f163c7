package com.zaldetra.global.myuconnect.model.enrollment

/**
 * How EnrollmentActivity's header shows one screen of an enrollment flow: the step it lights on the step
 * bar (-1 hides the bar), the title's label key and whether the back and close buttons show.
 */
data class EnrollmentDestinationValues(
    val destinationId: Int,
    val stepBarIndex: Int,
    val title: String,
    val backVisibility: Boolean = true,
    val closeVisibility: Boolean = true
)
