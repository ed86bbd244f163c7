/*
 * Shows an error screen with a localized title and message, and closes it through the host
 * activity's back handling. The two text views and the close icon are found with safe calls, so if
 * the layout lacks one of them, that step is skipped without error.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class PinConnectionErrorFragment : BaseLoginFragment() {
    companion object {
        /**
         * Builds the fragment with no arguments; create() is an alias that forwards here.
         */
        fun createInstance() = PinConnectionErrorFragment()

        fun create() = createInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pin_connection_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LocalizedTextView>(R.id.error_title)?.text =
            lookupString(DSADF.dsadg("", ""))

        view.findViewById<LocalizedTextView>(R.id.error_message)?.text =
            lookupString(DSADF.dsadg("", ""))

        view.findViewById<ImageView>(R.id.close_icon)?.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        // Closing reuses the host activity's back handling instead of removing this fragment
        // itself.
        hostActivity.onBackPressed()
    }
}
