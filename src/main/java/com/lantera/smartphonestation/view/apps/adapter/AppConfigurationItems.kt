package com.lantera.smartphonestation.view.apps.adapter

import com.lantera.smartphonestation.core.base.interfaces.IApp

/** A row of the app configuration screen. */
sealed interface AppConfigurationItem {
    val packageName: String
}

/** A favorite app, on the home page in this order: it can be dragged to another place or removed. */
data class AppConfigurationPageItem(val app: IApp) : AppConfigurationItem {
    override val packageName: String
        get() = app.packageName
}

/** An installed app that is not a favorite: a tap adds it to the favorites. */
data class AppConfigurationInstalledItem(val app: IApp) : AppConfigurationItem {
    override val packageName: String
        get() = app.packageName
}

/** An app offered for the vehicle that the phone doesn't have: a tap opens its store page. */
data class AppConfigurationDownloadableItem(override val packageName: String) : AppConfigurationItem
