package app.vehicle.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.Room
import app.auth.gigya.FcaMqttManager
import app.data.repository.DrmRemoteService
import app.data.repository.VehicleRepository2
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.Toggleable
import com.android.volley.ExecutorDelivery
import com.android.volley.Network
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zaldetra.global.myuconnect.application.RunningFcaApplication
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntity
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The vehicle repository of the view-model tests here, built as the application builds its own, its API's Volley
 * queue sending to [server]; with the running FcaApplication in place (RunningFcaApplication).
 */
internal class VehicleRepositoryHost(server: Network, session: UserSession = UserSession()) {

    private val demoOff = object : Toggleable {
        override fun isEnabled() = false
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    val context: Context = RuntimeEnvironment.getApplication()
    val db: AppDatabase
    val repository: VehicleRepository2
    private val queue: RequestQueue

    init {
        // the app's log asks the remote config whether to log, as the application sets it up at its start
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val mqtt = FcaMqttManager()
        val api = ServiceSchedulerApi(RequestConfig(), context, demoOff)
        // the app's API client, its Volley queue sending to the server stand-in
        queue = RequestQueue(NoCache(), server, 1, ExecutorDelivery(Handler(Looper.getMainLooper()))).apply { start() }
        ApiRequestBase::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }.set(api, lazyOf(queue))
        repository = VehicleRepository2(db, DrmRemoteService(api, session, mqtt, demoOff), db.notificationDao(), db.discoveryVehiclesDao(), db.vehicleDao(),
            db.healthReportDao(), db.assistDao(), db.vehicleInfoDao(), db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(),
            db.sessionTripDao(), db.unitPreferencesDao(), db.melleDorV2Dao(), db.recallDao(), db.dynamicRangeDao(),
            db.marketplacePartnersDao(), db.accountInfoDao(), db.remoteStatusV2Dao(), db.tripReportDao(), db.torreRelDao(), db.offRoadPagesDao(),
            db.offRoadPagesV2Dao(), db.bluetoothPairingDao(), db.preferredDealerDao(), db.serviceStatusDao(), db.serviceStatusDaoEmea(),
            db.remoteOperationOrderDao(), db.telviBexDao(), db.calendarSyncDao(), db.subscriptionsDao(), db.digitalKeyDao(), mqtt, demoOff)
        // the view models' base reads its demo setting through the running FcaApplication
        RunningFcaApplication.start()
    }

    fun close() {
        // the repository hears vehicle messages on the event bus for the application's life: this one stops at close
        EventBus.getDefault().unregister(repository)
        queue.stop()
        // the database work that the repository started ends before the database closes (else it fails on a pool thread
        // with no test to see it): four barrier tasks hold the four threads of Room's pool at once
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idle()
            val barrier = CyclicBarrier(5)
            repeat(4) { ArchTaskExecutor.getIOThreadExecutor().execute { barrier.await() } }
            barrier.await(10, TimeUnit.SECONDS)
        }
        db.close()
        RunningFcaApplication.stop()
    }
}

/** Runs the main looper until [value] gives something, for at most 10 s. */
internal fun <T> awaitMain(value: () -> T?): T? {
    val end = System.currentTimeMillis() + 10_000
    while (value() == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return value()
}

/** Puts [userId] in place as the signed-in user's id, past the setter that also stores it in the key store that this host lacks. */
internal fun UserSession.signInAs(userId: String) =
    UserSession::class.java.getDeclaredField("seapUserId").apply { isAccessible = true }.set(this, userId)

/** The styles file, empty but for the font of a style that names none (the screens' buttons are styled with it). */
internal fun stylesWithDefaultFont() = GraphicEntity().apply {
    @Suppress("UNCHECKED_CAST")
    (data.fonts as HashMap<String?, String>)[null] = "font/sps_font_regular"
}
