/*
 * Presents a host view to accessibility services as a checkbox tied to the terms fragment's
 * termsCheckbox, and sends accessibility clicks to the fragment's onTermsCheckboxClicked.
 */
package app.consent.ui.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import app.consent.util.AccessibilityHelper

class TermsCheckboxAccessibilityDelegate(private val fragment: TermsConsentFragment): View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = CheckBox::class.java.name
        // appContext must be non-null every time the node is built, and termsCheckbox too when
        // accessibility is on, or the !! throws a NullPointerException; the checked state is
        // copied only in that case.
        if (AccessibilityHelper.isAccessibilityEnabled( fragment.appContext!!)) {
            info.isChecked =  fragment.termsCheckbox!!.isChecked
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // When accessibility is off, a click falls through to the default handling instead of
        // reaching onTermsCheckboxClicked.
        if (AccessibilityHelper.isAccessibilityEnabled( fragment.appContext!!) && action == AccessibilityNodeInfo.ACTION_CLICK) {
             fragment.onTermsCheckboxClicked()
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }

}
