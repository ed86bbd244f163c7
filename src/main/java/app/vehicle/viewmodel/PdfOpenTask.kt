package app.vehicle.viewmodel

import kotlinx.coroutines.withContext

/** Waits for an existing worker to finish and posts the resulting URI. */
internal class PdfOpenTask(
    private val viewModel: DownloadViewModel,
    private val url: String
) {
    /** Waits for an existing worker to finish and posts the resulting URI. */
    suspend fun run() {
        val uri = withContext(viewModel.dispatcher) { PdfWorkAwaitTask(viewModel, url).run() }
        viewModel.onDownloadComplete(uri)
    }
}
