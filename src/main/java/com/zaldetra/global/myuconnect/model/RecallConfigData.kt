/*
 * Holds a nullable recall flag and orgNameKey, which Gson reads from the matching JSON keys.
 */
package com.zaldetra.global.myuconnect.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can go into a Bundle.
 */
@Parcelize
data class RecallConfigData(
    @SerializedName("isEnabled")
    val isEnabled: Boolean?,
    @SerializedName("orgNameKey")
    val orgNameKey: String?
) : Parcelable
