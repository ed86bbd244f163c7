// Stand-in for the consent SDK's UI layer (not served by any registry): the consent screen (policy text and consent check box), with the members its delegates use.
package app.consent.ui.accessibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import org.json.JSONObject

class ConsentFragment : Fragment() {
    /** The policy shown: "consentText" labels the check box, "policyUrl" is offered as a QR code. */
    var policyJson: JSONObject? = null
    var consentConfig: ConsentConfig? = null
    lateinit var consentCheckbox: CheckBox

    /** The user has touched the check box at least once. */
    var checkboxInteracted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        consentCheckbox = CheckBox(context).apply {
            text = policyJson?.optString("consentText")
            setOnClickListener { checkboxInteracted = true }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(consentCheckbox)
        }
    }

    companion object {
        /** The app's callback, run when the consent screens opened from here close. */
        var callback: (() -> Unit)? = null
    }
}
