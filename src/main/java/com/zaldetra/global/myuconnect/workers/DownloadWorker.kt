/*
 * Downloads a file from a URL given in the work input into a content URI, then writes a serialized
 * record of that URL and its ETag beside the file. doWork runs on the injected dispatcher and
 * calls download before metadata. Only after both succeed does it report the elapsed time and
 * return the output URI in the result data.
 */
package com.zaldetra.global.myuconnect.workers

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.data.repository.VehicleRepository2
import app.util.AnalyticsTracker2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.xtn.seapsdk.DSADF
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.io.Serializable
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker @JvmOverloads constructor(
    appContext: Context,
    params: WorkerParameters,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val repository: VehicleRepository2 = FcaApplication.service
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        val start = System.currentTimeMillis()
        // A missing input value ends the work as failure before any network access.
        val url = inputData.getString(DSADF.dsadg("", "")) ?: return@withContext Result.failure()
        val uriString = inputData.getString(DSADF.dsadg("", "")) ?: return@withContext Result.failure()
        val uri = Uri.parse(uriString)
        // Any exception from download or metadata fails the work, including an unopenable output
        // stream. Because metadata needs uri.toFile(), the URI must use the file scheme.
        runCatching {
            download(url, uri)
            metadata(url, uri.toFile())
        }.onFailure {
            return@withContext Result.failure()
        }
        // An exception here also fails the work, even though the file and its metadata are already
        // written.
        runCatching {
            // Starting at 1000 ms and reaching here at 3500 ms gives a duration of 2500.
            val duration = System.currentTimeMillis() - start
            AnalyticsTracker2.buildOwnersManualPage(uri.toString())?.let {
                FcaApplication.homeActivity?.sendKeyValue("$it-manual:$duration")
            }
            val data = Data.Builder()
                .put(DSADF.dsadg("", ""), uriString)
                .build()
            Result.success(data)
        }.getOrElse {
            Result.failure()
        }
    }

    @Throws(IOException::class)
    fun download(url: String, uri: Uri) {
        FirebasePerfUrlConnection.openStream(URL(url)).use { input ->
            openOutputStream(uri).use { output ->
                input.copyTo(output)
            }
        }
    }

    // Stores the source URL and its ETag in a "-metadata" file next to the downloaded file.
    @Throws(IOException::class)
    suspend fun metadata(url: String, file: File) {
        val eTag = repository.getMetadata(url).eTag
        // For report.pdf the record goes to report-metadata in the same directory.
        val metadata = File(file.parentFile, "${file.nameWithoutExtension}-metadata")
        // If the file already exists this returns false without error, and the stream below
        // overwrites it.
        metadata.createNewFile()
        val metadataRecord = MetadataRecord(url, eTag)
        ObjectOutputStream(metadata.outputStream()).use {
            it.writeObject(metadataRecord)
        }
    }

    /**
     * A null stream from the resolver becomes a RuntimeException, which doWork turns into failure.
     */
    fun openOutputStream(uri: Uri): OutputStream = applicationContext
        .contentResolver
        .openOutputStream(uri)
        ?: throw RuntimeException("The output stream cannot be opened for Uri: $uri")

    companion object {
        const val IN_URL = "IN_URI"
        const val OUT_URI = "OUT_URI"
    }

    data class MetadataRecord(val url: String, val eTag: String) : Serializable {
        /** The address the stored copy was downloaded from, which the viewer opens it by. */
        fun path(): String = url

        override fun toString(): String {
            return "Metadata(url=$url, eTag=$eTag)"
        }
    }
}
