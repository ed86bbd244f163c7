/*
 * Adapts a plain Kotlin function into a LiveData Observer by forwarding every emitted value, null
 * included, to that function.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import androidx.lifecycle.Observer

internal class FunctionObserver : Observer<Any?> {
    private val callback: (value: Any?) -> Unit

    constructor(function: (value: Any?) -> Unit) {
        callback = function
    }

    override fun onChanged(value: Any?) {
        callback(value)
    }

    /**
     * Equality and hashCode both follow the wrapped function object, so two wrappers around the
     * same function count as one observer in any equals-based lookup.
     */
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && callback == other.callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
