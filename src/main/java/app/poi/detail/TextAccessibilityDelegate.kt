/*
 * Makes accessibility services read a fixed localized string as the view's text.
 */
package app.poi.detail

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.util2.lookupString
import com.xtn.seapsdk.DSADF

class TextAccessibilityDelegate: View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Runs after the default setup, so this text replaces whatever the superclass set.
        info.text = lookupString(DSADF.dsadg("", ""))
    }

}
