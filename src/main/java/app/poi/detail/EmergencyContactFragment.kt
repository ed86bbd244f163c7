/*
 * Shows the first emergency contact from the vehicle preferences held by the activity-scoped
 * VehicleViewModel. It shows the create view when no contact exists and the contact view when one
 * does.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseLoginFragment
import app.util2.goneIf
import app.vehicle.viewmodel.VehicleViewModel
import com.fca.myconnect.iap.R

/** The emergency contact screen, on the emergency contact card's layout: the contact of the loaded preferences. */
class EmergencyContactFragment : BaseLoginFragment() {

    /**
     * activityViewModels shares the activity's instance, so preferences loaded by other screens of
     * that activity are seen here.
     */
    private val vehicleViewModel: VehicleViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.card_emergency_contact, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first contact is shown. Missing preferences or an empty list give null.
        val contact = vehicleViewModel.preferences?.emergencyContacts?.firstOrNull()
        val phoneNumber = vehicleViewModel.parsePhoneNumber(contact?.phone)
        view.findViewById<TextView>(R.id.emergency_value_label).text = contact?.name
        view.findViewById<TextView>(R.id.emergency_number_tv).text = vehicleViewModel.formatPhoneNumber(phoneNumber)
        // Exactly one of the create and show views stays visible.
        view.findViewById<View>(R.id.emergency_contact_create).goneIf(contact != null)
        view.findViewById<View>(R.id.emergency_contact_show).goneIf(contact == null)
    }

    companion object {
        fun newInstance(): EmergencyContactFragment = EmergencyContactFragment()
    }
}
