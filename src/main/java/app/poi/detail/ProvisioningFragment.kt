/*
 * Shows a provisioning message passed in through the arguments bundle. It writes the message to a
 * text view whenever the observed selected vehicle arrives with a VIN different from currentVin.
 * newInstance stores the text under a key from DSADF.dsadg, and onViewCreated reads it back with
 * the same call, so both keys must match.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ProvisioningFragment : BaseLoginFragment() {

    /**
     *  To track when vehicle change
     */
    private var currentVin : String = DSADF.dsadg("", "")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_v2_dashboard_provisioning_black, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the subscription to the view, so updates stop
        // when the view is destroyed.
        FcaApplication.service.getSelectedVehicle().observe(viewLifecycleOwner, Observer {
            if (it != null && currentVin != it.vehicle?.vin) {
                onSecondaryAction()
                // The cast throws if the entry is absent or not a String, so the fragment must be
                // created through newInstance.
                val text = requireArguments().get(DSADF.dsadg("", "")) as String
                showProvisioningText(text)
            }
        })
    }

    private fun showProvisioningText(text: String) {
        // Does nothing when the view or the text view is absent.
        view?.findViewById<LocalizedTextView?>(R.id.dashboard_provisioning_tv)?.let {
            it.text = text
        }
    }

    companion object {

        fun newInstance(text: String) : ProvisioningFragment {
            return ProvisioningFragment().apply {
                arguments = bundleOf(
                    DSADF.dsadg("", "") to text
                )
            }
        }
    }
}
