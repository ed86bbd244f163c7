// Stand-in for the vendor car SDK's Quasara wrapper (not served by any registry): the values the app uses.
package com.inetpsa.cd2.altranwrapper.models.altrandatatypes

enum class PositionQuality { MAXIMUM, MINIMUM, NOT_AVAILABLE, UNKNOWN }
