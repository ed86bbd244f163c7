package com.zaldetra.global.myuconnect.utils

/** Kind of link a tracked click came from, handed to the analytics click tracking. */
enum class LinkType {
    CONTENT, CTA, TOP_NAV;

    /** The link kind as the analytics name it. */
    val type: String
        get() = name.lowercase()
}
