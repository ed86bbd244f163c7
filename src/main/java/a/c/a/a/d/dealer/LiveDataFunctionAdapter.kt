/*
 * Adapts a Kotlin function to a LiveData Observer.
 */
package a.c.a.a.d.dealer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataFunctionAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function.invoke(value)

    override fun getFunctionDelegate() = function

    /**
     * Equal whenever both wrap the same function, so a fresh wrapper matches an earlier one;
     * hashCode follows the same rule.
     */
    override fun equals(other: Any?) = other is Observer<*> &&
            other is FunctionAdapter && function == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}
