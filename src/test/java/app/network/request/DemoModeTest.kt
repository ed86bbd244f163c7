/*
 * Builds ServiceSchedulerApi with a Toggleable that reports itself enabled and queues a GET. It
 * then polls the main looper for up to 10 seconds until one of the two listeners fires. The
 * request must fail with a FileNotFoundException as its cause and never deliver an answer.
 */
package app.network.request

import android.app.Application
import android.os.Looper
import app.endpoint.registry.BaseApiRequest
import app.framework.base.network.RequestConfig
import app.pims.bridge.Toggleable
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import java.io.FileNotFoundException
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** In demo mode a request is answered from the demo cache, not the network: with no cached answer it fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DemoModeTest {

    @Test
    fun inDemoModeARequestWithNoCachedAnswerFailsWithoutGoingOut() {
        // Returning true from isEnabled is what turns demo mode on. The timeout and the enable and
        // reset calls are inert.
        val demo = object : Toggleable {
            override fun isEnabled() = true
            override fun getTimeout() = 0L
            override fun enable(sync: Boolean) = Unit
            override fun reset(sync: Boolean) = Unit
        }
        val api = ServiceSchedulerApi(RequestConfig(), RuntimeEnvironment.getApplication(), demo)
        var answer: String? = null
        var error: VolleyError? = null
        // Were the request sent, it would go to this machine, where nothing listens.
        api.addToRequestQueue(BaseApiRequest(Request.Method.GET, "http://127.0.0.1:9/v1/accounts/user1/vehicles/",
            String::class.java, Response.Listener { answer = it }, Response.ErrorListener { error = it }))

        val end = System.currentTimeMillis() + 10_000
        while (error == null && answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNull(answer)
        // The cause's toString is the assertion message, so a different failure shows what was
        // raised instead.
        assertTrue(error?.cause.toString(), error?.cause is FileNotFoundException)
    }
}
