package app.util2

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the value only when different. */
fun <T> MutableStateFlow<T>.setIfChanged(value: T): Boolean {
    if (this.value == value) return false
    this.value = value
    return true
}
