/*
 * Generic delegate that hands an accessibility click to the supplied function and returns that
 * function's result as the handled flag; every other action takes the default path.
 */
package app.consent.ui.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class FunctionAccessibilityDelegate(private val clickAction: () -> Boolean) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        return if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            clickAction.invoke()
        } else {
            super.performAccessibilityAction(host, action, args)
        }
    }
}
