package app.maps.data.model

/** A point that a shared map link names: its latitude and longitude in degrees. */
data class GeoLocation(val latitude: Double, val longitude: Double)
