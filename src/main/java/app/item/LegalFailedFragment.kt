/*
 * Shows an overlay page built from two strings that the factory stores as arguments. Once the
 * activity exists, one string becomes the overlay title and the other becomes the text of the
 * message view. The fragment also registers itself as the overlay's vehicle refresh listener. Its
 * back and refresh callbacks are empty, so both are ignored here.
 */
package app.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleRefreshListener

class LegalFailedFragment : BaseLoginFragment(), OverlayActivity.BackListener,
    VehicleRefreshListener {
    var overlayActivity: OverlayActivity? = null

    override fun onBackRequested() {
    }

    companion object Factory{
        fun newInstance(vehiclePlate:String, msg:String): LegalFailedFragment {
            val f = LegalFailedFragment()
            f.arguments = bundleOf(
                DSADF.dsadg("", "") to vehiclePlate,
                DSADF.dsadg("", "") to msg)
            return f
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_legal_failed, container, false)
        return v
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws if the host is not an OverlayActivity, so the let block below always
        // runs. Each argument cast to String throws if its key is missing.
        overlayActivity = hostActivity as OverlayActivity
        overlayActivity?.let {
            it.setOverlayTitle(requireArguments().get(DSADF.dsadg("", "")) as String)
            it.setLocalizedOverlayTitle(DSADF.dsadg("", ""))
            view?.findViewById<LocalizedTextView>(R.id.legal_failed_message)?.let {
                val vehiclePlate = requireArguments().get(DSADF.dsadg("", "")) as String
                it.setText(vehiclePlate) }

            it.setVehicleRefreshListener(this)

        }
    }


    override fun onRefresh() {
    }
}
