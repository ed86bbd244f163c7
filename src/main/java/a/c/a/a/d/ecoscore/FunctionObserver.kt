/*
 * Adapts a Kotlin function to a LiveData Observer, passing each new value to it. Equality and hash
 * code follow the wrapped function, so two wrappers of the same function count as one observer,
 * for example when removing it.
 */
package a.c.a.a.d.ecoscore

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any other observer adapter that wraps the same function
    override fun equals(other: Any?): Boolean {
        // Only an Observer that is also a FunctionAdapter can be equal; any other object gives
        // false.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
