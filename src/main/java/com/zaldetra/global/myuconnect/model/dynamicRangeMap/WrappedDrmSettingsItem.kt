package com.zaldetra.global.myuconnect.model.dynamicRangeMap

/**
 * One choice of the range map settings list: its texts, the accessibility descriptions of its
 * two states, the settings it stands for and whether it is the chosen one.
 */
data class WrappedDrmSettingsItem(
    val title: String,
    val subTitle: String,
    val contentDescriptionSelected: Array<CharSequence>,
    val contentDescriptionUnselected: Array<CharSequence>,
    val setting: DrmSettingsItem,
    var isSelected: Boolean = false,
)
