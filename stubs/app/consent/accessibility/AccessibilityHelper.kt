// Stand-in for the consent SDK's UI layer (not served by any registry): the screen reader seen from its screens (manager, speaking, stopping).
package app.consent.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

class AccessibilityHelper {

    /** The accessibility manager while a screen reader is on, else null. */
    fun getAccessibilityManager(context: Context): AccessibilityManager? = managerIfOn(context)

    /** Stops what the screen reader is reading. */
    fun stopReading(context: Context) {
        managerIfOn(context)?.interrupt()
    }

    companion object {
        private fun managerIfOn(context: Context): AccessibilityManager? {
            val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            return manager?.takeIf { it.isEnabled && it.isTouchExplorationEnabled }
        }

        /** Has the screen reader announce [text] (nothing when none is on). */
        fun speak(context: Context, text: String) {
            val manager = managerIfOn(context) ?: return
            @Suppress("DEPRECATION")
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            event.className = AccessibilityHelper::class.java.name
            event.packageName = context.packageName
            event.text.add(text)
            manager.sendAccessibilityEvent(event)
        }
    }
}
