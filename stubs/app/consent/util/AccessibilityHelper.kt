// Stand-in for the consent SDK's UI layer (not served by any registry): whether a screen reader is on.
package app.consent.util

import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityHelper {
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
