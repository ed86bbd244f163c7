package com.zaldetra.global.myuconnect.fragment.cpa

import com.airbnb.lottie.LottieDrawable

/**
 * The drawable's size as a share of its animation's own size. Lottie 6 dropped its scale member: a drawable's size
 * is its bounds, so the scale sets the bounds to the animation's size times the scale.
 */
var LottieDrawable.scale: Float
    get() = if (intrinsicWidth > 0) bounds.width().toFloat() / intrinsicWidth else 1f
    set(value) {
        setBounds(0, 0, (intrinsicWidth * value).toInt(), (intrinsicHeight * value).toInt())
    }
