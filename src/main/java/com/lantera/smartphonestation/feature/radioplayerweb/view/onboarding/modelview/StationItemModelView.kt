package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview

import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station

/**
 * A station as the onboarding lists show it: its name, description, cover image address and id.
 */
data class StationItemModelView(
    val name: String?,
    val description: String?,
    val cover: String?,
    val rpuid: String?,
    val station: Station,
)
