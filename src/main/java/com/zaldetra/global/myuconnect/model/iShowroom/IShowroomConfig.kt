/*
 * Gson-mapped, Parcelable showroom settings: a visibility flag, a list of model years and a URL,
 * each nullable when absent from JSON.
 */
package com.zaldetra.global.myuconnect.model.iShowroom

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IShowroomConfig(
    @SerializedName("visibility")
    val visibility: Boolean?,
    @SerializedName("modelYear")
    val modelYear: ArrayList<Int>?,
    @SerializedName("ishowroomUrl")
    val ishowroomUrl: String?
) : Parcelable
