/*
 * Shows one drive alert read from DriverAlertActivity's view model. onViewCreated takes the
 * section and identifier from the arguments and fetches the loaded alert lists from zalteTorState.
 * It fills the name and details text through describe and binds the switch to setActive. setActive
 * sets the active flag on the matching object in that loaded data. Nothing in this class sends or
 * saves the change.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DriverAlertActivity
import com.zaldetra.global.myuconnect.activity.DriverAlertSections
import com.zaldetra.global.myuconnect.data.local.ZalteTor

/**
 * One drive alert of a section (DriverAlertDetailFragment opens it for the alert [ARG_IDENTIFIER], or for a new one
 * without): its name, its limits and whether it is on. The switch turns the loaded alert on or off; the drive alert
 * screen sends the alerts to the vehicle behind the PIN.
 */
class DriverAlertCreationFragment : BaseLoginFragment() {

    /**
     * Argument keys, written by newInstance and read in onViewCreated.
     */
    companion object {
        private const val ARG_SECTION = "section"
        private const val ARG_IDENTIFIER = "identifier"
        private const val ARG_ACTIVE = "active"

        /**
         * identifier is null for a new alert. The enum section goes into the bundle as a
         * Serializable and is cast back in onViewCreated.
         */
        fun newInstance(section: DriverAlertSections, identifier: String?, activeState: Boolean) =
            DriverAlertCreationFragment().apply {
                arguments = bundleOf(ARG_SECTION to section, ARG_IDENTIFIER to identifier, ARG_ACTIVE to activeState)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_driver_alert_creation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts throw if the section is missing or the host is not a DriverAlertActivity.
        // alerts is null when the state holds no data, and both texts are then empty.
        val section = requireArguments().getSerializable(ARG_SECTION) as DriverAlertSections
        val identifier = requireArguments().getString(ARG_IDENTIFIER)
        val alerts = (hostActivity as DriverAlertActivity).viewModel.zalteTorState.value?.data?.zalteTor
        val (name, details) = describe(alerts, section, identifier)
        view.findViewById<TextView>(R.id.driver_alert_creation_name).text = name
        view.findViewById<TextView>(R.id.driver_alert_creation_details).text = details
        view.findViewById<SwitchCompat>(R.id.driver_alert_creation_active).apply {
            // The switch starts from ARG_ACTIVE rather than the loaded alert's flag. The listener
            // is attached after isChecked is set, so that first assignment does not call
            // setActive.
            isChecked = requireArguments().getBoolean(ARG_ACTIVE)
            setOnCheckedChangeListener { _, isChecked -> setActive(alerts, section, identifier, isChecked) }
        }
    }

    /** The alert's name and limits as text. */
    private fun describe(alerts: ZalteTor?, section: DriverAlertSections, identifier: String?): Pair<String, String> =
        when (section) {
            // Each section looks up its first entry with this identifier; with no match, the name
            // and details are both empty. A speed alert with threshold 65 and unit "mph" gives "65
            // mph". A curfew shows its schedule count, so three entries give "3". A boundary with
            // no radius and the unit "km" gives " km". A valet alert shows the constant's name
            // "VALET" with no details.
            DriverAlertSections.SPEED -> alerts?.speed?.firstOrNull { it?.identifier == identifier }
                .let { it?.name.orEmpty() to (it?.let { speed -> "${speed.thresholdAbsolute} ${speed.unitOfMeasure.orEmpty()}" }).orEmpty() }
            DriverAlertSections.CURFEW -> alerts?.curfew?.firstOrNull { it?.identifier == identifier }
                .let { it?.name.orEmpty() to it?.schedule?.size?.toString().orEmpty() }
            DriverAlertSections.BOUNDARY -> alerts?.geofence?.firstOrNull { it?.identifier == identifier }
                .let { it?.name.orEmpty() to (it?.let { fence -> "${fence.radius ?: ""} ${fence.radiusUnits.orEmpty()}" }).orEmpty() }
            DriverAlertSections.VALET -> section.name to ""
        }

    /**
     * Sets the flag on the first entry with a matching identifier; with no match, nothing changes.
     * Valet has no stored entry, so the switch has no effect for it.
     */
    private fun setActive(alerts: ZalteTor?, section: DriverAlertSections, identifier: String?, active: Boolean) {
        when (section) {
            DriverAlertSections.SPEED -> alerts?.speed?.firstOrNull { it?.identifier == identifier }?.active = active
            DriverAlertSections.CURFEW -> alerts?.curfew?.firstOrNull { it?.identifier == identifier }?.active = active
            DriverAlertSections.BOUNDARY -> alerts?.geofence?.firstOrNull { it?.identifier == identifier }?.active = active
            DriverAlertSections.VALET -> Unit
        }
    }
}
