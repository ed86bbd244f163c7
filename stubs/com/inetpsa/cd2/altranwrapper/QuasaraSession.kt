// Stand-in for the vendor car SDK's Quasara wrapper (altranwrapper, not served by any registry): the session with a Quasara trip box.
// No trip box is connected here: nothing reaches the message callback, configure reports NOT_CONNECTED to its listener, and acknowledge and resume answer NOT_CONNECTED.
package com.inetpsa.cd2.altranwrapper

import app.quasara.message.QuasaraMessage
import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.AcknowledgmentType
import com.inetpsa.cd2.careasyapps.devices.Quasara.QuasaraDevice

/** A session with the trip box [device] of the vehicle [vin]; the box's own messages go to [callback]. */
class QuasaraSession(val device: QuasaraDevice, val vin: String, private val callback: MessageCallback) {

    /** Sends the smart apps' activation (activate, record positions, clear the stored trips); the box's acknowledgement goes to [listener]. */
    fun configure(activate: Boolean, positionRecording: Boolean, clearTrips: Boolean, listener: ConfigureListener) {
        listener.onFailure(QuasaraWrapperResponse.NOT_CONNECTED)
    }

    /** Acknowledges a trip [message] the box sent, so the box drops it. */
    fun acknowledge(message: QuasaraMessage, type: AcknowledgmentType): QuasaraWrapperResponse =
        QuasaraWrapperResponse.NOT_CONNECTED

    /** Answers the box's authentication request [message], so it goes on sending its trips. */
    fun resume(message: QuasaraMessage): QuasaraWrapperResponse = QuasaraWrapperResponse.NOT_CONNECTED
}
