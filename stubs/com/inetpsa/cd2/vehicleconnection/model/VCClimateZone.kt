// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the values the app uses.
package com.inetpsa.cd2.vehicleconnection.model

enum class VCClimateZone { MONO, DUAL }
