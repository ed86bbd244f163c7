/*
 * Wraps a lambda that accepts nullable values as a LiveData Observer, passing each emitted value
 * straight through.
 */
package app.map.trail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality ignores the adapter class, so this matches any Observer that is also a FunctionAdapter
 * holding the same lambda.
 */
class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Equal to any observer adapter that wraps the same function.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
