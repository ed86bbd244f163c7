package com.zaldetra.global.myuconnect.model.tripreportV2

/**
 * One figure of a trip report (distance, duration, consumption...): its label, the formatted value,
 * the unit shown after it, and optionally an icon and a percentage. The row binding reads the label
 * as title and the value as measure.
 */
data class DriveDataItem(
    val label: String,
    val value: CharSequence,
    val unit: String? = null,
    val icon: Int? = null,
    val percentage: String? = null,
    val subValue: String? = null,
    val show: Boolean = true
) {
    val title: String get() = label
    val measure: CharSequence get() = value
}
