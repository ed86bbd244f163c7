// Stand-in for the consent SDK's UI layer (not served by any registry): a dialog showing the policy link as a QR code.
package app.consent.ui.accessibility

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.onetrust.otpublishers.headless.qrcode.OTQRCodeUtils

class QrCodeDialogFragment : DialogFragment() {
    var policyUrl: String? = null

    /** Shown under the code, so the user can name the account the policy is for. */
    var accountPid: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val code = ImageView(context)
        OTQRCodeUtils.a(policyUrl, requireActivity(), "#FFFFFF", "#000000", code)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(code)
            accountPid?.takeIf { it.isNotEmpty() }?.let { addView(TextView(context).apply { text = it }) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.invoke()
    }

    companion object {
        /** Run when the dialog closes. */
        var callback: (() -> Unit)? = null
    }
}
