package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview

/**
 * A station of the onboarding's radio lists: its id, name and cover image address, checked
 * when the user chose it as a favorite; [rawData] is the station it was built from.
 */
data class FavoriteStationModelView(
    val id: String?,
    val name: String?,
    val cover: String?,
    val isFavorite: Boolean,
    val rawData: Any
)

/**
 * The onboarding row of this station, checked when [isFavorite].
 */
fun com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station.toFavoriteStationModelView(
    isFavorite: Boolean
): FavoriteStationModelView = FavoriteStationModelView(rpuid, name, getCover(), isFavorite, this)
