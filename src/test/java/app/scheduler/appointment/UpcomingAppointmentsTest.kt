/*
 * Runs the service-appointment repository against a Volley Network that answers every request with
 * the same JSON body, and checks that only the appointment still to come is returned. The test
 * builds an in-memory Room database, a vehicle repository over it and a ServiceSchedulerApi whose
 * lazily built request queue is swapped by reflection for one that sends to that Network. The swap
 * has to happen before the first request, or the API builds its own queue. The repository call
 * runs in a main-dispatcher coroutine, and its result is read back through awaitMain.
 */
package app.scheduler.appointment

import android.os.Handler
import android.os.Looper
import androidx.room.Room
import app.auth.gigya.FcaMqttManager
import app.data.repository.ApiResult
import app.data.repository.DrmRemoteService
import app.data.repository.GigyaAccountRepository2
import app.data.repository.VehicleRepository2
import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.framework.base.network.config.BaseGsonConfig
import app.network.request.GsonConfig
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.Toggleable
import app.vehicle.viewmodel.awaitMain
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The dealer appointments of the vehicle, as the server lists them: the ones already past are left out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UpcomingAppointmentsTest.ParsingApplication::class)
class UpcomingAppointmentsTest {

    /** The application as far as the requests need it: they read their answers with the app's Gson configuration. */
    class ParsingApplication : BaseApplication() {
        /**
         * Requests parse their answers with the Gson configuration the application returns here.
         */
        override fun createDependencies(): BaseGsonConfig = GsonConfig()
        /**
         * A null request configuration falls back to a fresh RequestConfig.
         */
        override fun createPresenter(requestConfig: RequestConfig?, context: Any?) = ApiRequestBase(requestConfig ?: RequestConfig(), context)
    }

    /**
     * A switch that reports disabled, with a zero timeout; the same instance goes to the API, the
     * remote service and the repository.
     */
    private val demoOff = object : Toggleable {
        override fun isEnabled() = false
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    @Test
    fun onlyTheAppointmentsStillToComeAreListed() {
        val context = RuntimeEnvironment.getApplication()
        // the app's log asks the remote config whether to log, as the application sets it up at its start
        if (FirebaseApp.getApps(context).isEmpty()) {
            // Initializing the default FirebaseApp twice in one process throws, so it is set up
            // only when no app exists yet.
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        // Main-thread queries are allowed because the repository call below runs on
        // Dispatchers.Main.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        // One MQTT manager is shared by the remote service and the repository, as in the
        // application.
        val mqtt = FcaMqttManager()
        // 86,400,000 ms is 24 hours, so this time stays in the future for the whole test.
        val tomorrow = System.currentTimeMillis() + 86_400_000
        // the server stand-in, in this process, answers through Volley as the server would
        val server = Network {
            // The lambda ignores the request it is given. scheduledTime 1000 is one second after
            // the epoch, so "past" lies behind the current time and "next" lies a day ahead.
            NetworkResponse(200, """{"appointments":[{"appointmentId":"past","scheduledTime":1000},{"appointmentId":"next","scheduledTime":$tomorrow}]}""".toByteArray(),
                false, 0, emptyList())
        }
        val api = ServiceSchedulerApi(RequestConfig(), context, demoOff)
        // the app's API client, its Volley queue sending to the server stand-in
        val queue = RequestQueue(NoCache(), server, 1, ExecutorDelivery(Handler(Looper.getMainLooper()))).apply { start() }
        // A Kotlin `by lazy` property keeps its Lazy in a field named after the property with a
        // "$delegate" suffix. Setting it to lazyOf(queue) makes the API hand out this queue, whose
        // single network thread calls the Network above and delivers responses on the main looper.
        ApiRequestBase::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }.set(api, lazyOf(queue))
        // built as the application builds its vehicle repository
        val vehicles = VehicleRepository2(db, DrmRemoteService(api, UserSession(), mqtt, demoOff), db.notificationDao(), db.discoveryVehiclesDao(), db.vehicleDao(),
            db.healthReportDao(), db.assistDao(), db.vehicleInfoDao(), db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(),
            db.sessionTripDao(), db.unitPreferencesDao(), db.melleDorV2Dao(), db.recallDao(), db.dynamicRangeDao(),
            db.marketplacePartnersDao(), db.accountInfoDao(), db.remoteStatusV2Dao(), db.tripReportDao(), db.torreRelDao(), db.offRoadPagesDao(),
            db.offRoadPagesV2Dao(), db.bluetoothPairingDao(), db.preferredDealerDao(), db.serviceStatusDao(), db.serviceStatusDaoEmea(),
            db.remoteOperationOrderDao(), db.telviBexDao(), db.calendarSyncDao(), db.subscriptionsDao(), db.digitalKeyDao(), mqtt, demoOff)
        // The dealer string, brand and VIN only have to be well formed, because every request gets
        // the same answer.
        val appointments = ServiceAppointmentRepository("dealer1:site1", "brand1", "VIN00000000000001", GigyaAccountRepository2(), vehicles)

        // The result stays null until the coroutine finishes, which is what awaitMain waits on.
        var result: ApiResult<GetServiceAppointmentResponse>? = null
        GlobalScope.launch(Dispatchers.Main) { result = appointments.getAppointments() }
        // The cast makes the test fail when the call yields anything other than ApiResult.Success.
        val listed = awaitMain { result } as ApiResult.Success
        // A null appointments list maps to null, which also fails against the one-item list.
        assertEquals(listOf("next"), listed.value.appointments?.map { it.appointmentId })
    }
}
