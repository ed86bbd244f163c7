/*
 * Adapts a Kotlin function into a LiveData Observer. Equality and hash follow the wrapped
 * function, so removing an observer works with any wrapper around the same function.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DelegatingObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Uses the delegate's hash so that it agrees with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
