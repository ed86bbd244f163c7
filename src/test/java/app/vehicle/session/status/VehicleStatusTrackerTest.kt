/*
 * Drives one VehicleStatusTracker with JSON payloads, each read as the given O2X class. Data
 * objects set the vehicle status, and alert objects are merged while the status holds. The test
 * checks that an alert merged before the first status change is reported as previousMergedAlert
 * once the status moves on.
 */
package app.vehicle.session.status

import android.app.Application
import com.inetpsa.pims.o2x.models.vehicleInformations.O2XAlertObject
import com.inetpsa.pims.o2x.models.vehicleInformations.O2XDataObject
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XVehicleStatus
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Alerts received while the vehicle keeps one status are kept for the status it leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleStatusTrackerTest {

    @Test
    fun anAlertBeforeTheFirstStatusChangeIsKept() {
        val tracker = VehicleStatusTracker("VIN")
        // An empty data object leaves the status at PARKED.
        tracker.updateFrom(JSONObject(), O2XDataObject::class.java)
        assertEquals(O2XVehicleStatus.PARKED, tracker.vehicleStatus)
        // Merged while the status is still PARKED.
        tracker.updateFrom(JSONObject().put("stop", true), O2XAlertObject::class.java)
        tracker.updateFrom(JSONObject().put("systemState", "DRIVING"), O2XDataObject::class.java)
        assertEquals(O2XVehicleStatus.DRIVING, tracker.vehicleStatus)
        // The stop flag set before the change is kept.
        assertEquals(true, tracker.previousMergedAlert?.stop)
        // The service field, never set in any payload, reads as false.
        assertEquals(false, tracker.previousMergedAlert?.service)
    }
}
