package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * What the vehicle's documentation area has fetched: the owner's manual and warranty booklet
 * (local file paths), the manual videos, the warranty coverages and the equipment list.
 * telviBexStarted tells that the first fetch has begun.
 */
@Keep
data class TelviBexInfo(
    @SerializedName("ownersManualPdf")
    var ownersManualPdf: String? = null,
    @SerializedName("ownersManualVideos")
    var ownersManualVideos: List<OMVideo>? = null,
    @SerializedName("warrantyInfoPdf")
    var warrantyInfoPdf: String? = null,
    @SerializedName("warrantyInfoCoverages")
    var warrantyInfoCoverages: WarrantyInfoCoverages? = null,
    @SerializedName("vehicleEquipment")
    var vehicleEquipment: VehicleEquipment? = null,
    @SerializedName("telviBexStarted")
    var telviBexStarted: Boolean = false
)
