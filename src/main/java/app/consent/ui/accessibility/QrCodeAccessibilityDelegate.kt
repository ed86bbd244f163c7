/*
 * On an accessibility click, opens a QrCodeDialogFragment in the consent fragment's child fragment
 * manager and passes it the policy URL and account pid taken from the fragment.
 */
package app.consent.ui.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class QrCodeAccessibilityDelegate(private val fragment: ConsentFragment): View.AccessibilityDelegate() {

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            // Both values are null when the fragment has no policyJson or no consentConfig, and
            // they are handed to the dialog unchanged.
            val policyUrl =  fragment.policyJson?.optString("policyUrl")
            val accountPid =  fragment.consentConfig?.accountPid
            val qrCodeFragment = QrCodeDialogFragment()
            val bundle = Bundle()
            bundle.putString("OTTVQrCode", "QRCode")
            qrCodeFragment.arguments = bundle
            qrCodeFragment.policyUrl = policyUrl
            qrCodeFragment.accountPid = accountPid
            // The callback is copied into a field on the dialog's companion, which all dialog
            // instances share, before the dialog is shown.
            QrCodeDialogFragment.callback = ConsentFragment.callback
            qrCodeFragment.show( fragment.childFragmentManager, "QRCode")
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
