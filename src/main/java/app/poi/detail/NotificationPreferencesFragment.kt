/*
 * Inflates the notification profiles card and exposes the vehicle's VIN taken from the arguments
 * that newInstance sets.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

/** The notification preferences screen of a vehicle, on the notification profiles card's layout. */
class NotificationPreferencesFragment : BaseLoginFragment() {

    /**
     * Read once, on first access; requireArguments throws if no arguments were set. A missing key
     * gives an empty string.
     */
    val vin: String by lazy { requireArguments().getString(ARG_VIN).orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.card_notification_profiles, container, false)

    companion object {
        private const val ARG_VIN = "vin"

        fun newInstance(vin: String): NotificationPreferencesFragment =
            NotificationPreferencesFragment().apply { arguments = bundleOf(ARG_VIN to vin) }
    }
}
