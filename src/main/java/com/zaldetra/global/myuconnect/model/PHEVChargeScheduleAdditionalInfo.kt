package com.zaldetra.global.myuconnect.model

import androidx.annotation.Keep

/**
 * The extra part of a plug-in vehicle's charge schedules that the server may send with them. The
 * app only stores it with the schedules (vehicle_info) and reads none of its fields.
 */
@Keep
class PHEVChargeScheduleAdditionalInfo
