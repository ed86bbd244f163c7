/*
 * Copies a saved route for the VIN from the repository into the view model's observable state,
 * then emits navigation and message events. When nothing is saved, it returns early and changes
 * nothing.
 */
package app.ev.viewmodel

import app.util.Event2

class LoadTorreRel(private val viewModel: TorreRelViewModel, private val vin: String) {
    suspend operator fun invoke() {
        val evBean = viewModel.repository.getTorreRel(vin) ?: return
        viewModel.mutableRouteLabel.value = evBean.toAddress
        viewModel.setOriginPoint(evBean.toLocation)
        viewModel.mutableDestinationName.value = evBean.fromAddress
        viewModel.setDestinationPoint(evBean.fromLocation)
        viewModel.mutableBatteryLevel.value = evBean.minChargeAtDestinationInPercentage
        viewModel.mutableChargingEnabled.value = evBean.traffic
        viewModel.mutableAvoidTolls.value = evBean.avoidTolls
        viewModel.mutableRoute.value = evBean.evRoute
        viewModel.mutableRouteSent.value = true
        viewModel.mutableNavigationEvent.value = Event2(Unit)

        // The route is requested again only when the saved entry is flagged for refresh; otherwise
        // the stored route is kept as it is.
        if (evBean.refresh) {
            viewModel.runRouteRequest()
        }

        viewModel.mutableLoading.value = false
        viewModel.mutableShowMessage.value = Event2(Unit)
        viewModel.setSendAndGoObject(evBean.sendAndGoArg)
    }
}
