package com.zaldetra.global.myuconnect.model.dealer

/** The services a dealer can offer that the dealer list filters on. */
enum class DealerServiceType {
    WGCD,
    PUDO,
    EXPO
}
