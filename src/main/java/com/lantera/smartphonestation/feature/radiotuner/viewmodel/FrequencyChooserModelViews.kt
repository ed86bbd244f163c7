package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.model.frequency.FrequencyFilterAction
import com.lantera.smartphonestation.core.model.frequency.RadioFrequency

/** A station of the frequency chooser's list, and whether it is the one selected. */
data class RadioFrequencyModelView(val radio: RadioFrequency, val isSelected: Boolean)

/** A key of the frequency chooser's keypad; a key that would lead to no station is disabled. */
data class FrequencyFilterActionModelView(
    @DrawableRes val icon: Int,
    val action: FrequencyFilterAction,
    val enabled: Boolean,
)

/**
 * The frequency chooser's title: the text typed so far, or the label of [labelKey] while nothing
 * is typed.
 */
data class ToolbarTitleModelView(
    val labelKey: String,
    val typedText: String,
    @StyleRes val style: Int = R.style.SPS_Toolbar_Title,
) {
    val label: String
        get() = typedText.ifEmpty { LabelManager.getLabel(labelKey) }
}
