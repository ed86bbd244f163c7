/*
 * Tracks a subscription to the vehicle's CEA.Configuration.Privacy signal. success confirms the
 * subscription through onSubscribed. Each result carries a privacy value that the service checks
 * and that is mapped to a VCPrivacy for onPrivacy. Check failures, unknown values and device
 * errors all end in onError.
 */
package app.vehicle.connection

import app.common.logging.Logger
import a.a.a.core.CeaError2
import a.a.a.core.DeviceSuccessCallback
import com.inetpsa.cd2.careasyapps.devices.CeaDevice
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy

/**
 * Device callback for the privacy subscription.
 */
internal class SubscribePrivacyCallback(
    private val onSubscribed: () -> Unit,
    private val service: CeaNavigationService,
    private val onError: (VCError) -> Unit,
    private val onPrivacy: (VCPrivacy) -> Unit
) : DeviceSuccessCallback {

    /**
     * Confirms the subscription only; no privacy value arrives with it.
     */
    override fun success(device: CeaDevice) {
        Logger.log("subscribePrivacy.success: ")
        Logger.log("device: $device")
        onSubscribed()
    }

    /**
     * Each data map leads to exactly one call, either to onPrivacy or to onError.
     */
    override fun result(device: CeaDevice, data: Map<Any, Any>) {
        Logger.log("subscribePrivacy.result: ")
        Logger.log("device: $device")
        Logger.log("data: $data")

        service
            .checkSignalResponse(data, "CEA.Configuration.Privacy")
            .let {
                if (it is VCError) {
                    onError(it)
                    // Because let is inline, this returns from result itself. Without it, a
                    // VCError would also be reported below as a missing value.
                    return
                }

                // Only Int codes are mapped. A value of another type, such as a Long or the String
                // "1", is not converted and gives null, as does an Int such as 3.
                val vcprivacy =
                    if (it is Int) {
                        when (it) {
                            0 -> VCPrivacy.FULL_PRIVATE
                            1 -> VCPrivacy.GEOLOCATION_PRIVATE
                            2 -> VCPrivacy.NONE
                            else -> null
                        }
                    } else {
                        null
                    }

                if (vcprivacy != null) {
                    onPrivacy(vcprivacy)
                } else {
                    // Null, an unknown code and a wrong type are all reported as no value
                    // received, not as separate errors.
                    onError(VCError.NoValueReceivedError("CEA.Configuration.Privacy"))
                }
            }
    }

    /**
     * Device failures bypass the service check and are wrapped directly.
     */
    override fun error(device: CeaDevice, error: CeaError2) {
        Logger.log("subscribePrivacy.error: ")
        Logger.log("device: $device")
        Logger.log("error: $error")
        onError(VCError.CeaError(error.code, error.description))
    }
}
