package com.lantera.smartphonestation.core.view.modelview

/**
 * A choice of a single-choice list: [id] tells the choices apart, [title] is shown, [isChecked]
 * marks the chosen one.
 */
data class RadioButtonModelView(
    val id: String,
    val title: String,
    val isChecked: Boolean,
)
