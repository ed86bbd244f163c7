/*
 * Shows a final message screen inside an OverlayActivity host. The layout is inflated in
 * onCreateView, and in onActivityCreated the host is cast and stored, the overlay title is set,
 * the fragment registers as the back listener and the description text is filled in. onRefresh
 * moves focus to focusLayout. The pause, resume and back handlers all reach the host through
 * overlayActivity, so they depend on onActivityCreated having run first.
 */
package app.login.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleRefreshListener
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class LastStepMessageFragment : BaseLoginFragment(), OverlayActivity.BackListener, VehicleRefreshListener {

    /**
     * This does nothing when the view or the focusLayout view is missing.
     */
    override fun onRefresh() {
        val view = view
        view?.let {
            val layout = it.findViewById<LinearLayout>(R.id.focusLayout)
            layout?.requestFocus()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_last_step_message, container, false)

        return rootView
    }

    /**
     * This stays null until onActivityCreated. Every later use goes through `!!` and throws if it
     * is reached earlier.
     */
    var overlayActivity: OverlayActivity? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        overlayActivity = hostActivity as OverlayActivity
        overlayActivity!!.setOverlayTitle(StringUtils.getStringfromJson(DSADF.dsadg("", "")))

        overlayActivity!!.setBackListener(this)

        showMessage(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    override fun onBackRequested() {
        overlayActivity!!.onBackPressed()
    }


    override fun onPause() {
        super.onPause()
        overlayActivity!!.isActive = false
    }

    override fun onResume() {
        super.onResume()
        overlayActivity!!.isActive = true
    }


    /**
     * The description is set only while the fragment has a view that contains the text view, but
     * the overlay title is set in every case.
     */
    fun showMessage(titleKey: String, descriptionKey: String) {
        val view = view
        view?.let {
            val descriptionTextView =
                    it.findViewById<LocalizedTextView>(R.id.message_last_step_description)
            descriptionTextView?.text = StringUtils.getStringfromJson(descriptionKey)
        }
        overlayActivity!!.setOverlayTitle(StringUtils.getStringfromJson(titleKey))
        overlayActivity!!.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
    }
}
