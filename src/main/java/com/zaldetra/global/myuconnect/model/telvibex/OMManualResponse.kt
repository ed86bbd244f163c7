package com.zaldetra.global.myuconnect.model.telvibex

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The owner's manual of a vehicle: the address of its PDF. */
@Keep
data class OMManualResponse(@SerializedName("pdf") val pdf: String = "")
