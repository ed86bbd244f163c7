// Stand-in for the consent SDK's UI layer (not served by any registry): screen-reader traversal order of its views.
package app.consent.core.style

import android.view.View

object AccessibilityUtils {
    /** The screen reader visits [view] after the view with id [afterId] (its own id: no link). */
    fun setTraversalAfter(view: View, afterId: Int) {
        view.accessibilityTraversalAfter = if (afterId == view.id) View.NO_ID else afterId
    }

    /** The screen reader visits [view] before the view with id [beforeId] (its own id: no link). */
    fun setTraversalBefore(view: View, beforeId: Int) {
        view.accessibilityTraversalBefore = if (beforeId == view.id) View.NO_ID else beforeId
    }
}
