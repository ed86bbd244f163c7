/*
 * Invokes ShowBannerLambda once with an in-app message whose fields after the body are null. Title
 * and subtitle go in as mutable Ref.ObjectRef holders. The test has no assertion: it passes when
 * the call returns without throwing.
 */
package app.data.repository

import app.vehicle.viewmodel.VehicleRepositoryHost
import com.android.volley.Network
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.InApp
import com.zaldetra.global.myuconnect.data.local.NotificationData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An in-app notification that names no criticality gets its banner (the alert one) rather than failing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShowBannerLambdaTest {

    @Test
    fun aNotificationWithNoCriticalityIsShownWithoutFailing() {
        // Every network request fails with a VolleyError.
        val host = VehicleRepositoryHost(Network { throw VolleyError() })
        val title = Ref.ObjectRef<String>().apply { element = "Title" }
        val subtitle = Ref.ObjectRef<String>().apply { element = "Subtitle" }
        // The notification's optional fields are null.
        val data = NotificationData("n1", null, null, 1L, "VIN00000000000001", false, null)
        try {
            // runBlocking runs the suspend invoke to its end on the test thread, so any exception
            // it throws fails the test.
            runBlocking { ShowBannerLambda(InApp("Body", null, null, null, "Title"), host.repository, title, data, subtitle)() }
        } finally {
            // The host is closed even when the lambda throws.
            host.close()
        }
    }
}
