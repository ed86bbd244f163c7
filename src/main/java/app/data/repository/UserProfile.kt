package app.data.repository

/** The signed-in user's profile as the unit conversion reads it: the [market] (country) the user is in. */
data class UserProfile(val market: String)
