package com.zaldetra.global.myuconnect.model.enrollment

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A vehicle as the enrollment's look-up by VIN (or by the last 8 of the VIN) returns it: what it is,
 * where it was sold and whether it is connected. A masked answer carries its VIN in [maskedVin].
 */
@Keep
@Parcelize
data class VehicleDetailsFromVinResponse(
    @SerializedName("vin") var vin: String? = null,
    @SerializedName("vinLast8") var vinLast8: String? = null,
    @SerializedName("maskedVin") var maskedVin: String? = null,
    @SerializedName("iciNumber") var iciNumber: String? = null,
    @SerializedName("modelDescription") var modelDescription: String? = null,
    @SerializedName("make") var make: String? = null,
    @SerializedName("subMake") var subMake: String? = null,
    @SerializedName("year") var year: Int? = null,
    @SerializedName("tcuType") var tcuType: String? = null,
    @SerializedName("market") var market: String? = null,
    @SerializedName("tcCountryCode") var tcCountryCode: String? = null,
    @SerializedName("userId") var userId: String? = null,
    @SerializedName("sdp") var sdp: String? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("preciseImageURL") var preciseImageURL: String? = null,
    /** The VIN or its last 8 characters as the user entered them. */
    var code: String? = null
) : Parcelable
