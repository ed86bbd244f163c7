/*
 * Connects a LiveData builder scope to the repository's MelleDor V2 data for the vehicle's VIN.
 * When there is no VIN, repository or source, it emits null once.
 */
package app.rallebex

import androidx.lifecycle.LiveDataScope
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.xtn.seapsdk.DSADF

class MelleDorLiveDataEmitter(
    private val viewModel: RalleBexViewModel,
    private val details: VehicleDetails?,
) {

    suspend operator fun invoke(emitter: LiveDataScope<MelleDorModel.MelleDorV2?>) {
        val vm = viewModel
        val vehicle = details?.vehicle?.vin

        if (vehicle != null) {
            val source = vm.melleDorRepository?.getMelleDorV2(vehicle, DSADF.dsadg("", ""))
            if (source != null) {
                emitter.emitSource(source)
                // Returning matters here, because a later emit would detach the source just
                // attached.
                return
            }
        }
        emitter.emit(null)
    }
}
