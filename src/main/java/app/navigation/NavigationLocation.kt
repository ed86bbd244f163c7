package app.navigation

/** A destination sent to the vehicle's navigation: its coordinates and the address shown for it. */
data class NavigationLocation(val longitude: Double, val latitude: Double, val address: String?)
