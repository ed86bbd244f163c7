package app.poi.detail

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.helper.lookupString
import com.xtn.seapsdk.DSADF

class TextAccessibilityDelegate: View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.text = lookupString(DSADF.dsadg("", ""))
    }

}
