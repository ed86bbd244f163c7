/*
 * Calls the save-route delegate with false, then clears the loading flag.
 */
package app.ev.viewmodel

class ResetLoadingState(private val viewModel: TorreRelViewModel) {
    suspend operator fun invoke() {
        viewModel.saveRouteDelegate(false)
        viewModel.mutableLoading.value = false
    }
}
