/*
 * Forwards a voice PIN reset for a vehicle and user straight to remoteApi, returning its result
 * unchanged.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization

suspend fun VehicleRepository2.resetVoicePin (vin: String, userId: String, username: String,
                                      resetVoiceAuthorization: ResetVoiceAuthorization, pin: String) =
    remoteApi.resetVoicePin(
        vin,
        userId,
        username,
        resetVoiceAuthorization,
        pin
    )
