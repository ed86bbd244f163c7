/*
 * Passes every LiveData change straight to the wrapped function; observers wrapping equal
 * functions are equal and share a hash code, since both methods use functionDelegate.
 */
package app.poi.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class TimingFunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        (other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate)

    override fun hashCode(): Int = functionDelegate.hashCode()
}
