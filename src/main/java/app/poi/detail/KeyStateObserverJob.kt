/*
 * Collects the view model's combined state and maps each result onto the digital key status
 * button, adding an error banner on failure. collectLatest cancels work on an older value when a
 * newer one arrives, and the call suspends until the flow ends or its coroutine is cancelled.
 */
package app.poi.detail

import app.data.repository.ApiResult
import app.data.repository.Resource
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest

// Shows the digital key pairing state on the status button.
internal suspend fun VehicleDetailFragment.observeDigitalKeyState() {
    vehicleViewModel.combinedState
        .collectLatest { result ->
            when (result) {
                is ApiResult.Failure -> {
                    // Failure shows the unknown icon with a looked-up label and also raises an
                    // error banner.
                    setDigitalKeyStatus(
                        lookupString(DSADF.dsadg("", ""))
                        , R.drawable.ic_button_unknown)
                    showBannerInternal(Resource.Status.ERROR, DSADF.dsadg("", ""))
                }
                is ApiResult.Success -> {

                    // Only PAIRED gets the on icon; every other vehicle state shows the off icon.
                    when (result.data) {
                        DigitalKeyVehicleState.PAIRED -> setDigitalKeyStatus(lookupString(DSADF.dsadg("", ""))
                            ,R.drawable.ic_button_on)
                        else -> setDigitalKeyStatus(lookupString(DSADF.dsadg("", ""))
                            ,R.drawable.ic_button_off)
                    }
                }
                else -> {}
            }
        }
}
