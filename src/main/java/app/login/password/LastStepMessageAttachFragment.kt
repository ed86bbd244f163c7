/*
 * Shows a last-step message screen inside an OverlayActivity host: the layout
 * fragment_last_step_message is inflated, and once the activity exists the fragment casts its
 * host, sets the overlay title, registers as the vehicle refresh listener and fills in the
 * message. The overlay field set in onActivityCreated is dereferenced by onResume, onPause,
 * showMessage and onBackRequested, so those calls rely on it having run first.
 */
package app.login.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleRefreshListener

class LastStepMessageAttachFragment : BaseLoginFragment(), OverlayActivity.BackListener, VehicleRefreshListener {

    var overlay: OverlayActivity? = null

    override fun onRefresh() {
        view?.findViewById<LinearLayout>(R.id.focusLayout)?.requestFocus()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_last_step_message, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be an OverlayActivity; any other host makes this cast throw
        // ClassCastException.
        overlay = hostActivity as OverlayActivity
        overlay!!.setOverlayTitle(StringUtils.getStringfromJson(DSADF.dsadg("", "")))
        // Registers this fragment as the host's VehicleRefreshListener, whose onRefresh moves
        // focus to focusLayout.
        overlay!!.setVehicleRefreshListener(this)
        showMessage(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }


    override fun onPause() {
        super.onPause()
        overlay!!.setPromoVisible(false)
    }
    /**
     * The host's promo is visible only while this fragment is resumed and is hidden again on
     * pause.
     */
    override fun onResume() {
        super.onResume()
        overlay!!.setPromoVisible(true)
    }



    /**
     * Both strings go through StringUtils.getStringfromJson; the description is set only when the
     * view exists and holds message_last_step_description, while the overlay title is set either
     * way.
     */
    fun showMessage(title: String, description: String) {
        val messageLayout = view
        if (messageLayout != null) {
            val tv = messageLayout.findViewById<LocalizedTextView>(R.id.message_last_step_description)

            if (tv != null) {
                tv.text = StringUtils.getStringfromJson(description)
            }
        }
        overlay!!.setOverlayTitle(StringUtils.getStringfromJson(title))
        overlay!!.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
    }
    /**
     * Back requests are handed to the overlay's own onBackPressed.
     */
    override fun onBackRequested() {
        overlay!!.onBackPressed()
    }
}
