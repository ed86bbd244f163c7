/*
 * Makes a host view appear to accessibility services as a checkbox that mirrors the consent
 * fragment's consentCheckbox, and lets an accessibility click flip that checkbox.
 */
package app.consent.ui.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox

class ConsentCheckboxAccessibilityDelegate(private val fragment: ConsentFragment): View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // The node is announced as a checkable CheckBox, and its checked state is read from
        // consentCheckbox each time the node is built.
        info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
        info.isCheckable = true
        info.className = CheckBox::class.java.name
        info.isChecked = fragment.consentCheckbox.isChecked
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            // Sets checkboxInteracted, then inverts the checked state directly instead of clicking
            // the view.
            fragment.checkboxInteracted = true
            fragment.consentCheckbox.isChecked = !fragment.consentCheckbox.isChecked
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
