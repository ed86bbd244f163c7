package com.fca.myconnect.utils

/** How far the app's retirement has come for the user's market: a warning first, then its end of life. */
enum class SunsetLevel {
    WARNING, END_OF_LIFE
}
