package com.zaldetra.global.myuconnect.model.offroadpages

import android.widget.ImageView
import app.util.buildMultiRouteMapUrl
import app.util.loadSignedTileMap

// The static trail map in the named forms the off-road trip screens draw it with.

/**
 * The trip's trails on [view], [imageSizeX] by [imageSizeY], with the start and end pips. The static map has no
 * theme or logo option: [isLightTheme] and [hideGoogleMapIcon] leave it as it is.
 */
@JvmName("drawStaticMapMultipleTripsOf")
fun drawStaticMapMultipleTrips(
    view: ImageView,
    encodedTrailMaps: List<String>,
    isLightTheme: Boolean,
    hideGoogleMapIcon: Boolean,
    imageSizeX: Int,
    imageSizeY: Int,
    loading: (Boolean) -> Unit
) = view.drawStaticMapMultipleTrips(encodedTrailMaps.toMutableList(), true, true, imageSizeX, imageSizeY, loading)

/** A recording's trails with its start and end pips where [drawStartEndMarkers], in the wider line where [drawTrackBackground]. */
fun ImageView.drawStaticMapMultipleTrips(
    encodedTrailMaps: MutableList<String>,
    drawStartEndMarkers: Boolean,
    drawTrackBackground: Boolean,
    width: Int,
    height: Int,
    loading: (Boolean) -> Unit
) = loadSignedTileMap(
    this,
    buildMultiRouteMapUrl(width, height, encodedTrailMaps, showPips = drawStartEndMarkers, useSelectedStyle = drawTrackBackground),
    loading
)
