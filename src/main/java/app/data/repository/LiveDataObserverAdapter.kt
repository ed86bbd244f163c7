/*
 * Wraps a lambda as a LiveData Observer whose identity is the lambda itself.
 */
package app.data.repository

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to an Observer.
 */
internal class LiveDataObserverAdapter<T>(val block: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        block(value)
    }

    override fun getFunctionDelegate(): Function<*> = block

    /**
     * Any Observer that is also a FunctionAdapter counts as equal when its delegate equals this
     * block. Removing an observer built from the same lambda instance therefore matches this one,
     * and hashCode follows the delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
