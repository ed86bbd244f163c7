package com.fca.myconnect.model

/** The message paths between the app and its paired wearable: a message's path is its name (the listener reads it back with valueOf). */
enum class Path {
    PIN,
    REMOTE,
    CHARGE_NOW,
    CHARGE_NOW_V2
}
