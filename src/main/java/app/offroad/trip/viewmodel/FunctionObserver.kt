package app.offroad.trip.viewmodel

import androidx.lifecycle.Observer

/**
 * Observer that passes every value it receives on to [function].
 */
internal class FunctionObserver<T> constructor(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = function(value)
}
