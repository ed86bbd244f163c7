package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The warranty booklet of a vehicle: the address of its PDF. */
@Keep
data class WarrantyInfoManualResponse(@SerializedName("pdf") val pdf: String = "")
