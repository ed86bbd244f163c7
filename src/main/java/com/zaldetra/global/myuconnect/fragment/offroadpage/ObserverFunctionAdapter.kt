/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value straight to
 * it. Equality and hashing follow the wrapped function, so two adapters around the same function
 * compare equal.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to the wrapped function.
 */
internal class ObserverFunctionAdapter(private val function: Function1<*, *>) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(p0: Any?) {
        (function as Function1<Any?, Unit>).invoke(p0)
    }

    @Suppress("OVERRIDE_BY_INLINE")
    override inline fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Only observers that are also FunctionAdapters can match, and they match only when they
        // wrap the same function.
        return other is Observer<*> && (other is FunctionAdapter) && (functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
