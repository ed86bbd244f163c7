package app.vehicle.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.auth.gigya.FcaMqttManager
import app.data.repository.DrmRemoteService
import app.data.repository.VehicleRepository2
import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.Toggleable
import com.android.volley.ExecutorDelivery
import com.android.volley.Header
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.NoCache
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.workers.DownloadWorker
import java.io.File
import java.io.ObjectOutputStream
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * A legal PDF as the screens ask for it (filePath, then startDownload): a cached copy whose ETag the server still
 * answers is opened without a new download; a download the worker cannot fetch posts the error event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadViewModelTest {

    private val demoOff = object : Toggleable {
        override fun isEnabled() = false
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    /** The methods of the requests sent to the server stand-in, which answers each with the ETag "v1". */
    private val requests = mutableListOf<Int>()
    private val server = Network { request ->
        synchronized(requests) { requests += request.method }
        NetworkResponse(200, ByteArray(0), false, 0, listOf(Header(DSADF.dsadg("", ""), "v1")))
    }

    private val current = BaseApplication::class.java.getDeclaredField("current").apply { isAccessible = true }
    private lateinit var context: Context
    private lateinit var db: AppDatabase
    private lateinit var viewModel: DownloadViewModel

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
        // the app's log asks the remote config whether to log, as the application sets it up at its start
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val mqtt = FcaMqttManager()
        val api = ServiceSchedulerApi(RequestConfig(), context, demoOff)
        // the app's API client, its Volley queue sending to the server stand-in
        val queue = RequestQueue(NoCache(), server, 1, ExecutorDelivery(Handler(Looper.getMainLooper()))).apply { start() }
        ApiRequestBase::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }.set(api, lazyOf(queue))
        // built as the application builds its vehicle repository
        val repository = VehicleRepository2(db, DrmRemoteService(api, UserSession(), mqtt, demoOff), db.notificationDao(), db.discoveryVehiclesDao(), db.vehicleDao(),
            db.healthReportDao(), db.assistDao(), db.vehicleInfoDao(), db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(),
            db.sessionTripDao(), db.unitPreferencesDao(), db.melleDorV2Dao(), db.recallDao(), db.dynamicRangeDao(),
            db.marketplacePartnersDao(), db.accountInfoDao(), db.remoteStatusV2Dao(), db.tripReportDao(), db.torreRelDao(), db.offRoadPagesDao(),
            db.offRoadPagesV2Dao(), db.bluetoothPairingDao(), db.preferredDealerDao(), db.serviceStatusDao(), db.serviceStatusDaoEmea(),
            db.remoteOperationOrderDao(), db.telviBexDao(), db.calendarSyncDao(), db.subscriptionsDao(), db.digitalKeyDao(), mqtt, demoOff)
        // WorkManager runs the app's DownloadWorker, given this repository as the application would give it its own, in
        // this process, named as the app's default one (the host names no process, and WorkManager runs no work elsewhere)
        ShadowApplication.setProcessName(context.packageName)
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                DownloadWorker(appContext, workerParameters, Dispatchers.IO, repository)
        }).build())
        // the view model's base reads its demo setting through the running FcaApplication, whose onCreate stops on this
        // host (README): an FcaApplication on the test's context stands as the running one
        val app = FcaApplication()
        ReflectionHelpers.callInstanceMethod<Unit>(app, "attachBaseContext", ClassParameter.from(Context::class.java, context))
        current.set(null, app)
        viewModel = DownloadViewModel(context, Dispatchers.IO, repository, WorkManager.getInstance(context))
        viewModel.filePath = "/PRIVACY_TERMS/privacyTerms"
    }

    @After
    fun tearDown() {
        db.close()
        current.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun anUpToDateCachedCopyIsPostedWithoutANewDownload() {
        val url = "https://example.invalid/privacyTerms.pdf"
        val pdf = File(context.cacheDir, "PRIVACY_TERMS/privacyTerms.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF-1.4") }
        ObjectOutputStream(File(pdf.parentFile, "privacyTerms-metadata").outputStream()).use {
            it.writeObject(DownloadWorker.MetadataRecord(url, "v1"))
        }

        viewModel.startDownload(url)

        assertEquals(Uri.fromFile(pdf), awaitMain { viewModel.uriEvent.value }?.peekContent())
        assertEquals(false, viewModel.downloading.value)
        assertNull(viewModel.errorEvent.value)
        // only the ETag was asked for, and no download work was enqueued
        assertEquals(listOf(Request.Method.HEAD), synchronized(requests) { requests.toList() })
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(context).getWorkInfosForUniqueWork(viewModel.filePath).get())
    }

    @Test
    fun aFailedDownloadPostsTheErrorEvent() {
        val closedPort = ServerSocket(0).use { it.localPort }

        viewModel.startDownload("http://127.0.0.1:$closedPort/privacyTerms.pdf")

        assertNotNull(awaitMain { viewModel.errorEvent.value })
        assertEquals(false, viewModel.downloading.value)
        assertNull(viewModel.uriEvent.value)
        // the download worker ran and failed, the cache file it was to fill is in place
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork(viewModel.filePath).get()
        assertEquals(listOf(WorkInfo.State.FAILED), work.map { it.state })
        assertEquals(true, File(context.cacheDir, "PRIVACY_TERMS/privacyTerms.pdf").exists())
    }
}
