// Stand-in for the vendor car SDK's Quasara wrapper (not served by any registry): the values the app uses.
package com.inetpsa.cd2.altranwrapper

/** How a request to the trip box ended; NOT_CONNECTED: no trip box answers (always so here). */
enum class QuasaraWrapperResponse { SUCCESS, NOT_CONNECTED }
