package app.vehicle.viewmodel

import kotlinx.coroutines.withContext

/** Runs [PdfDownloadTask] in the view model's dispatcher and posts the result to UI. */
internal class PdfOpenFallbackTask(
    private val viewModel: DownloadViewModel,
    private val url: String
) {
    /** Posts the downloaded URI, or clears the state when there is none. */
    suspend fun run() {
        val uri = withContext(viewModel.dispatcher) { PdfDownloadTask(viewModel, url).run() }
        when {
            uri != null -> viewModel.onDownloadComplete(uri)
            else -> viewModel.resetState()
        }
    }
}
