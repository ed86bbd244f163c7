// Stand-in for the vendor car SDK's Quasara wrapper (altranwrapper, not served by any registry): the answer to a QuasaraSession.configure.
package com.inetpsa.cd2.altranwrapper

import app.quasara.message.QuasaraMessage

/** onSuccess gets the trip box's activation acknowledgement; onFailure how the request ended. */
interface ConfigureListener {
    fun onSuccess(message: QuasaraMessage?)

    fun onFailure(response: QuasaraWrapperResponse)
}
