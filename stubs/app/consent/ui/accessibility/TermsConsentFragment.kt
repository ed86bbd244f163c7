// Stand-in for the consent SDK's UI layer (not served by any registry): the terms screen (terms check box, terms link, dismiss), with the members its delegates use.
package app.consent.ui.accessibility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment

class TermsConsentFragment : Fragment() {
    var listener: TermsConsentListener? = null
    var appContext: Context? = null
    var termsCheckbox: CheckBox? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context.applicationContext
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val checkbox = CheckBox(inflater.context)
        checkbox.setOnCheckedChangeListener { _, checked -> listener?.onTermsAccepted(checked) }
        termsCheckbox = checkbox
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(checkbox)
        }
    }

    /** Ticks or clears the terms check box (the listener hears the new state). */
    fun onTermsCheckboxClicked() {
        termsCheckbox?.let { it.isChecked = !it.isChecked }
    }

    fun onTermsLinkClicked() {
        listener?.onTermsLinkOpened()
    }

    /** Closes the screen. */
    fun onDismissClicked() {
        listener?.onTermsDismissed()
        if (!parentFragmentManager.isStateSaved) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
