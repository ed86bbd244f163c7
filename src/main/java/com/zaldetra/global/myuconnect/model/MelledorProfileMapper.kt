package com.zaldetra.global.myuconnect.model

import com.zaldetra.global.myuconnect.model.melledor2.MelledorProfilesResponse
import com.zaldetra.global.myuconnect.model.melledor2.ProfileEcoV2

/** The profile list's entry for these profile details (no icon given: 0). */
fun MelledorProfilesResponse.toGetProfileEcoV2(): ProfileEcoV2 =
    ProfileEcoV2(name = profileName, iconId = iconId ?: 0L, lastTripTimeStamp = lastTripTimeStamp)
