package com.zaldetra.global.myuconnect.model.dynamicRangeMap

import com.google.gson.annotations.SerializedName

/**
 * The dynamic range map settings of the vehicle: whether the range is shown for an electric (BEV),
 * plug-in hybrid (PHEV) or combustion (ICE) vehicle, which range a PHEV shows and the charge level a
 * BEV's range is drawn for. A null field is not set.
 */
data class DrmSettingsItem(
    @SerializedName("showRangePHEV")
    val showRangePHEV: Boolean? = null,
    @SerializedName("showRangeEV")
    val showRangeEV: Boolean? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("rangeToDisplayPHEV")
    val rangeToDisplayPHEV: DrmPhevSettings? = null,
    @SerializedName("chargeLevelPercentageEV")
    val chargeLevelPercentageEV: Int? = null
) {
    val isEnabledPHEV: Boolean? get() = showRangePHEV
    val isEnabledBEV: Boolean? get() = showRangeEV
    val isEnabledICE: Boolean? get() = enabled
}
