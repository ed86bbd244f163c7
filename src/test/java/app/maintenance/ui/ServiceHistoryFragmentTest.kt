package app.maintenance.ui

import android.view.View
import android.widget.FrameLayout
import androidx.navigation.NavController
import app.vehicle.viewmodel.VehicleRepositoryHost
import app.vehicle.viewmodel.stylesWithDefaultFont
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceHistoryItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The service history list: each row shows the odometer reading of its own record. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceHistoryFragmentTest {

    private lateinit var host: VehicleRepositoryHost

    // the row reads the running FcaApplication, its repository (the user's market) and its styles file, empty but for
    // the font of a style that names none
    @Before
    fun setUp() {
        host = VehicleRepositoryHost(Network { NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList()) })
        FcaApplication.appRepository = host.repository
        FcaApplication.graphic = stylesWithDefaultFont()
    }

    @After
    fun tearDown() {
        FcaApplication.graphic = null
        host.close()
    }

    @Test
    fun aRowBoundAgainToARecordWithAnOdometerShowsTheReading() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = ServiceHistoryFragment.ServiceHistoryAdapter(NavController(context))
        adapter.submitList(listOf(ServiceHistoryItem(id = "1", date = 1_000L), ServiceHistoryItem(id = "2", date = 2_000L, odometer = "12000")))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.INVISIBLE, holder.odometerView.visibility)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, holder.odometerView.visibility)
    }
}
