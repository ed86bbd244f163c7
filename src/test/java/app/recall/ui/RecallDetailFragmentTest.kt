package app.recall.ui

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.enrollment.service.PinRepositoryImpl
import app.pims.bridge.AppDemoHandlerImpl
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.signInAs
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.RecallDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The detail screen of a recall or campaign. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecallDetailFragmentTest {

    private lateinit var host: VehicleRepositoryHost
    private var screen: ActivityController<AccountProfileActivity>? = null

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "[]".toByteArray(), false, 0, emptyList()) })
        FcaApplication.appRepository = host.repository
        // the demo mode off, kept as the application keeps it
        FcaApplication.getApplication().config = AppDemoHandlerImpl(RuntimeEnvironment.getApplication())
        FcaApplication.enrollmentService = PinRepositoryImpl()
        FcaApplication.cache.signInAs("user")
        FcaApplication.graphic = stylesWithDefaultFont()
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        FcaApplication.graphic = null
        FcaApplication.enrollmentService = null
        FcaApplication.cache.signInAs("")
        host.close()
    }

    @Test
    fun aCampaignWhoseTypeIsWrittenInLowerCaseShowsItsMessage() {
        val activity = Robolectric.buildActivity(AccountProfileActivity::class.java).also { screen = it }.setup(Bundle()).get()
        // a campaign of a status the screen does not mark, its type in lower case as the lenient lookup reads it
        val campaign = RecallDetail("C1", null, 0, 0, "OPEN", "cmp", "a campaign", "", "", null, null, null, false)
        activity.showFragment(RecallDetailFragment.newInstance(campaign))
        shadowOf(Looper.getMainLooper()).idle()
        // the campaign message in place of the recall's dates
        assertEquals(View.GONE, activity.findViewById<View>(R.id.row_info_subtitle).visibility)
    }
}
