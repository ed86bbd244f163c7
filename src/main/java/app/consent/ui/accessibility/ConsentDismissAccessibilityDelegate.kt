/*
 * Delegate that sends an accessibility click on the host view to the terms fragment's
 * onDismissClicked and reports it handled; other actions use the default handling.
 */
package app.consent.ui.accessibility

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.RequiresApi

class ConsentDismissAccessibilityDelegate(private val fragment: TermsConsentFragment): View.AccessibilityDelegate() {

    /**
     * RequiresApi limits this override to Lollipop and later as far as lint checks are concerned.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if(action== AccessibilityNodeInfo.ACTION_CLICK) {
             fragment.onDismissClicked()
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
