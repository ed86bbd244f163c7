/*
 * Both extensions build a static-map URL from the view size and encoded trail data, then pass this
 * view, that URL and the loading callback to the same call.
 */
package com.zaldetra.global.myuconnect.model.offroadpages

import app.util.buildMultiRouteMapUrl
import app.util.buildStaticMapUrl
import app.util.loadSignedTileMap

import android.widget.ImageView

fun ImageView.drawStaticMap(encodedTrailMap: String, width: Int, height: Int, loading: (Boolean) -> Unit) {
	val staticMapUrl = buildStaticMapUrl(width, height, encodedTrailMap, null)
	loadSignedTileMap(this, staticMapUrl, loading)
}

fun ImageView.drawStaticMapMultipleTrips(
	encodedTrailMaps: List<String>, withStart: Boolean, withEnd: Boolean, width: Int, height: Int,
	loading: (Boolean) -> Unit
) {
	val staticMapUrl = buildMultiRouteMapUrl(width, height, encodedTrailMaps, showPips = withStart || withEnd, useSelectedStyle = false)
	loadSignedTileMap(this, staticMapUrl, loading)
}
