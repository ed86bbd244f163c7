/*
 * Passes a raw volume reply, unchanged, to manager.handleVolume together with both callbacks. The
 * manager, not this class, decides between onSuccess and onError.
 */
package app.vehicle.callbacks

import com.inetpsa.cd2.vehicleconnection.model.VCError

class VolumeResultHandler(
    private val manager: VehicleConnectionManager,
    private val onSuccess: (Int?) -> Unit,
    private val onError: (VCError) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) = handleVolumeResult(value)

    fun handleVolumeResult(value: Any?) {
        manager.handleVolume(value, onSuccess, onError)
    }
}
