package app.vehicle.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import app.auth.gigya.FcaMqttManager
import app.data.repository.DrmRemoteService
import app.data.repository.VehicleRepository2
import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.Toggleable
import app.util.PreferenceStore
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.Gson
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.data.local.Assist
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.csl.CslFilter
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The assist screens follow the selected vehicle; the charge station search asks only the vehicle's
 * own partners for their stations when the partner filter is on, and only for the locator that has partners.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssistAndChargeStationViewModelTest {

    private val demoOff = object : Toggleable {
        override fun isEnabled() = false
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    /** The bodies of the requests sent to the server stand-in, which answers each with no stations. */
    private val bodies = mutableListOf<String>()
    private val server = Network { request ->
        synchronized(bodies) { bodies += String(request.body ?: ByteArray(0)) }
        NetworkResponse(200, "{}".toByteArray(), false, 0, emptyList())
    }

    private val current = BaseApplication::class.java.getDeclaredField("current").apply { isAccessible = true }
    private lateinit var context: Context
    private lateinit var db: AppDatabase
    private val session = UserSession()
    private lateinit var repository: VehicleRepository2

    private fun <T> awaitMain(value: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        while (value() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value()
    }

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val mqtt = FcaMqttManager()
        val api = ServiceSchedulerApi(RequestConfig(), context, demoOff)
        val queue = RequestQueue(NoCache(), server, 1, ExecutorDelivery(Handler(Looper.getMainLooper()))).apply { start() }
        ApiRequestBase::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }.set(api, lazyOf(queue))
        repository = VehicleRepository2(db, DrmRemoteService(api, session, mqtt, demoOff), db.notificationDao(), db.discoveryVehiclesDao(), db.vehicleDao(),
            db.healthReportDao(), db.assistDao(), db.vehicleInfoDao(), db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(),
            db.sessionTripDao(), db.unitPreferencesDao(), db.melleDorV2Dao(), db.recallDao(), db.dynamicRangeDao(),
            db.marketplacePartnersDao(), db.accountInfoDao(), db.remoteStatusV2Dao(), db.tripReportDao(), db.torreRelDao(), db.offRoadPagesDao(),
            db.offRoadPagesV2Dao(), db.bluetoothPairingDao(), db.preferredDealerDao(), db.serviceStatusDao(), db.serviceStatusDaoEmea(),
            db.remoteOperationOrderDao(), db.telviBexDao(), db.calendarSyncDao(), db.subscriptionsDao(), db.digitalKeyDao(), mqtt, demoOff)
        // the view models' base reads its demo setting through the running FcaApplication (see DownloadViewModelTest)
        val app = FcaApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(app, "attachBaseContext", ClassParameter.from(Context::class.java, context))
        current.set(null, app)
    }

    @After
    fun tearDown() {
        db.close()
        current.set(null, null)
    }

    @Test
    fun theSelectedAssistFollowsTheVehicleLoadedAfterTheAssistsAndEachSwitch() {
        db.assistDao().insert(Assist("VIN1", null))
        db.assistDao().insert(Assist("VIN2", null))
        val viewModel = AssistViewModel(repository, "")
        viewModel.selectedAssist.observeForever { }
        awaitMain { viewModel.assists.value?.takeIf { it.size == 2 } }

        repository.getSelectedVehicle().value = VehicleDetails(Vehicle("VIN1", "user"))
        assertEquals("VIN1", viewModel.selectedAssist.value?.vin)
        repository.getSelectedVehicle().value = VehicleDetails(Vehicle("VIN2", "user"))
        assertEquals("VIN2", viewModel.selectedAssist.value?.vin)
    }

    /** The network ids of the station search that the charge station screen sends for a vehicle on [provider]. */
    private fun partnerOnlySearchNetworks(provider: CslProvider?): String {
        // a signed-in user with the selected vehicle, set past the setters that also store them (in the key store
        // this host lacks, and through the running application's repository)
        UserSession::class.java.getDeclaredField("seapUserId").apply { isAccessible = true }.set(session, "user")
        session.vehicle.vin = "VIN1"
        session.vehicle.cslProvider = provider
        val partner = Gson().fromJson("""{"partnerID":7,"serviceID":""}""", MarketplaceModel.MarketplacePartner::class.java)
        db.marketplacePartnersDao().insertOrUpdate(MarketplacePartnersEntity("VIN1", 0, arrayOf(partner)))
        val preferences = context.getSharedPreferences("csl", Context.MODE_PRIVATE)
        preferences.edit().putString("", PreferenceStore.gson.toJson(CslFilter(partnerOnly = true))).commit()
        synchronized(bodies) { bodies.clear() }

        ChargeStationViewModel(null, null, LatLng(45.0, 7.0), repository, preferences)

        val body = awaitMain { synchronized(bodies) { bodies.firstOrNull() } }!!
        return JSONObject(body).optJSONArray("networkIds")?.toString() ?: "[]"
    }

    @Test
    fun partnerOnlyRestrictsTheSearchToThePartnersOnlyForTheLocatorWithPartners() {
        assertEquals("[7]", partnerOnlySearchNetworks(null))
        assertEquals("[]", partnerOnlySearchNetworks(CslProvider.F2M))
        assertEquals("[]", partnerOnlySearchNetworks(CslProvider.BOSCH))
    }
}
