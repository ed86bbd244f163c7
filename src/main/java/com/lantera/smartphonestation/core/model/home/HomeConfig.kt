package com.lantera.smartphonestation.core.model.home

/**
 * The home screen of a vehicle: its [pages] and the package names of the apps shown as widgets
 * ([widgetApps]).
 */
data class HomeConfig(
    val pages: List<HomePage>,
    val widgetApps: List<String> = emptyList(),
)
