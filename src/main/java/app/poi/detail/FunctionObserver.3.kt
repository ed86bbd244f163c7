/*
 * Wraps a function as a LiveData Observer, and two wrappers are equal when they hold equal
 * function objects.
 */
package app.poi.detail

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (data:Any?)->Unit) : Observer<Any?> {
        override fun equals(other: Any?): Boolean {
            return other is FunctionObserver && function == other.function
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun onChanged(value: Any?) {
            function(value)
        }
    }
