/*
 * Gson model of the 12 V battery. Every field has a default, so a response without battery data
 * still builds, and isEmpty then reports it as having none.
 */
package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep
import com.fca.myconnect.utils.BatteryStateOfChargeStatus
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** The 12 V battery: its status, its state of charge and its voltage. */
@Keep
data class BatteryInfo(
    @SerializedName("batteryStatus")
    var batteryStatus: String? = null,
    @SerializedName("batteryStateOfCharge")
    var batteryStateOfCharge: BatteryStateOfChargeStatus? = null,
    @SerializedName("batteryVoltage")
    var batteryVoltage: ValueUnit = ValueUnit()
) {
    /**
     * True only when the status is null or "", the charge state is null, and the voltage's own
     * isEmpty holds.
     */
    fun isEmpty(): Boolean = batteryStatus.isNullOrEmpty() && batteryStateOfCharge == null && batteryVoltage.isEmpty()
}
