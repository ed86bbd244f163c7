package app.pims.bridge

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * ObserverFunctionAdapter is a class that implements Observer<T> and FunctionAdapter
 * to pass the value received in the onChanged method to a function and to compare
 * observers by their function delegate
 * @param function Function that receives a parameter T and returns Unit
 */
class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    /** Calls the function and provides the data*/
    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Returns the wrapped function, used to compare this adapter with another one
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Another object is equal to this one when it is an Observer and a FunctionAdapter
     * whose function delegate equals the function delegate of the current object
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * This override provides the hashCode of the function delegate
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
