package com.zaldetra.global.myuconnect.model.dealer

import app.util2.lookupString

/** The services a dealer can offer that the dealer list filters on. */
enum class DealerServiceType {
    WGCD,
    PUDO,
    EXPO;

    /** The filter's text: the app's string for the type's name. */
    val localizedName: String
        get() = name.lookupString()
}
