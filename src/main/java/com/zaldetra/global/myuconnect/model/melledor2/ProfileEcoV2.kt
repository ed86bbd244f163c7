package com.zaldetra.global.myuconnect.model.melledor2

/** An eco coaching driver profile as the profile list shows it: its name, its icon and when its last trip ended. */
data class ProfileEcoV2(
    val name: String?,
    val iconId: Long,
    val lastTripTimeStamp: Long? = null
) {
    val profileName: String? get() = name
}
