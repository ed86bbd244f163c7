// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the radio state.
package com.inetpsa.cd2.vehicleconnection.model

class VCRadioInfo(val presets: List<VCPreset> = emptyList())
