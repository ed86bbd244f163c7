package app.data.repository

import android.os.Handler
import android.os.Looper
import androidx.room.Room
import app.auth.gigya.FcaMqttManager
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
import com.android.volley.VolleyError
import com.android.volley.toolbox.NoCache
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The vehicle's last position: the server's answer is read into the model and stored; a later ask that is not forced
 * is answered from the store; a refresh that fails reports its status with the stored position.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LastLocationTest.ParsingApplication::class)
class LastLocationTest {

    /** The application as far as the requests need it: they read their answers with the app's Gson configuration. */
    class ParsingApplication : BaseApplication() {
        override fun createDependencies(): BaseGsonConfig = GsonConfig()
        override fun createPresenter(requestConfig: RequestConfig?, context: Any?) = ApiRequestBase(requestConfig ?: RequestConfig(), context)
    }

    private val demoOff = object : Toggleable {
        override fun isEnabled() = false
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    private val vin = "VIN00000000000001"

    /** What the server stand-in answers with, and how many requests reached it. */
    @Volatile private var status = 200
    @Volatile private var body = "{}"
    @Volatile private var requests = 0

    /** The server stand-in, in this process: every request sent through Volley to it is answered [status] with [body]. */
    private val server = Network {
        requests++
        val response = NetworkResponse(status, body.toByteArray(), false, 0, emptyList())
        if (status >= 400) throw VolleyError(response) else response
    }

    @Test
    fun theReportedPositionIsStoredAndAnsweredFromTheStoreUntilARefreshFails() {
        val context = RuntimeEnvironment.getApplication()
        // the app's log asks the remote config whether to log, as the application sets it up at its start
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val mqtt = FcaMqttManager()
        val api = ServiceSchedulerApi(RequestConfig(), context, demoOff)
        // the app's API client, its Volley queue sending to the server stand-in
        val queue = RequestQueue(NoCache(), server, 1, ExecutorDelivery(Handler(Looper.getMainLooper()))).apply { start() }
        ApiRequestBase::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }.set(api, lazyOf(queue))
        val remote = DrmRemoteService(api, UserSession(), mqtt, demoOff)
        // built as the application builds its vehicle repository
        val repository = VehicleRepository2(db, remote, db.notificationDao(), db.discoveryVehiclesDao(), db.vehicleDao(), db.healthReportDao(), db.assistDao(),
            db.vehicleInfoDao(), db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(),
            db.sessionTripDao(), db.unitPreferencesDao(), db.melleDorV2Dao(), db.recallDao(), db.dynamicRangeDao(),
            db.marketplacePartnersDao(), db.accountInfoDao(), db.remoteStatusV2Dao(), db.tripReportDao(), db.torreRelDao(), db.offRoadPagesDao(),
            db.offRoadPagesV2Dao(), db.bluetoothPairingDao(), db.preferredDealerDao(), db.serviceStatusDao(), db.serviceStatusDaoEmea(),
            db.remoteOperationOrderDao(), db.telviBexDao(), db.calendarSyncDao(), db.subscriptionsDao(), db.digitalKeyDao(), mqtt, demoOff)

        fun fetch(force: Boolean): Resource<LastKnownLocation?>? {
            var result: Resource<LastKnownLocation?>? = null
            repository.fetchLastLocation("user1", vin, force, false) { result = it }
            return awaitMain { result }
        }

        val reported = LastKnownLocation(vin, 1_700_000_000_000, 9.19, 45.46, 120.0, true, 90.0)
        body = """{"timeStamp":1700000000000,"longitude":9.19,"latitude":45.46,"altitude":120.0,"isLocationApprox":true,"bearing":90.0}"""
        val fresh = fetch(force = true)
        assertEquals(Resource.Status.SUCCESS, fresh?.status)
        assertEquals(reported, fresh?.data)
        assertEquals(reported, db.lastKnownLocationDao().getByVinSync(vin))

        assertEquals(reported, fetch(force = false)?.data)
        assertEquals(1, requests)

        status = 500
        body = "{}"
        val failed = fetch(force = true)
        assertEquals(2, requests)
        assertEquals(Resource.Status.ERROR, failed?.status)
        assertEquals(reported, failed?.data)
        assertEquals("500", failed?.detail)
        db.close()
    }
}
