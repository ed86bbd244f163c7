package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * How the DAB slideshow button shows: hidden, shown, or shown as holding a slideshow not seen yet.
 */
enum class SlideshowButton { GONE, VISIBLE, VISIBLE_NEW }
