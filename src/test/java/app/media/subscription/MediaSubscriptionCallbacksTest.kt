/*
 * Calls the callback objects directly inside suspendCancellableCoroutine or a produce block, with
 * no vehicle connection, and checks what they resume with or send. A Unit request's success
 * resumes with Pending. An error resumes with a Failure whose code is offset by 2400, or is 2102
 * for an invalid parameter. Station lists and scan results go out as Success values wrapped in
 * EventData.
 */
package app.media.subscription

import android.app.Application
import app.media.state.EventData
import app.media.state.Outcome
import com.inetpsa.cd2.vehicleconnection.model.VCBand
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCStation
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The SDK's media callbacks turn into the outcomes and events the media commands wait for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaSubscriptionCallbacksTest {

    @Test
    fun aUnitRequestResumesOnceWithWhicheverCallbackComesFirst() = runBlocking {
        // Both callbacks fire on the same continuation. Resuming a continuation twice throws, so
        // the second call must be ignored for the test to reach its assertion.
        val ok = suspendCancellableCoroutine<Outcome<Unit>> { c ->
            ResumeUnitOnSuccessB(c)()
            ResumeUnitOnErrorB(c)(VCError.OperationError)
        }
        assertTrue(ok is Outcome.Pending)

        val failed = suspendCancellableCoroutine<Outcome<Unit>> { c ->
            ResumeUnitOnErrorB(c)(VCError.MediaInvalidBand)
            ResumeUnitOnSuccessB(c)()
        }
        // Here the error comes first, so the later success must not replace the Failure.
        assertEquals(2400 + VCError.MediaInvalidBand.code, (failed as Outcome.Failure).error.code)
    }

    @Test
    fun anInvalidParameterIsReportedAsAParameterError() = runBlocking {
        val failed = suspendCancellableCoroutine<Outcome<Unit>> { c ->
            ResumeUnitOnErrorB(c)(VCError.InvalidParameterError("frequency"))
        }
        val error = (failed as Outcome.Failure).error
        assertEquals(2102, error.code)
        assertTrue(error.message.contains("frequency"))
    }

    @Test
    fun stationListsAndScanResultsArePublishedUnderTheirOwnEvents() = runBlocking {
        val stations = listOf(VCStation(band = VCBand.values().first(), name = "One"))
        // Capacity 2 lets both sends complete before anything is received. The receives come back
        // in send order: the list first, then the scan.
        val events = produce<Outcome<Any?>>(capacity = 2) {
            StationsSubscriptionCallback(this)(stations)
            ScanStationsCallback(this)(stations)
        }
        val list = events.receive() as Outcome.Success
        val scan = events.receive() as Outcome.Success
        assertEquals(SubscriptionEvent.VC_STATION, (list.value as EventData<*>).event)
        assertSame(stations, (list.value as EventData<*>).data)
        assertEquals(SubscriptionEvent.START_SCAN, (scan.value as EventData<*>).event)
    }
}
