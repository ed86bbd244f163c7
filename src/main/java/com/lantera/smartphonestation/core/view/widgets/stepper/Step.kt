/*
 * Holds one step's 1-based number and flags; index is zero-based.
 */
package com.lantera.smartphonestation.core.view.widgets.stepper

data class Step(
    val number: Int,
    val isCurrent: Boolean,
    val isCompleted: Boolean
) {
    val index = number - 1
}
