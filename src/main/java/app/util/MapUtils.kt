/*
 * Draws marker-based shapes on a Google Map, moves its camera, and computes marker geometry and
 * driving distances. The drawing functions build options from marker positions and resource
 * colors, then animate the camera to fit the shape. sortMarkersByAngle stores a file-level pivot
 * that compareAngle reads, so the pivot has to be set before the sort runs. The location helpers
 * fall back from the vehicle's position to the device's last known location, and then to a country
 * viewport found through a bundled JSON list and a place text search. The distance helpers report
 * through a PendingResult callback; the MapUtils object and the GoogleMap extension forward to the
 * top-level functions.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.dialog.CarPinMarker
import app.locale.Units
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.CountryCode
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.PendingResult
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.PlacesSearchResult
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.ln

/**
 * Set by showCurrentLocation to the car's coordinates and left null until then.
 */
var selectedLocation: LatLng? = null
/**
 * Shared state between sortMarkersByAngle and compareAngle: the highest-latitude position from the
 * most recent sort.
 */
private var pivotPoint: LatLng = LatLng(0.0, 0.0)

/**
 * Vertices are added in list order, so the list order decides the outline; callers can order the
 * markers first with sortMarkersByAngle. An empty list makes the bounds build in zoomToMarkers
 * throw before any polygon is added.
 */
fun drawShapePolygon(
    map: GoogleMap,
    markers: ArrayList<Marker>,
    context: Context,
    isWidthBig: Boolean = false
): Polygon {
    val polygonOptions: PolygonOptions = PolygonOptions()
    polygonOptions.fillColor(context.resources.getColor(R.color.shape_default_fill, context.theme))

    polygonOptions.strokeColor(context.resources.getColor(R.color.shape_default_stroke, context.theme))
    polygonOptions.strokeWidth(if(isWidthBig) 10f else 5f )
    for (marker in markers) {
        polygonOptions.add(marker.position)
    }
    // The camera animation starts before the polygon is added, and both happen within this one
    // call.
    zoomToMarkers(map, markers)
    return map.addPolygon(polygonOptions)
}
/**
 * Same steps as drawShapePolygon, differing only in the map_max_size fill and stroke colors.
 */
fun drawMaxSizePolygon(
    map: GoogleMap,
    markers: java.util.ArrayList<Marker>,
    context: Context,
    isWidthBig: Boolean = false
): Polygon {
    val polygonOptions: PolygonOptions = PolygonOptions()
    polygonOptions.fillColor(context.resources.getColor(R.color.map_max_size_fill, context.theme))
    polygonOptions.strokeColor(context.resources.getColor(R.color.map_max_size_stroke, context.theme))
    polygonOptions.strokeWidth(if(isWidthBig) 10f else 5f )
    for (marker in markers) {
        polygonOptions.add(marker.position)
    }
    zoomToMarkers(map, markers)
    return map.addPolygon(polygonOptions)
}

/**
 * The map and both markers must be non-null, because the !! operators throw otherwise.
 */
fun drawDashedLine(map: GoogleMap?, firstMarker: Marker?, lastMarker: Marker?, context: Context): Polyline {
    val dash = Dash(20f)
    val gap = Gap(10f)
    // The gap comes first in the pattern, so the line opens with a 10-pixel gap and then repeats a
    // 20-pixel dash followed by a 10-pixel gap.
    val patter = listOf(gap, dash)
    val polylineOptions = PolylineOptions()
        .add(firstMarker!!.position, lastMarker!!.position)
        .pattern(patter)
        .width(5f)
        .color(context.resources.getColor(R.color.shape_default_stroke, context.theme))
    return map!!.addPolyline(polylineOptions)
}

fun drawRadiusCircle(
    map: GoogleMap?,
    firstMarker: Marker?,
    lastMarker: Marker?,
    context: Context,
    isWidthBig: Boolean = false
): Circle {
    // The first marker is the center, and the radius is the rawDistanceMeters value between the
    // two positions.
    val radius = rawDistanceMeters(firstMarker!!.position, lastMarker!!.position)
    // The camera zoom is chosen from the same radius the circle uses, so the whole circle fits in
    // the view.
    zoomToRadius(map!!, radius, firstMarker.position)
    val circleOptions = CircleOptions()
        .center(firstMarker.position)
        .radius(radius)
        .fillColor(context.resources.getColor(R.color.shape_default_fill, context.theme))
        .strokeWidth(if(isWidthBig) 10f else 5f )
        .strokeColor(context.resources.getColor(R.color.shape_default_stroke, context.theme))
    return map.addCircle(circleOptions)
}

/**
 * Sorts the list in place. The pivot is stored before sortWith runs because compareAngle reads it
 * for every comparison.
 */
fun sortMarkersByAngle(markers: ArrayList<Marker>) {
    pivotPoint = findReferencePoint(markers)
    markers.sortWith { m1: Marker, m2: Marker -> compareAngle(m1.position, m2.position) }
}

/**
 * Picks the marker with the greatest latitude, and on a tie keeps the earliest one. An empty list
 * throws at markers[0].
 */
private fun findReferencePoint(markers: ArrayList<Marker>): LatLng {
    pivotPoint = markers[0].position
    pivotPoint = markers[0].position
    for (marker in markers) {
        if (marker.position.latitude > pivotPoint.latitude) {
            pivotPoint = marker.position
        }
    }
    return pivotPoint
}

/**
 * The pivot always sorts first. For example, with the pivot at (10,0), p1 (5,-5) has slope 1 and
 * p2 (5,5) has slope -1, so the second branch returns 1 and p2 comes before p1. Points with equal
 * slopes are ordered nearest first.
 */
private fun compareAngle(p1: LatLng, p2: LatLng): Int {
    if (p1 == pivotPoint) return -1
    if (p2 == pivotPoint) return 1

    val slope1: Double = slope(pivotPoint, p1)
    val slope2: Double = slope(pivotPoint, p2)

    if (slope1 == slope2) {
        return if (distance(pivotPoint, p1) < distance(pivotPoint, p2)) -1 else 1
    } else if (slope1 <= 0 && slope2 > 0) {
        return -1
    } else if (slope1 > 0 && slope2 <= 0) {
        return 1
    } else if (slope1 > slope2) {
        return -1
    } else {
        return 1
    }
}

/**
 * Treats degrees as planar coordinates. Because the pivot has the highest latitude, a point
 * directly below it gets a slope of positive infinity.
 */
private fun slope(p1: LatLng, p2: LatLng): Double {
    return (p1.latitude - p2.latitude) / (p1.longitude - p2.longitude)
}

/**
 * Planar distance in degrees, used only to order points that lie on the same slope from the pivot.
 */
private fun distance(p1: LatLng, p2: LatLng): Double {
    return Math.sqrt(Math.pow(p1.longitude - p2.longitude, 2.0) + Math.pow(p1.latitude - p2.latitude, 2.0))
}

fun zoomToMarkers(map: GoogleMap, markers: ArrayList<Marker>) {
    val boundingBuilder = LatLngBounds.builder()
    for (marker in markers) {
        boundingBuilder.include(marker.position)
    }
    val bounds: LatLngBounds = boundingBuilder.build()
    val padding = 150 // offset from edges of the map in pixels

    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
}

/**
 * Zoom is 16 minus log2(meters / 500), and the camera is then set one level wider. For example,
 * 1000 m gives scale 2, zoom 15, and an animation to 14, while 500 m ends at 15. Each doubling of
 * the radius zooms out one more level.
 */
fun zoomToRadius(map: GoogleMap, meters: Double, center: LatLng){
    val scale = meters / 500
    val zoom = (16 - ln(scale) / ln(2.0)).toFloat()
    map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom-1))
}

/**
 * Takes the plain average of the coordinates. A null p1 counts as (0,0), so p2 at (40,10) gives
 * (20,5).
 */
fun midpoint(p1: Marker?, p2: Marker): LatLng {
    val lon1 = p1?.position?.longitude ?: 0.0
    val lat1 = p1?.position?.latitude ?: 0.0
    val lon2 = p2.position.longitude
    val lat2 = p2.position.latitude
    return LatLng((lat1 + lat2) / 2, (lon1 + lon2) / 2)
}

/**
 * The view is inflated without a parent and measured with UNSPECIFIED, so it takes its natural
 * size. It is then laid out and drawn into a bitmap of exactly that size, which lets it be used as
 * a marker icon.
 */
fun createMilesInfoWindow(inflater: LayoutInflater, distanceMeters: Double): Bitmap {
    val dialog = inflater.inflate(R.layout.miles_info_window, null)
    val distanceTv = dialog.findViewById<LocalizedTextView>(R.id.miles_counter)
    distanceTv.text = formatDistance(distanceMeters)
    val size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    dialog.measure(size, size)
    dialog.layout(0, 0, dialog.measuredWidth, dialog.measuredHeight)
    val returnedBitmap = Bitmap.createBitmap(dialog.measuredWidth, dialog.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)
    dialog.draw(canvas)
    return returnedBitmap
}

/**
 * Divides the perimeterMeters sum by 1e6, and in the imperial system by 2.59 as well. For example,
 * a sum of 2.59e6 returns 2.59 in metric and 1.0 in imperial.
 */
fun getPerimeter(markers: MutableList<Marker>): Double {
    return if (UnitConverter.system == Units.UnitSystem.System.IMPERIAL) {
        perimeterMeters(markers, 6.371009E6) / 1e6 / 2.59
    } else {
        perimeterMeters(markers, 6.371009E6) / 1e6
    }
}

private fun perimeterMeters(markers: List<Marker>, radius: Double): Double {
    // With fewer than three markers no triangle can be formed, so the result is 0.
    if(markers.size < 3)
        return 0.0
    // A degree of arc spans perimeter / 360 in the units of radius.
    val perimeter: Double = 2 * radius * java.lang.Math.PI
    // Marker start position
    val startLat: Double = markers[0].position.latitude
    val startLon: Double = markers[0].position.longitude
    //Arc length translated from markers coordinates to meters
    val xi = ArrayList<Double>() //lat
    val yi = ArrayList<Double>() //long
    // The loop starts at 1 because the start marker is the origin of the local offsets. With n
    // markers this produces n - 1 offset pairs.
    val arcInput = markers.size

    //Arc length
    for (i in 1 until arcInput) {
        val lat: Double = markers[i].position.latitude
        val lon: Double = markers[i].position.longitude
        // perimeter is passed as the third argument, so the north offset is (lat - startLat) *
        // perimeter / 360.
        xi.add(latitudeArcLength(startLat, lat, perimeter))
        // The east offset is scaled by the cosine of this marker's latitude, so a degree of
        // longitude counts for less away from the equator.
        yi.add(longitudeArcLength(startLon, lon, lat, perimeter))
    }
    //Triangle Area
    val arr = ArrayList<Double>()

    // Each consecutive pair of offsets forms one triangle with the origin, so 4 markers give 3
    // offsets and 2 triangles. The closing edge back to the start adds nothing because it passes
    // through the origin.
    for (i in 1 until yi.size) {
        val x1: Double = yi[i - 1]
        val x2: Double = xi[i - 1]
        val y1: Double = yi[i]
        val y2: Double = xi[i]
        // Given this argument order, triangleArea returns (xi[i-1] * yi[i] - yi[i-1] * xi[i]) / 2.
        // For example, offsets (north, east) of (0,10), (10,10) and (10,0) give -50 and -50, and
        // the absolute sum is 100, the area of the 10 by 10 square.
        arr.add(triangleArea(x1, y1, x2, y2))
    }
    //Sum of all triangle Areas
    var sum = 0.0

    for (i in arr) {
        sum += i
    }
    // Taking abs makes clockwise and counter-clockwise marker orders return the same value.
    return abs(sum)
}

/**
 * Multiplies the change in degrees by the third argument and divides by 360.
 */
private fun latitudeArcLength(start: Double, end: Double, latitude: Double): Double{
    return (end - start) * latitude / 360.0
}

private fun longitudeArcLength(
    start: Double,
    end: Double,
    latitude: Double,
    perimeter: Double
): Double {
    return (end - start) * perimeter * cos(Math.toRadians(latitude)) / 360.0
}

/**
 * Returns half of y1 * x2 - x1 * y2, the signed area of a triangle whose third corner is the
 * origin.
 */
private fun triangleArea(x1: Double, x2: Double, y1: Double, y2: Double): Double {
    return ((y1 * x2) - (x1 * y2)) / 2

}

/**
 * Takes the plain mean of the vertex coordinates, with x summing latitudes and y summing
 * longitudes. An empty list divides zero by zero.
 */
fun centroid(markers: ArrayList<Marker>): LatLng {
    var x = 0.0
    var y = 0.0
    for (marker in markers) {
        x += marker.position.latitude
        y += marker.position.longitude
    }
    val center = LatLng(x / markers.size, y / markers.size)
    return center
}

/**
 * Uses the vehicle's position only when privacy mode is INACTIVE and its coordinates are valid;
 * otherwise it defers to moveToCurrentLocation. The activity must be a LifecycleOwner or the cast
 * throws. The marker is created inside runOnUiThread, which runs immediately on the main thread;
 * called from another thread, the return value can still be null.
 */
@SuppressLint("MissingPermission")
fun showCurrentLocation(
    map: GoogleMap,
    activity: Activity,
    marker: CarPinMarker?
): CarPinMarker? {
    val currentCar = FcaApplication.cache.getCurrentVehicle()
    val validCoords = currentCar.location?.isValidCoords == true
    var carPinMarker: CarPinMarker? = null
    if (currentCar.privacyMode == PrivacyMode.INACTIVE && validCoords) {
            currentCar.location?.let {
            val currentCarLatLng = LatLng(it.latitude, it.longitude)
            activity.runOnUiThread {
                if (marker != null) {
                    marker.marker.position = currentCarLatLng
                } else {
                    carPinMarker = CarPinMarker(
                            activity as LifecycleOwner,
                            map.addMarker(
                                MarkerOptions()
                                    .position(currentCarLatLng)
                            )!!
                    )
                }
            }
            // Set outside the UI runnable, so it is updated even before the marker moves.
            selectedLocation = currentCarLatLng
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    currentCarLatLng, 15F
                )
            )
        }
    } else {
        moveToCurrentLocation(map, activity)
    }
    // Returns the marker that was passed in (moved to the car) if there is one, otherwise the
    // newly created marker, otherwise null on the fallback path.
    return marker ?: carPinMarker
}

/**
 * With the permission, the device's last location goes to onLocationReady and then the camera
 * animates to it at zoom 15. A null location or a missing permission falls back to zoomToCountry,
 * which calls onLocationReady with null.
 */
@SuppressLint("MissingPermission")
fun moveToCurrentLocation(
    map: GoogleMap,
    context: Context,
    onLocationReady: ((LatLng?) -> Unit)? = null
) {
    if (hasPermissions(context, DSADF.dsadg("", ""))) {
        FcaApplication.locationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    val latLng = LatLng(location.latitude, location.longitude)
                    onLocationReady?.invoke(latLng)
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15F))
                } else {
                    zoomToCountry(map, onLocationReady)
                }
            }
    } else {
        zoomToCountry(map, onLocationReady)
    }
}

/**
 * onLocationReady receives null right away, before any lookup. A blank vehicle market stops here,
 * and the camera does not move.
 */
fun zoomToCountry(map: GoogleMap, onLocationReady: ((LatLng?) -> Unit)? = null) {
    onLocationReady?.invoke(null)
    if (FcaApplication.cache.getCurrentVehicle().market.isNullOrBlank().not()) {
        val json = readRawResourceAsString(
                FcaApplication.application, R.raw.country_code
        )
        val countryCodes = Gson().fromJson(json, Array<CountryCode>::class.java)
        for (code in countryCodes) {
            // Both sides are uppercased with Locale.ROOT, so the match ignores case and does not
            // depend on the device locale.
            if (code.code?.uppercase(Locale.ROOT) ==
                    FcaApplication.cache.getCurrentVehicle().market?.uppercase(Locale.ROOT)
            ) {
                val mapsApiHelper = MapsApiHelper
                val request = mapsApiHelper.textSearch(
                        code.name!!,
                        type = DSADF.dsadg("", "")
                )
                // Each matching entry starts its own search, so if several match, the last one to
                // finish sets the camera. GlobalScope ties the coroutine to no screen lifecycle.
                GlobalScope.launch(Dispatchers.Main) {
                try {
                    // PendingResult.await blocks, so it runs on the IO dispatcher while the camera
                    // update stays on Main.
                    val bounds = withContext(Dispatchers.IO) { request.await() }
                    bounds.results?.let {
                        // Only the first search result's viewport is used, with 20 pixels of
                        // padding.
                        if (bounds.results.isNotEmpty()) {
                            val boundingBuilder = LatLngBounds.builder()
                            bounds.results[0].let { place ->
                                if (place != null) {
                                    boundingBuilder.include(
                                            mapsApiHelper.toGmsLatLng(place.geometry.viewport.northeast)
                                    )
                                    boundingBuilder.include(
                                            mapsApiHelper.toGmsLatLng(place.geometry.viewport.southwest)
                                    )
                                    map.animateCamera(
                                            CameraUpdateFactory.newLatLngBounds(
                                                    boundingBuilder.build(), 20
                                            )
                                    )
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                        // Any failure from the search or the camera update is logged and otherwise
                        // ignored.
                        AppLog.logException(ex)
                }
                }
            }
        }
    }
}

/**
 * The origin is the vehicle's position. Active privacy mode reports onFailure with a plain
 * Throwable, and a missing vehicle location reports onResult(null).
 */
fun calculateDistances(
    results: Array<PlacesSearchResult>,
    callback: PendingResult.Callback<DistanceMatrix>
) {
    if (FcaApplication.cache.getCurrentVehicle().privacyMode == PrivacyMode.INACTIVE) {
         FcaApplication.cache.getCurrentVehicle().location?.let {
            MapsApiHelper.getDrivingDistanceMatrixForResults(
                com.google.maps.model.LatLng(it.latitude, it.longitude),
                results,
                UnitConverter.system
            ).setCallback(callback)
            // Leaves the function so that onResult(null) runs only when the location is null.
            return
        }
        callback.onResult(null)
    } else {
        callback.onFailure(Throwable())
    }
}

/**
 * The origin is the device's last location. A missing permission reports onFailure, and a null
 * location reports onResult(null).
 */
@SuppressLint("MissingPermission")
fun calculateDistancesFromLocation(
        context: Context,
        results: Array<PlacesSearchResult>,
        callback: PendingResult.Callback<DistanceMatrix>
) {
    if (hasPermissions(context, DSADF.dsadg("", ""))) {
         FcaApplication.locationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        MapsApiHelper.getDrivingDistanceMatrixForResults(
                            MapsApiHelper.toLatLngFromLocation(location),
                            results,
                            UnitConverter.system
                        ).setCallback(callback)
                    } else {
                        callback.onResult(null)
                    }
                }
    } else {
        callback.onFailure(Throwable())
    }
}

/**
 * Looks up distances from the device's last location to the text query. Without the permission the
 * function returns and the callback is never called.
 */
@SuppressLint("MissingPermission")
fun calculateDistancesByQuery(
        context: Context,
        query: String,
        callback: PendingResult.Callback<DistanceMatrix>
) {
    if (hasPermissions(context, DSADF.dsadg("", ""))) {
         FcaApplication.locationClient.lastLocation
                 .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        MapsApiHelper.getDrivingDistanceMatrix(
                            MapsApiHelper.toLatLngFromLocation(location),
                            query,
                            UnitConverter.system
                        ).setCallback(callback)
                    } else {
                        callback.onResult(null)
                    }
                }
    }
}

/** The same functions as members of MapUtils, the form most callers use. */
object MapUtils {
    /**
     * Every member here keeps the same default arguments as its top-level function, so both forms
     * behave the same.
     */
    fun drawShapePolygon(
        map: GoogleMap,
        markers: ArrayList<Marker>,
        context: Context,
        isWidthBig: Boolean = false
    ): Polygon = app.util.drawShapePolygon(map, markers, context, isWidthBig)

    fun drawMaxSizePolygon(
        map: GoogleMap,
        markers: java.util.ArrayList<Marker>,
        context: Context,
        isWidthBig: Boolean = false
    ): Polygon = app.util.drawMaxSizePolygon(map, markers, context, isWidthBig)

    /**
     * The app.util qualifier is needed, because an unqualified call inside the object would
     * resolve to the member itself and recurse.
     */
    fun drawDashedLine(map: GoogleMap?, firstMarker: Marker?, lastMarker: Marker?, context: Context): Polyline = app.util.drawDashedLine(map, firstMarker, lastMarker, context)

    fun drawRadiusCircle(
        map: GoogleMap?,
        firstMarker: Marker?,
        lastMarker: Marker?,
        context: Context,
        isWidthBig: Boolean = false
    ): Circle = app.util.drawRadiusCircle(map, firstMarker, lastMarker, context, isWidthBig)

    fun midpoint(p1: Marker?, p2: Marker): LatLng = app.util.midpoint(p1, p2)

    fun createMilesInfoWindow(inflater: LayoutInflater, distanceMeters: Double): Bitmap = app.util.createMilesInfoWindow(inflater, distanceMeters)

    fun getPerimeter(markers: MutableList<Marker>): Double = app.util.getPerimeter(markers)

    fun centroid(markers: ArrayList<Marker>): LatLng = app.util.centroid(markers)

    fun moveToCurrentLocation(
        map: GoogleMap,
        context: Context,
        onLocationReady: ((LatLng?) -> Unit)? = null
    ) = app.util.moveToCurrentLocation(map, context, onLocationReady)

    fun calculateDistances(
        results: Array<PlacesSearchResult>,
        callback: PendingResult.Callback<DistanceMatrix>
    ) = app.util.calculateDistances(results, callback)
}

/** The extension form of [moveToCurrentLocation] on the map. */
@JvmName("moveMapToCurrentLocation")
fun GoogleMap.moveToCurrentLocation(context: Context, onLocationReady: ((LatLng?) -> Unit)? = null) =
    moveToCurrentLocation(this, context, onLocationReady)
