// Stand-in for the consent SDK's UI layer (not served by any registry): the TV banner's root as the screen reader sees it.
package app.consent.ui.accessibility

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import app.consent.CommonUtils

/** The banner is read as a pane named by its title. */
class BannerAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val title = host.findViewById<TextView>(CommonUtils.ViewIds.tvBannerTitle)?.text
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !title.isNullOrEmpty()) {
            info.paneTitle = title
        }
    }
}
