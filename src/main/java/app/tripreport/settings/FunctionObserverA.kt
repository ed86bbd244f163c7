/*
 * Adapts a lambda into a LiveData Observer that forwards each value to it.
 */
package app.tripreport.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverA(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(result: Any?) {
    function(result);
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Any Observer that is also a FunctionAdapter wrapping the same function counts as equal,
   * whatever its class; hashCode matches.
   */
  public override fun equals(other: Any?): Boolean {
    return if (other is Observer<*> && other is FunctionAdapter) {
      this.functionDelegate == other.functionDelegate
    } else {
      false
    }
  }

  public override fun hashCode(): Int = this.functionDelegate.hashCode()
}
