package app.vehicle.viewmodel

import android.net.Uri
import androidx.work.WorkInfo
import java.io.File

/** Retrieves the currently enqueued or running worker for a PDF file and waits for it. */
internal class PdfWorkAwaitTask(
    private val viewModel: DownloadViewModel,
    private val url: String
) {
    /** Returns the URI of the cached PDF file, or null if no download is pending or it fails. */
    suspend fun run(): Uri? {
        return try {
            val pdfFile = File(viewModel.context.cacheDir, "${viewModel.filePath}.pdf")
            if (pdfFile.exists() && viewModel.isFileUpToDate(url)) return Uri.fromFile(pdfFile)
            viewModel.mutableDownloading.postValue(true)
            val workInfos = viewModel.workManager.getWorkInfosForUniqueWork(viewModel.filePath).get()
            if (workInfos.firstOrNull()?.state in listOf(WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED)) {
                viewModel.awaitOutputUri(viewModel.filePath)
            } else null
        } catch (e: Exception) {
            null
        }
    }
}
