/*
 * Helpers for download work: one suspends until a unique WorkManager job finishes and throws
 * unless it succeeded, one reads a serialized DownloadWorker.MetadataRecord from a file, and one
 * finds a key's metadata file in the cache directory, or null when it is absent.
 */
package app.work.download

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zaldetra.global.myuconnect.workers.DownloadWorker
import com.xtn.seapsdk.DSADF
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat

/** Waits for the first finished work of [uniqueWorkName] and throws unless it succeeded. */
suspend fun WorkManager.waitForSuccess(
    uniqueWorkName: String
) = getWorkInfosForUniqueWorkLiveData(
    uniqueWorkName
).asFlow().flatMapConcat(List<WorkInfo>::asFlow).filter {
    // Each emitted list is flattened into single items, so the first finished WorkInfo in any
    // emission wins.
    it.state.isFinished
}.first().also {
    // Failed and cancelled work also count as finished, so they reach this check and throw.
    if (it.state != WorkInfo.State.SUCCEEDED) {
        throw Exception(DSADF.dsadg("", ""))
    }
}

fun File.readMetadata(): DownloadWorker.MetadataRecord {
    val o = ObjectInputStream(FileInputStream(this)).use {
        it.readObject()
    }
    // An object of another type raises IOException instead of ClassCastException.
    return o as? DownloadWorker.MetadataRecord ?: throw IOException(DSADF.dsadg("", ""))
}

fun getMetadataFile(ctx: Context, fileKey: String) =
    File(ctx.cacheDir, "$fileKey-metadata").takeIf {
        it.exists()
    }
