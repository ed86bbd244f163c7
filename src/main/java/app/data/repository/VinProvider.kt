package app.data.repository

/** Gives the VIN of the vehicle the app shows now (the calendar sync stores its events under it). */
fun interface VinProvider {
    fun currentVin(): String
}
