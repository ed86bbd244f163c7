package com.lantera.smartphonestation.core.model.frequency

/**
 * A key of the frequency filter's keypad: a digit, the decimal dot or delete.
 */
sealed class FrequencyFilterAction {
    data class Number(val digit: Int) : FrequencyFilterAction()

    object Dot : FrequencyFilterAction()

    object Delete : FrequencyFilterAction()
}
