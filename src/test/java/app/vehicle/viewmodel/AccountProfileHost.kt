package app.vehicle.viewmodel

import android.os.Bundle
import app.enrollment.service.PinRepositoryImpl
import app.pims.bridge.AppDemoHandlerImpl
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * The account profile activity of the screen tests, a home activity that shows the app's screens, with a signed-in
 * user, the repository's server answering every call with an empty list and the styles file in place.
 */
internal class AccountProfileHost {

    private val host = VehicleRepositoryHost(Network { NetworkResponse(200, "[]".toByteArray(), false, 0, emptyList()) })
    private var screen: ActivityController<AccountProfileActivity>? = null

    init {
        FcaApplication.appRepository = host.repository
        // the demo mode off, kept as the application keeps it
        FcaApplication.getApplication().config = AppDemoHandlerImpl(RuntimeEnvironment.getApplication())
        FcaApplication.enrollmentService = PinRepositoryImpl()
        FcaApplication.cache.signInAs("user")
        FcaApplication.graphic = stylesWithDefaultFont()
    }

    fun open(): AccountProfileActivity =
        Robolectric.buildActivity(AccountProfileActivity::class.java).also { screen = it }.setup(Bundle()).get()

    fun close() {
        screen?.pause()?.stop()?.destroy()
        FcaApplication.graphic = null
        FcaApplication.enrollmentService = null
        FcaApplication.cache.signInAs("")
        host.close()
    }
}
