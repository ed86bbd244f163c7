package com.zaldetra.global.myuconnect.model.enrollment

/** The user's role on the vehicle a profile is completed for. */
enum class UserRole {
    VEHICLE_OWNER
}
