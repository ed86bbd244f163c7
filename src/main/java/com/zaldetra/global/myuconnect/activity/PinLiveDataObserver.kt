/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to the function.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observers wrapping the same function compare as equal
class PinLiveDataObserver<T>( internal val onChange: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Any observer that is also a function adapter can match, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = onChange

    /**
     * Hashes the wrapped function so that equal observers share a hash, as equals requires.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(event: T) {
        onChange.invoke(event)
    }
}
