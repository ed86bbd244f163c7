package app.resolver.api.error

import app.navigation.NavigationUtilsError

/** Why a shared link gave no location, as the navigation helpers report it. */
object LocationError {
    enum class ErrorCodes(val code: Int, val message: String) {
        NO_URL_FOUND(1, "No URL found"),
        URL_NOT_RESOLVED(2, "The URL could not be loaded"),
        UNSUPPORTED_URL(3, "The URL is not a supported map link"),
        NO_LOCATION_FOUND(4, "The URL names no location");

        fun result(): NavigationUtilsError = NavigationUtilsError(code, message)
    }
}
