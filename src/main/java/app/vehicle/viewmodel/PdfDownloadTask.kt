package app.vehicle.viewmodel

import android.net.Uri
import app.util.AppLog
import java.io.File

/** Downloads a PDF unless an up-to-date copy is cached and returns the URI of the file on disk. */
internal class PdfDownloadTask(
    private val viewModel: DownloadViewModel,
    private val url: String
) {
    /** Returns the URI of the cached PDF file or null if the download fails. */
    suspend fun run(): Uri? {
        return try {
            val pdfFile = File(viewModel.context.cacheDir, "${viewModel.filePath}.pdf")
            if (pdfFile.exists() && viewModel.isFileUpToDate(url)) return Uri.fromFile(pdfFile)
            pdfFile.parentFile?.mkdirs()
            pdfFile.createNewFile()
            val fileUri = Uri.fromFile(pdfFile)
            viewModel.enqueueDownload(viewModel.filePath, url, fileUri.toString())
            viewModel.awaitOutputUri(viewModel.filePath)
        } catch (e: Exception) {
            AppLog.appendLog("PdfReaderViewModel: ${e.message}")
            null
        }
    }
}
