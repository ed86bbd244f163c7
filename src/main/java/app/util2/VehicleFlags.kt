package app.util2

import com.zaldetra.global.myuconnect.data.local.Vehicle

// isPrivacyActive / isFlightModeBrimeno of VehicleMapUtils.kt in the receiver form the dashboard cards call.

fun Vehicle?.isPrivacyActive(): Boolean = isPrivacyActive(this)

fun Vehicle?.isFlightModeBrimeno(): Boolean = isFlightModeBrimeno(this)
