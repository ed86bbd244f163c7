package com.zaldetra.global.myuconnect.model.lanrolor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A position as the shop list gives it, latitude and longitude as text. */
@Parcelize
data class GpsCoords(
    val latitude: String? = null,
    val longitude: String? = null
) : Parcelable
