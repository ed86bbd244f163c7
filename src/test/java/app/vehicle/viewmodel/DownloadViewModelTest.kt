package app.vehicle.viewmodel

import android.content.Context
import android.net.Uri
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.android.volley.Header
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.xtn.seapsdk.DSADF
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication

/**
 * A legal PDF as the screens ask for it (filePath, then startDownload): a cached copy whose ETag the server still
 * answers is opened without a new download; a download the worker cannot fetch posts the error event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadViewModelTest {

    /** The methods of the requests sent to the server stand-in, which answers each with the ETag "v1". */
    private val requests = mutableListOf<Int>()
    private val server = Network { request ->
        synchronized(requests) { requests += request.method }
        NetworkResponse(200, ByteArray(0), false, 0, listOf(Header(DSADF.dsadg("", ""), "v1")))
    }

    private lateinit var host: VehicleRepositoryHost
    private lateinit var context: Context
    private lateinit var viewModel: DownloadViewModel

    @Before
    fun setUp() {
        host = VehicleRepositoryHost(server)
        context = host.context
        val repository = host.repository
        // WorkManager runs the app's DownloadWorker, given this repository as the application would give it its own, in
        // this process, named as the app's default one (the host names no process, and WorkManager runs no work elsewhere)
        ShadowApplication.setProcessName(context.packageName)
        WorkManager.initialize(context, Configuration.Builder().setDefaultProcessName(context.packageName).setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                DownloadWorker(appContext, workerParameters, Dispatchers.IO, repository)
        }).build())
        viewModel = DownloadViewModel(context, Dispatchers.IO, repository, WorkManager.getInstance(context))
        viewModel.filePath = "/PRIVACY_TERMS/privacyTerms"
    }

    @After
    fun tearDown() {
        host.close()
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
