/*
 * Wraps a one-argument function as a LiveData Observer that passes each change to it. Equality and
 * hashing follow the wrapped function, so two adapters over the same function compare equal.
 */
package app.climate.sheet

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean = when {
        // Any Observer that is also a FunctionAdapter is compared by its delegate function.
        other !is Observer<*> || other !is FunctionAdapter -> false
        else -> function == other.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
