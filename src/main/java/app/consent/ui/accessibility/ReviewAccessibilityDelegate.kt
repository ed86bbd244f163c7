/*
 * Accessibility delegate that sends an accessibility click as action code 13 to the banner
 * fragment's listener; any other action uses the superclass handling.
 */
package app.consent.ui.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class ReviewAccessibilityDelegate(private val fragment: BannerTvFragment): View.AccessibilityDelegate() {

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // The click is consumed here, so the host view's default click never runs.
        if(action== AccessibilityNodeInfo.ACTION_CLICK) {
            fragment.listener?.onActionPerformed(13)
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
