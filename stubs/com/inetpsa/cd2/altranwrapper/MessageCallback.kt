// Stand-in for the vendor car SDK's Quasara wrapper (altranwrapper, not served by any registry): the messages a trip box sends unasked to its QuasaraSession.
package com.inetpsa.cd2.altranwrapper

import app.quasara.message.QuasaraMessage

/** The box's authentication request, a trip it recorded, and an error it reports. */
interface MessageCallback {
    fun onAuthenticationReceived(message: QuasaraMessage)

    fun onTripReceived(message: QuasaraMessage)

    fun onErrorReceived(message: QuasaraMessage)
}
