/*
 * Reports true only when accessibility and touch exploration are both enabled;
 * isAccessibilityActive just delegates.
 */
package app.maintenance.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.xtn.seapsdk.DSADF

fun isAccessibilityActive(context: Context): Boolean {
    return isAccessibilityServiceActive(context)
}

fun isAccessibilityServiceActive(context: Context): Boolean {
    // The service name comes from DSADF.dsadg; a null or non-AccessibilityManager result makes the
    // cast throw.
    val accessibilityManager = context.getSystemService(
        DSADF.dsadg("", "")
    ) as AccessibilityManager

    val isAccessibilityEnabled = accessibilityManager.isEnabled
    val isExploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled
    return isAccessibilityEnabled && isExploreByTouchEnabled
}
