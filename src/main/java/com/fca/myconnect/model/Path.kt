package com.fca.myconnect.model

/** The message paths the app sends its paired wearable; each reads as its path. */
enum class Path(private val path: String) {
    /** A remote command was sent to the vehicle. */
    REMOTE("/remote");

    override fun toString(): String = path
}
