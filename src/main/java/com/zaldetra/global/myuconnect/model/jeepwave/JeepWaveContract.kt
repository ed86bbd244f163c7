package com.zaldetra.global.myuconnect.model.jeepwave

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/** A loyalty contract of the vehicle and its options. */
@Keep
@Parcelize
data class JeepWaveContract(@SerializedName("optionDetails") val optionDetails: List<OptionDetail>? = null) : Serializable, Parcelable
