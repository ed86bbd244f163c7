package com.fca.myconnect.model

import androidx.annotation.Keep

/** The wearable's PIN message (path [Path.PIN]): the PIN the user typed on the watch, for the user and vehicle it names. */
@Keep
data class PinMessage(
    val pin: String,
    val userId: String,
    val sdp: String
)
