package app.maps.data.model

/** Why a map link gave no point. */
sealed class LocationError {
    /** The link (or the page it leads to) names no point. */
    object NotFound : LocationError()
}
