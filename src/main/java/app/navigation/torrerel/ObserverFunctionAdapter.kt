/*
 * Wraps a Kotlin function as a lifecycle Observer and hands each onChanged value straight to it.
 * Equality and hashing both come from the wrapped function, so two adapters around the same
 * function compare equal.
 */
package app.navigation.torrerel

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * The hash uses the same delegate as equals, so adapters that compare equal also hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
