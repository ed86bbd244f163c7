// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the presets as the head unit sends them.
package com.inetpsa.cd2.vehicleconnection.model

import kotlinx.serialization.Serializable

@Serializable
class GetPresetsResponse(val presetList: List<VCPreset> = emptyList())

fun GetPresetsResponse.toVCRadioInfo(): VCRadioInfo = VCRadioInfo(presetList)
