package app.core.mobile.common.extensions

import app.util2.lookupString
import app.util2.replaceMarker

/** The text of [key] with its brand marker replaced by [brand]. */
fun lookupBrandedString(key: String, brand: String): String = lookupString(key).replaceMarker(brand)
