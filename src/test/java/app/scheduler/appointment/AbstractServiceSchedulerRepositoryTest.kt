/*
 * Builds a ServiceSchedulerRepository over a network that answers every request with an empty
 * object. It checks that a slot label read from one day of free slots is returned as is, or
 * formatted from the slot's time stamp.
 */
package app.scheduler.appointment

import app.data.repository.GigyaAccountRepository2
import app.vehicle.viewmodel.VehicleRepositoryHost
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Slot
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A dealer's free slots: a slot picked by the time label that the day lists is shown by its own time stamp. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AbstractServiceSchedulerRepositoryTest {

    @Test
    fun aSlotPickedByItsTimeLabelIsFormattedFromItsTimeStamp() {
        val host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) })
        // The host is closed in finally, so a failed assertion does not leave it open.
        try {
            val scheduler = ServiceSchedulerRepository("dealer1", "brand1", "VIN1", GigyaAccountRepository2(), host.repository)
            val time = 1_700_000_000_000L
            val day = scheduler.getValidationErrors(TimeSegmentsResponse(listOf(TimeSegmentsResponse.Segment(time, listOf(Slot(time = time))))))!!.single()!!
            val label = scheduler.getErrorMessages(day)!!.single()!!
            // With true the label comes back unchanged. With false the slot's own time is
            // formatted by dateFormat.
            assertEquals(label, scheduler.getFormattedDate(label, true))
            assertEquals(scheduler.dateFormat.format(Date(time)), scheduler.getFormattedDate(label, false))
        } finally {
            host.close()
        }
    }
}
