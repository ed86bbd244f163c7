package app.core.android.base.util

import app.util.scaleFactor

/** The radius a new circular boundary starts with: the default step of the user's unit system (km or mi). */
fun defaultCircleRadius(): Double = scaleFactor()
