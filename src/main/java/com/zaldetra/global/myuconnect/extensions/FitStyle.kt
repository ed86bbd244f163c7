package com.zaldetra.global.myuconnect.extensions

/** How a loaded image is fitted into its view (ImageView.loadImage applies it to the request). */
enum class FitStyle {
    CENTER_CROP,
    CIRCLE_CROP,
    FIT_CENTER,
    CENTER_INSIDE,
}
