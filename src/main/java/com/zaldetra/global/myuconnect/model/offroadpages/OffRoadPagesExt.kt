/*
 * Both extensions build a static-map URL from the view size and encoded trail data, then pass this
 * view, that URL and the loading callback to the same call.
 */
package com.zaldetra.global.myuconnect.model.offroadpages

import a.c.a.a.b.ah

import android.widget.ImageView

fun ImageView.drawStaticMap(encodedTrailMap: String, width: Int, height: Int, loading: (Boolean) -> Unit) {
	val staticMapUrl = ah.p(width, height, encodedTrailMap, null)
	ah.t(this, staticMapUrl, loading)
}

fun ImageView.drawStaticMapMultipleTrips(
	encodedTrailMaps: List<String>, withStart: Boolean, withEnd: Boolean, width: Int, height: Int,
	loading: (Boolean) -> Unit
) {
	val staticMapUrl = ah.q(width, height, encodedTrailMaps, withStart, withEnd)
	ah.t(this, staticMapUrl, loading)
}
