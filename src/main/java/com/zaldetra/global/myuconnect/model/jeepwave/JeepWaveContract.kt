package com.zaldetra.global.myuconnect.model.jeepwave

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A loyalty contract of the vehicle and its options. */
@Keep
data class JeepWaveContract(@SerializedName("optionDetails") val optionDetails: List<OptionDetail>? = null) : Serializable
