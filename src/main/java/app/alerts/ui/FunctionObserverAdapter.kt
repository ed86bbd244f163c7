/*
 * Wraps a lambda as an Observer of nullable values, so onChanged forwards null straight to it.
 * Equality and hash follow the wrapped function and match any Observer that is also a
 * FunctionAdapter with an equal delegate.
 */
package app.alerts.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T> (private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
