/*
 * Wraps a function as a LiveData observer that forwards each change to it; equality and hash
 * follow the wrapped function, so two wrappers of one function match.
 */
package app.nav.servicestatus

import androidx.lifecycle.Observer

class FunctionObserver<T> : Observer<T> {
    private var function: ((T) -> Unit)

    constructor(function: (T) -> Unit) {
        this.function = function
    }

    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver<*> &&
                function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(element: T) {
        function(element)
    }
}
