// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): head unit buttons.
package com.inetpsa.cd2.vehicleconnection.model

enum class VCButtonType { HOME, PREVIOUS, NEXT, AUDIO_SOURCE }
