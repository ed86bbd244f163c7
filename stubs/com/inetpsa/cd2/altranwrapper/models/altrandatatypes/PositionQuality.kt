// Stand-in for the vendor car SDK's Quasara wrapper (not served by any registry): the values the app uses.
package com.inetpsa.cd2.altranwrapper.models.altrandatatypes

/**
 * The quality of a trip's GPS fix, with [id] its code in the trip box's trip message (as TripPayload
 * reads it: 0, 14, 15; any other code is "not available", written as -1 like the trip's unknown positions).
 */
enum class PositionQuality(val id: Byte) { MAXIMUM(0), MINIMUM(14), NOT_AVAILABLE(-1), UNKNOWN(15) }
