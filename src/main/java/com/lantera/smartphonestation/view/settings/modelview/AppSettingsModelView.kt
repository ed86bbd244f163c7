package com.lantera.smartphonestation.view.settings.modelview

import com.lantera.smartphonestation.core.model.app.ExternalApp

/** An app of an app settings screen, and whether it is the favorite one of its kind. */
data class AppSettingsModelView(
    val packageName: String,
    val isFavorite: Boolean,
)

/** The kinds of app whose favorite an app settings screen chooses; each is its kind of external app. */
enum class AppSettingsType(val appType: ExternalApp.Type) {
    MUSIC(ExternalApp.Type.MUSIC),
    NAVIGATION(ExternalApp.Type.NAVIGATION);

    companion object {
        /** The type stored as [ordinal]. */
        fun from(ordinal: Int): AppSettingsType = values()[ordinal]
    }
}
