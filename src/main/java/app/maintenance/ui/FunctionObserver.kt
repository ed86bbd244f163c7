/*
 * Adapts a Kotlin function to a LiveData Observer, forwarding each changed value to it; equals and
 * hashCode follow the wrapped function, so wrappers of one function compare equal.
 */
package app.maintenance.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(o: T) {
        function(o)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(o: Any?): Boolean {
        if (o is Observer<*> && o is FunctionAdapter) {
            return functionDelegate == o.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
