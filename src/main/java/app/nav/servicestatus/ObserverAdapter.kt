/*
 * Wraps a Kotlin function as a lifecycle Observer and forwards each onChanged value to it
 * unchanged.
 */
package app.nav.servicestatus

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer, передающий каждое значение в [function]; равенство определяется обёрнутой функцией.
 */
class ObserverAdapter<T>(
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Equality accepts any object that is both an Observer and a FunctionAdapter, not only
        // ObserverAdapter, and compares the wrapped functions. hashCode uses the same function, so
        // equal adapters hash alike.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
