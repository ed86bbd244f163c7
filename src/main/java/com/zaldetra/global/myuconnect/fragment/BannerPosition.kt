package com.zaldetra.global.myuconnect.fragment

/** Edge of the screen a banner is shown at. */
enum class BannerPosition {
    TOP, BOTTOM
}
