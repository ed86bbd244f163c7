/*
 * Runs ServiceSchedulerApi against an in-process Volley Network that answers every request with
 * the status field and throws a VolleyError from 400 up. It then checks how those failures reach
 * the session. client() swaps the API's lazily built queue for one on that network that delivers
 * on the main looper, so results are awaited with awaitMain. The last test drives a UserSession's
 * remote-command countdown slots directly, with no network.
 */
package app.network.request

import android.app.Application
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import app.auth.gigya.FcaMqttManager
import app.data.repository.DrmRemoteService
import app.data.repository.Resource
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.pims.bridge.Toggleable
import app.vehicle.viewmodel.awaitMain
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.toolbox.NoCache
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.RemoteOperations
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    /** The app's log asks the remote config whether to log, as the application sets it up at its start. */
    @Before
    fun startFirebase() {
        val context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
    }

    /** What the server stand-in answers with. */
    @Volatile private var status = 200

    /** The server stand-in, in this process: every request sent through Volley to it is answered [status]. */
    private val server = Network {
        // This runs on the queue's network thread while status is written on the test thread,
        // which is why the field is volatile.
        val response = NetworkResponse(status, "{}".toByteArray(), false, 0, emptyList())
        // From 400 up the response travels inside the error, so the failure listener still gets
        // the status.
        if (status >= 400) throw VolleyError(response) else response
    }

    /** The app's API client, its Volley queue sending to [server]. */
    private fun client(): ServiceSchedulerApi {
        val api = ServiceSchedulerApi(RequestConfig(), RuntimeEnvironment.getApplication(), demoOff)
        // The queue has one network thread and no cache, so each request reaches server. Delivery
        // on the main looper is why callers wait with awaitMain.
        val queue = RequestQueue(NoCache(), server, 1, ExecutorDelivery(Handler(Looper.getMainLooper()))).apply { start() }
        // requestQueue$delegate is the field Kotlin generates for a by-lazy property. Setting it
        // to lazyOf(queue) before first use makes the API send through this queue.
        ApiRequestBase::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }.set(api, lazyOf(queue))
        return api
    }

    /** The legal page's load is refused with [status]. */
    private fun failLegalContent(status: Int, authenticated: Boolean): VolleyError? {
        this.status = status
        var failure: VolleyError? = null
        // A fresh client is built for each call, so no queue is shared between failures.
        client().fetchLegalContent("http://127.0.0.1:9/legal", false, authenticated, false, { }, { failure = it })
        return awaitMain { failure }
    }

    @Test
    fun anUnauthorisedAnswerToASignedInCallEndsTheSession() {
        // FcaApplication.cache outlives this test, so the flag is reset at the start and again
        // before the test ends.
        val session = FcaApplication.cache
        session.setSessionExpired(false)
        // Only an authenticated call answered with 401 or 403 is expected to end the session. A
        // 500, or a 401 without authentication, leaves it open.
        assertNotNull(failLegalContent(500, authenticated = true))
        assertFalse(session.isSessionExpired())
        assertNotNull(failLegalContent(401, authenticated = false))
        assertFalse(session.isSessionExpired())
        assertNotNull(failLegalContent(403, authenticated = true))
        assertTrue(session.isSessionExpired())
        session.setSessionExpired(false)
        assertNotNull(failLegalContent(401, authenticated = true))
        assertTrue(session.isSessionExpired())
        session.setSessionExpired(false)
    }

    @Test
    fun aRefusedPinCheckReportsItsStatusAndAnUnauthorisedOneEndsTheSession() {
        val session = UserSession()
        fun checkPin(status: Int): Resource<*>? {
            this.status = status
            val result = DrmRemoteService(client(), session, FcaMqttManager(), demoOff).getPin("VIN00000000000001", "MTIzNA==", "token1")
            // getPin's result passes through LOADING first, so the wait holds out for the settled
            // resource.
            return awaitMain { result.value?.takeIf { it.status != Resource.Status.LOADING } }
        }
        val forbidden = checkPin(403)
        assertEquals(Resource.Status.ERROR, forbidden?.status)
        // The status comes back as the detail string. A 403 reports an error without ending the
        // session, unlike a 401.
        assertEquals("403", forbidden?.detail)
        assertFalse(session.isSessionExpired())
        assertEquals("401", checkPin(401)?.detail)
        assertTrue(session.isSessionExpired())
    }

    /**
     * The timer is never started here; the slots only hold it, so its 60-second length and
     * 1-second tick do not matter.
     */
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
        // c1 marks a command this session sent and has not yet seen answered.
        session.unsyncedIds.add("c1")
        fun timer(op: String) = session.remoteSlots.first { it.label == op }.timer

        // an answer to a command this session did not send stops nothing
        session.onRequestCompleted(unlock, "other")
        assertNotNull(timer(unlock))
        session.onRequestCompleted(unlock, "c1")
        // The matching answer clears only the unlock slot's timer; the lock slot keeps its own.
        assertNull(timer(unlock))
        assertNotNull(timer(lock))
        // a failure with no operation named stops every countdown
        session.replaceSlotTimer(unlock, Countdown())
        session.clearRemoteTimers(null)
        assertNull(timer(unlock))
        assertNull(timer(lock))
    }
}
