package app.network.request

import android.app.Application
import android.os.CountDownTimer
import android.os.Looper
import app.auth.gigya.FcaMqttManager
import app.data.repository.DrmRemoteService
import app.data.repository.Resource
import app.framework.base.network.RequestConfig
import app.pims.bridge.Toggleable
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.RemoteOperations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The signed-in session: a call refused as unauthorised ends it, and a remote command's answer stops its countdown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionFailureTest {

    private val demoOff = object : Toggleable {
        override fun isEnabled() = false
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    /** A client whose queue is stopped: what it is given to send is held there, nothing goes out. */
    private fun stoppedClient() = ServiceSchedulerApi(RequestConfig(), RuntimeEnvironment.getApplication(), demoOff)
        .apply { requestQueue.stop() }

    /** The server refuses the one request [api] holds with [status]. */
    private fun refuse(api: ServiceSchedulerApi, status: Int) {
        val sent = mutableListOf<Request<*>>()
        api.requestQueue.cancelAll(RequestQueue.RequestFilter { sent += it; false })
        assertEquals(1, sent.size)
        sent[0].deliverError(VolleyError(NetworkResponse(status, ByteArray(0), false, 0, emptyList())))
    }

    /** The legal page's load fails with [status]. */
    private fun failLegalContent(status: Int, authenticated: Boolean): VolleyError? {
        val api = stoppedClient()
        var failure: VolleyError? = null
        api.fetchLegalContent("http://127.0.0.1:9/legal", false, authenticated, false, { }, { failure = it })
        refuse(api, status)
        return failure
    }

    @Test
    fun anUnauthorisedAnswerToASignedInCallEndsTheSession() {
        val session = FcaApplication.cache
        session.setSessionExpired(false)
        assertNotNull(failLegalContent(500, authenticated = true))
        assertFalse(session.isSessionExpired())
        assertNotNull(failLegalContent(401, authenticated = false))
        assertFalse(session.isSessionExpired())
        assertNotNull(failLegalContent(403, authenticated = true))
        assertTrue(session.isSessionExpired())
        session.setSessionExpired(false)
        failLegalContent(401, authenticated = true)
        assertTrue(session.isSessionExpired())
    }

    @Test
    fun aRefusedPinCheckReportsItsStatusAndAnUnauthorisedOneEndsTheSession() {
        val session = UserSession()
        fun checkPin(status: Int): Resource<*>? {
            val api = stoppedClient()
            val result = DrmRemoteService(api, session, FcaMqttManager(), demoOff).getPin("VIN00000000000001", "MTIzNA==", "token1")
            refuse(api, status)
            shadowOf(Looper.getMainLooper()).idle()
            return result.value
        }
        val forbidden = checkPin(403)
        assertEquals(Resource.Status.ERROR, forbidden?.status)
        assertEquals("403", forbidden?.detail)
        assertFalse(session.isSessionExpired())
        assertEquals("401", checkPin(401)?.detail)
        assertTrue(session.isSessionExpired())
    }

    private class Countdown : CountDownTimer(60_000, 1_000) {
        override fun onTick(millisUntilFinished: Long) = Unit
        override fun onFinish() = Unit
    }

    @Test
    fun aCommandsAnswerStopsOnlyItsOwnCountdown() {
        val session = UserSession()
        val unlock = RemoteOperations.RDU.name
        val lock = RemoteOperations.RDL.name
        session.replaceSlotTimer(unlock, Countdown())
        session.replaceSlotTimer(lock, Countdown())
        session.unsyncedIds.add("c1")
        fun timer(op: String) = session.remoteSlots.first { it.label == op }.timer

        // an answer to a command this session did not send stops nothing
        session.onRequestCompleted(unlock, "other")
        assertNotNull(timer(unlock))
        session.onRequestCompleted(unlock, "c1")
        assertNull(timer(unlock))
        assertNotNull(timer(lock))
        // a failure with no operation named stops every countdown
        session.replaceSlotTimer(unlock, Countdown())
        session.clearRemoteTimers(null)
        assertNull(timer(unlock))
        assertNull(timer(lock))
    }
}
