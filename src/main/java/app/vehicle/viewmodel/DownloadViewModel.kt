/*
 * The view model fetches a file by URL through WorkManager and reports progress to observers
 * through LiveData: a busy flag, the URI of the finished file, and events for opening the file or
 * signalling an error. openOrDownload reuses a stored URI when one exists; otherwise startDownload
 * sets the busy flag and runs a PdfOpenFallbackTask in viewModelScope. enqueueDownload queues a
 * uniquely named worker, awaitOutputUri waits for that work to succeed, and onDownloadComplete
 * clears the flag and publishes the result. filePath must be assigned before isFileUpToDate runs.
 */
package app.vehicle.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.work.download.getMetadataFile
import app.work.download.readMetadata
import app.work.download.waitForSuccess
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.workers.DownloadWorker
import com.xtn.seapsdk.DSADF
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The defaults take the context, repository and WorkManager from the application object, and
 * callers may pass their own.
 */
class DownloadViewModel(
    internal val context: Context = FcaApplication.instance.applicationContext,
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    repository: VehicleRepository2 = FcaApplication.service,
    internal val workManager: WorkManager = WorkManager.getInstance(FcaApplication.instance.applicationContext)
) : ViewModelBase(repository) {
    /**
     * The mutable form is internal so code in the same module can change the busy flag, while
     * observers get the read-only view.
     */
    internal val mutableDownloading = MutableLiveData<Boolean>()
    val downloading: LiveData<Boolean> = mutableDownloading

    private val mutableOpenFileEvent = MutableLiveData<Event2<Uri>>()
    val openFileEvent: LiveData<Event2<Uri>> = mutableOpenFileEvent

    private val mutableErrorEvent = MutableLiveData<Event2<Unit>>()
    val errorEvent: LiveData<Event2<Unit>> = mutableErrorEvent

    private val mutableUri = MutableLiveData<Uri?>()
    val uri: LiveData<Uri?> = mutableUri

    private val mutableUriEvent = MutableLiveData<Event2<Uri>?>()
    val uriEvent: LiveData<Event2<Uri>?> = mutableUriEvent

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filePath: String

    /**
     * A non-null stored URI means an earlier download finished, so the file opens without a new
     * request.
     */
    fun openOrDownload(url: String) {
        mutableUri.value?.let { uri ->
            postOpenFile(uri)
        } ?: startDownload(url)
    }

    fun download(url: String) {
        // Returns while a download is in progress, but unlike startDownload it does not set the
        // busy flag itself.
        if (mutableDownloading.value == true) return
        this.viewModelScope.launch { PdfOpenFallbackTask(this@DownloadViewModel, url).run() }
    }

    fun startDownload(url: String) {
        if (mutableDownloading.value == true) return
        // If filePath was never set, this clears the flag and posts an error event, and the
        // download still goes ahead.
        if (!this::filePath.isInitialized) {
            resetState()
        }
        mutableDownloading.value = true
        this.viewModelScope.launch { PdfOpenFallbackTask(this@DownloadViewModel, url).run() }
    }

    // Compares the stored metadata of the downloaded file with the server's ETag;
    // a network error keeps the local copy.
    internal suspend fun isFileUpToDate(url: String): Boolean {
        val metadataFile = getMetadataFile(context, filePath) ?: return false
        return try {
            val metadata = metadataFile.readMetadata()
            // Metadata written for a different URL counts as stale, so no network call is made.
            if (metadata.url != url) {
                false
            } else {
                val response = repository.getMetadata(url)
                metadata.eTag == response.eTag
            }
        } catch (e: Exception) {
            // An IOException forces a new download and anything that is neither IOException nor
            // VolleyError is passed on to the caller.
            when (e) {
                is IOException -> false
                is VolleyError -> true
                else -> throw e
            }
        }
    }

    suspend fun awaitOutputUri(workName: String): Uri {
        // Suspends until the work named workName succeeds, then parses its output string as a URI;
        // a missing value throws RuntimeException.
        return workManager.waitForSuccess(workName)
            .outputData.getString(DSADF.dsadg("", ""))?.let(Uri::parse)
            ?: throw RuntimeException()
    }

    fun postOpenFile(uri: Uri) {
        // LiveData.setValue must run on the main thread, which applies to every setter here.
        mutableOpenFileEvent.value = Event2(uri)
    }

    internal fun resetState() {
        mutableDownloading.value = false
        mutableErrorEvent.value = Event2(Unit)
    }

    /**
     * A null uri clears the stored URI, so the next openOrDownload starts a new download.
     */
    fun onDownloadComplete(uri: Uri?) {
        mutableDownloading.value = false
        mutableUri.value = uri
        mutableUriEvent.value = uri?.let { Event2(it) }
    }

    suspend fun enqueueDownload(workName: String, url: String, fileName: String) {
        val input = workDataOf(
            DSADF.dsadg("", "") to fileName,
            DSADF.dsadg("", "") to url
        )
        val request = OneTimeWorkRequest.Builder(DownloadWorker::class.java).setInputData(input).build()
        // With KEEP, if work with this name is still pending or running, this request is dropped;
        // await waits only for the enqueue, not for the download.
        val operation = workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, request)
        operation.await()
    }
}
