/*
 * Receives start destinations from a flow and opens the matching data-sharing screen on the
 * fragment's host activity: the consent screen for Lcfs and the preferences screen for ThirdParty,
 * each built for the destination's vin.
 */
package app.poi.detail

import app.ui.base2.HomeActivity
import a.c.a.a.d.datasharing.DataSharingPreferencesFragment
import a.c.a.a.d.datasharing.LcfsConsentFragment
import com.zaldetra.global.myuconnect.model.DSPStartDestination
import kotlinx.coroutines.flow.FlowCollector

class StartDestinationCollector(
    private val fragment: VehicleDetailFragment
) : FlowCollector<DSPStartDestination> {
    /**
     * Each emitted value is handled before the collector returns to the flow for the next one.
     */
    override suspend fun emit(value: DSPStartDestination) {
        handleStartDestination(value)
    }

    suspend fun handleStartDestination(destination: DSPStartDestination) {
        when (destination) {
            is DSPStartDestination.Lcfs -> {
                activity.showFragment(LcfsConsentFragment.newInstance(destination.vin))
            }
            is DSPStartDestination.ThirdParty -> {
                activity.showFragment(DataSharingPreferencesFragment.newInstance(destination.vin))
            }
        }
    }

    /**
     * Read through fragment.hostActivity on every access rather than captured at construction.
     */
    private val activity: HomeActivity
        get() = fragment.hostActivity
}
