/*
 * Triggers the view model's route request again without changing any of its inputs.
 */
package app.ev.viewmodel

class RefreshRoutingAction(private val viewModel: TorreRelViewModel) {
    suspend operator fun invoke() {
        viewModel.runRouteRequest()
    }
}
