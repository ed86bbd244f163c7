package com.zaldetra.global.myuconnect.model.lanrolor

import android.os.Parcelable
import com.zaldetra.global.myuconnect.model.dealer.OpeningDays
import kotlinx.parcelize.Parcelize

/** A repair shop: who and where it is, how to reach it and when it is open. */
@Parcelize
data class Shop(
    val shopId: String? = null,
    val companyName: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val phone: String? = null,
    val website: String? = null,
    val gpsCoords: GpsCoords? = null,
    val businessHours: OpeningDays? = null
) : Parcelable
