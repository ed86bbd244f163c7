/*
 * Adapts a Kotlin function that takes a nullable value into an androidx Observer, and onChanged
 * passes each value straight to that function. Both equals and hashCode go through the wrapped
 * function, so any Observer that is also a FunctionAdapter with an equal delegate compares equal.
 */
package app.enrollment.vin.navigation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
