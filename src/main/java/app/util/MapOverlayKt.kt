/*
 * Builds the vehicle pin and waypoint bitmaps, static map image URLs and route overlays that map
 * screens show. Vehicle pins come from an image URL, either built directly or fetched from the
 * repository, which Glide loads and createCarPinBitmap composes onto a pin background, with a
 * black-tinted brand icon as the fallback when no image is available. Tile images are sent for URL
 * signing first and loaded into an ImageView afterwards, falling back to the unsigned URL when
 * signing fails. drawEvRoute clears the map, decodes every leg off the main thread, draws two
 * stacked polylines per leg, places markers and then zooms to the route.
 */
package app.util

import app.common.logging.Logger
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import app.data.repository.Resource
import app.util2.DeviceAuthHelper
import app.util2.VehicleMapUtils
import app.util2.createBitmapDescriptor as bitmapDescriptorFromDrawable
import app.util2.getIconDrawable
import app.util2.lookupString
import app.util2.setMarkerTitle
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.SignGoogleRequestsRequest
import com.zaldetra.global.myuconnect.model.SignGoogleRequestsResponse
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelChargingInformationAtEndOfLeg
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelObj
import com.zaldetra.global.myuconnect.model.utils.Point
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.PolyUtil
import com.google.maps.model.PlaceType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Upper and lower distance bounds used by formatTripSummary; distances outside them are shown as
 * the bound with a "<" or ">" prefix.
 */
const val tenMilesInMeters = 16_093.4
const val oneMileInMeters = 1609.3
/**
 * Largest travel time, in minutes, that formatTripSummary prints as a number.
 */
const val maxDurationMinutes = 59
const val unitValue = 1

/**
 * Runs synchronously, so the geocoder lookup happens on the calling thread; fetchAddressAsync is
 * the variant that moves it to the IO dispatcher.
 */
fun updateAddressText(view: TextView, latLng: LatLng, withPrefix: Boolean, activity: Activity? = null) {
    setAddressFromLocation(view, latLng, withPrefix, activity)
}

/**
 * The result always reaches callback asynchronously, through Glide or the repository, and
 * createCarPinBitmap composes every bitmap it delivers.
 */
fun loadVehicleBitmap(
    context: Context,
    selected: Boolean = true,
    vehicle: VehicleResponse = FcaApplication.cache.currentVehicle(),
    callback: (Bitmap) -> Unit
) {
    // These vehicles skip the repository: their image URL comes from vehicleImageURL through
    // PimsVehicleCache.buildImageUrl.
    if (vehicle.isPIMSVehicle) {
        loadBitmapFromUrl(context, selected, PimsVehicleCache.buildImageUrl(vehicle.vehicleImageURL), callback)
    } else {
        val versionCode = FcaApplication.versionCode
        // When versionCode is null no request is made and callback is never invoked, so callers
        // must not depend on getting a bitmap.
        versionCode?.let {
            FcaApplication.appRepository.fetchVehicleImages(vehicle.vin, true, versionCode) { response ->
                handleVehicleImageResult(context, selected, callback, response)
            }
        }
    }
}

/** The same, in the form the screens call it on their context: the current vehicle, selected. */
fun Context.loadVehicleBitmap(callback: (Bitmap) -> Unit) = loadVehicleBitmap(this, callback = callback)

/**
 * Receives the repository's image response; only a SUCCESS response carrying data leads to a
 * network image, while SUCCESS without data and every other status except LOADING deliver the
 * fallback pin at once.
 */
fun handleVehicleImageResult(
    context: Context,
    selected: Boolean,
    callback: (Bitmap) -> Unit,
    response: Resource<*>
) {
    when (response.status) {
        // LOADING is an intermediate state; a later SUCCESS or error response arrives through the
        // same callback.
        Resource.Status.LOADING -> {} // ignore
        Resource.Status.SUCCESS -> {
            if (response.data != null) {
                // Stops before starting Glide for an activity that is finishing or destroyed;
                // callback is then never called.
                if (context is Activity && (context.isFinishing || context.isDestroyed)) return
                val data = response.data as VehiclesImageResponse
                // Only the first item's URL is used; when the list is empty or the field is
                // missing, url is null and still goes to loadBitmapFromUrl.
                val url = data.items?.firstOrNull()?.preciseImageURL
                loadBitmapFromUrl(context, selected, url, callback)
            } else {
                // Fallback pin: a brand icon drawn black on the pin background; both !! assert
                // that the icon key and its drawable exist.
                val iconId = FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")]!!
                val drawable = GraphicStyles.getDrawableOrNull(iconId)!!
                val bitmap = createCarPinBitmap(context, selected, drawable, Color.BLACK)
                callback(bitmap)
            }
        }
        else -> {
            val iconId = FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")]!!
            val drawable = GraphicStyles.getDrawableOrNull(iconId)!!
            val bitmap = createCarPinBitmap(context, selected, drawable, Color.BLACK)
            callback(bitmap)
        }
    }
}

fun loadBitmapFromUrl(
    context: Context,
    selected: Boolean,
    url: String?,
    callback: (Bitmap) -> Unit
) {
    // Uses the application context so the request is not bound to an activity's lifecycle; the
    // original context is still used for resources when composing the pin.
    Glide.with(context.applicationContext)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val drawable = BitmapDrawable(context.resources, resource)
                val bitmap = createCarPinBitmap(context, selected, drawable)
                callback(bitmap)
            }

            // Nothing is held outside the callback, so a cleared load needs no cleanup.
            override fun onLoadCleared(placeholder: Drawable?) {}

            // A failed download yields the same black-tinted brand pin as
            // handleVehicleImageResult, so callback gets a bitmap on failure as well.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                val iconId = FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")]!!
                val drawable = GraphicStyles.getDrawableOrNull(iconId)!!
                val bitmap = createCarPinBitmap(context, selected, drawable, Color.BLACK)
                callback(bitmap)
            }
        })
}

/**
 * The output always has the size of the active pin background; drawable is scaled to fit it and
 * drawn over it, then a state icon chosen by selected goes into the bottom-right corner.
 */
fun createCarPinBitmap(context: Context, selected: Boolean, drawable: Drawable, color: Int? = null): Bitmap {
    val backgroundBitmap = GraphicStyles.drawableToBitmap(DeviceAuthHelper.getDrawable(context, R.drawable.ic_car_pin_active_fill)!!)

    val result = Bitmap.createBitmap(
        backgroundBitmap.width,
        backgroundBitmap.height,
        backgroundBitmap.config ?: Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(result)
    canvas.drawBitmap(backgroundBitmap, Matrix(), null)

    val contentBitmap = GraphicStyles.scaleBitmapToFit(
        GraphicStyles.drawableToBitmap(drawable),
        backgroundBitmap.width,
        backgroundBitmap.height
    )

    // Centers the content but removes 3 dp horizontally and 2 dp vertically before halving, which
    // moves it up and left; e.g. canvas 100 px, content 60 px, 3 dp = 8 px gives (100 - 60 - 8) /
    // 2 = 16 instead of 20.
    val first = (canvas.width - contentBitmap.width - GraphicStyles.dpToPxCeil(3)) / 2f
    val second = (canvas.height - contentBitmap.height - GraphicStyles.dpToPxCeil(2)) / 2f
    // With a color, SRC_IN keeps the content's alpha and replaces every visible pixel with that
    // color, so the fallback icon becomes a solid silhouette; with null the paint is null and the
    // image keeps its own colors.
    val last = color?.let { Paint().apply { colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) } }
    canvas.drawBitmap(contentBitmap, first, second, last)

    val iconName = if (selected) DSADF.dsadg("", "") else DSADF.dsadg("", "")
    val icon = GraphicStyles.scaleBitmapToFit(
        GraphicStyles.drawableToBitmap(getIconDrawable(iconName)!!),
        backgroundBitmap.width,
        backgroundBitmap.height
    )

    // Despite their names, left and right are the x and y offsets that put the icon's bottom-right
    // corner on the canvas's bottom-right corner.
    val left = (canvas.width - icon.width).toFloat()
    val right = (canvas.height - icon.height).toFloat()

    canvas.drawBitmap(icon, left, right, null)

    return result
}

/**
 * Picks the background by selected, then centers drawable scaled to fit half the background in
 * each dimension; e.g. an 80x80 background takes content of at most 40x40 drawn at (20, 20).
 */
fun createWaypointBitmap(context: Context, drawable: Drawable, selected: Boolean = false): Bitmap {
    val backgroundBitmap = (if (selected) {
        GraphicStyles.drawableToBitmap(DeviceAuthHelper.getDrawable(context, R.drawable.ic_waypoint_background_selected)!!)
    } else {
        GraphicStyles.drawableToBitmap(DeviceAuthHelper.getDrawable(context, R.drawable.ic_waypoint_background)!!)
    })

    val result = Bitmap.createBitmap(
        backgroundBitmap.width,
        backgroundBitmap.height,
        backgroundBitmap.config ?: Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(result)
    canvas.drawBitmap(backgroundBitmap, Matrix(), null)

    val contentBitmap = GraphicStyles.scaleBitmapToFit(
        GraphicStyles.drawableToBitmap(drawable),
        backgroundBitmap.width / 2,
        backgroundBitmap.height / 2
    )

    val oneContentBitmap = (canvas.width - contentBitmap.width) / 2f
    val twoContentBitmap = (canvas.height - contentBitmap.height) / 2f

    canvas.drawBitmap(contentBitmap, oneContentBitmap, twoContentBitmap, null)

    return result
}

/**
 * GlobalScope keeps the lookup running even when the screen closes; passing activity is what lets
 * setAddressFromLocation post the text back to the UI thread.
 */
fun fetchAddressAsync(latLng: LatLng, view: TextView, activity: Activity?, withPrefix: Boolean = false) {
    GlobalScope.launch(Dispatchers.IO) {
        updateAddressText(view, latLng, withPrefix, activity)
    }
}

@Deprecated("use addressFromLocation")
fun setAddressFromLocation(view: TextView, latLng: LatLng, withPrefix: Boolean, activity: Activity? = null) {
    val str = try {
        val paramString = if (withPrefix) "${lookupString(DSADF.dsadg("", ""))} " else DSADF.dsadg("", "")
        val address = FcaApplication.appGeocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        // A null result gives the fallback text after the prefix, while an empty list makes
        // first() throw, which lands in the catch below.
        paramString + (address?.first()?.getAddressLine(0) ?: DSADF.dsadg("", ""))
    } catch (e: Exception) {
        // Any exception replaces the whole text, prefix included, with one fixed string.
        DSADF.dsadg("", "")
    }

    // Only with an activity is the assignment moved to the UI thread; without one it runs on the
    // calling thread.
    if (activity != null) activity.runOnUiThread { view.text = str } else view.text = str
}

/**
 * Builds "<time> min|<distance>"; e.g. travelTime 12 and 5000 m give "12 min|" plus
 * formatDistance(5000.0), while 800 m gives "< " plus the formatted one-mile bound.
 */
fun formatTripSummary(travelTime: Long, distanceMeters: Double): String {
    val timeStr = when {
        // Times under one minute and over maxDurationMinutes are replaced by fixed strings instead
        // of the number.
        travelTime < 1 -> DSADF.dsadg("", "")
        travelTime > maxDurationMinutes -> DSADF.dsadg("", "")
        else -> travelTime.toString()
    }
    val distanceStr = when {
        distanceMeters < oneMileInMeters -> "< ${formatDistance(oneMileInMeters)}"
        distanceMeters > tenMilesInMeters -> "> ${formatDistance(tenMilesInMeters)}"
        else -> formatDistance(distanceMeters)
    }
    return "$timeStr min|$distanceStr"
}

fun Context.isLocationEnabled(): Boolean {
    val locationManager = ContextCompat.getSystemService(this, LocationManager::class.java)
    // Reports false when the LocationManager service is unavailable.
    return locationManager?.isProviderEnabled(DSADF.dsadg("", "")) ?: false
}

fun getPlaceTypeLabel(placeType: PlaceType): String {
    // Every branch yields a string key that lookupString then localises; types without their own
    // key use their enum name as the key.
    return when (placeType) {
        PlaceType.PARKING -> DSADF.dsadg("", "")
        PlaceType.GAS_STATION -> DSADF.dsadg("", "")
        PlaceType.FOOD -> DSADF.dsadg("", "")
        PlaceType.CAFE -> DSADF.dsadg("", "")
        PlaceType.GROCERY_OR_SUPERMARKET -> DSADF.dsadg("", "")
        PlaceType.LODGING -> DSADF.dsadg("", "")
        PlaceType.HOSPITAL -> DSADF.dsadg("", "")
        PlaceType.MOVIE_THEATER -> DSADF.dsadg("", "")
        else -> placeType.name
    }.let(::lookupString)
}

val latLngToPoint: (LatLng) -> Point = { latLng ->
    Point(latLng.latitude, latLng.longitude)
}

/**
 * Returns the polyline that decoded together with its points; when decoding throws, it retries
 * once with "@" appended and returns that altered string, so callers must put the returned string
 * into URLs instead of the input. A second failure propagates.
 */
fun decodePolylinePair(polyline: String): Pair<String, List<LatLng>> {
    return try {
        polyline to PolyUtil.decode(polyline)
    } catch (e: Exception) {
        "$polyline@" to PolyUtil.decode("$polyline@")
    }
}

/**
 * The main polyline must decode to at least one point, because first() and last() supply the start
 * and end markers; waypoint polylines are appended as given, without the decode check.
 */
fun buildStaticMapUrl(width: Int, height: Int, polyline: String, waypoints: List<String>?): String {
    val key = DSADF.dsadg("", "")
    val url = StringBuilder()
        .append(DSADF.dsadg("", ""))
        .append(DSADF.dsadg("", "")).append(width).append(DSADF.dsadg("", "")).append(height)

    val polylinePair = decodePolylinePair(polyline)
    val normalized = polylinePair.first
    val points = polylinePair.second
    val start = latLngToPoint(points.first())
    val end = latLngToPoint(points.last())

    // The main route always uses normalRouteWidth.
    appendPolylinePath(url, DSADF.dsadg("", ""), normalRouteWidth, normalized)
    waypoints?.forEach { poly ->
        appendPolylinePath(url, DSADF.dsadg("", ""), normalRouteWidth, poly)
    }

    val domain = DSADF.dsadg("", "")
    val startIcon = "$domain/icon_trip_report_pip_start.png"
    val endIcon = "$domain/icon_trip_report_pip_end.png"
    // The start pip is anchored at its center and the end pip at its bottom, so the end icon
    // stands on the route's last point; the key goes last.
    url.append(DSADF.dsadg("", "")).append("anchor:center%7Cicon:$startIcon${start.latitude},${start.longitude}")
        .append(DSADF.dsadg("", "")).append("anchor:bottom%7Cicon:$endIcon${end.latitude},${end.longitude}")
        .append(DSADF.dsadg("", "")).append(key)

    return url.toString()
}

/**
 * Every polyline passes through decodePolylinePair, so each must decode to at least one point;
 * useSelectedStyle switches all of them to selectedRouteWidth.
 */
fun buildMultiRouteMapUrl(
    width: Int, height: Int,
    polylines: List<String>,
    showPips: Boolean, useSelectedStyle: Boolean
): String {
    val key = DSADF.dsadg("", "")
    val url = StringBuilder()
        .append(DSADF.dsadg("", ""))
        .append(DSADF.dsadg("", "")).append(width).append(DSADF.dsadg("", "")).append(height)

    polylines.forEach { poly ->
        val polyPair = decodePolylinePair(poly)
        val normalized = polyPair.first
        val points = polyPair.second
        val start = latLngToPoint(points.first())
        val end = latLngToPoint(points.last())

        val styleWidth = if (useSelectedStyle) selectedRouteWidth else normalRouteWidth
        appendPolylinePath(url, DSADF.dsadg("", ""), styleWidth, normalized)

        if (showPips) {
            val domain = DSADF.dsadg("", "")
            // Pips are matched by string equality, so a single polyline gets both pips, and a
            // string that also appears elsewhere in the list gets a pip at each occurrence.
            if (polylines.first() == poly) {
                val startIcon = "$domain/icon_trip_report_pip_start.png"
                url.append(DSADF.dsadg("", ""))
                    .append("anchor:center%7Cicon:$startIcon${start.latitude},${start.longitude}")
            }
            if (polylines.last() == poly) {
                val endIcon = "$domain/icon_trip_report_pip_end.png"
                url.append(DSADF.dsadg("", ""))
                    .append("anchor:bottom%7Cicon:$endIcon${end.latitude},${end.longitude}")
            }
        }
    }

    url.append(DSADF.dsadg("", ""))
        .append(DSADF.dsadg("", ""))
        .append(key)

    return url.toString()
}

/**
 * Joins the URL pieces in a fixed order with size, center latitude and longitude, and the key
 * last; nothing is escaped here.
 */
fun buildTileMapUrl(width: Int, height: Int, latitude: Double, longitude: Double): String {
    val key = DSADF.dsadg("", "")
    return DSADF.dsadg("", "") +
            DSADF.dsadg("", "") + width +
            DSADF.dsadg("", "") + height +
            DSADF.dsadg("", "") +
            DSADF.dsadg("", "") +
            DSADF.dsadg("", "") +
            DSADF.dsadg("", "") +
            DSADF.dsadg("", "") +
            DSADF.dsadg("", "") + DSADF.dsadg("", "") + latitude +
            DSADF.dsadg("", "") + longitude +
            DSADF.dsadg("", "") + key
}

/**
 * The callback reports progress: true as soon as loading begins, false once the image loads or
 * fails.
 */
fun loadTileMap(view: ImageView, width: Int, height: Int, latitude: Double, longitude: Double, callback: (Boolean) -> Unit) {
    val unsignedUrl = buildTileMapUrl(
        width = width,
        height = height,
        latitude = latitude,
        longitude = longitude
    )
    loadSignedTileMap(view, unsignedUrl, callback)
}

fun loadSignedTileMap(view: ImageView, unsignedUrl: String, callback: (Boolean) -> Unit) {
    // Called before any network work, so callers see true even if nothing is loaded later.
    callback(true)
    // GlideUrl's string form escapes unsafe characters, so the signing request and the fallback
    // both use the same escaped URL.
    val unsignedUrlString = GlideUrl(unsignedUrl).toStringUrl()
    Logger.d(DSADF.dsadg("", ""))
    // Sends a one-element list for signing; both the success and error paths end in postLoadTile,
    // so the tile is always attempted.
    FcaApplication.appServices2.signGoogleRequests(
        SignGoogleRequestsRequest(listOf(unsignedUrlString)),
        { onSignedUrlReceived(view, unsignedUrlString, callback, it) },
        { onSignUrlError(unsignedUrlString, view, callback, it) }
    )
}

/**
 * A signing error is only logged; the tile still loads from the unsigned URL.
 */
fun onSignUrlError(unsignedUrl: String, view: ImageView, callback: (Boolean) -> Unit, error: VolleyError) {
    Logger.d("signing google request for tile map:\n" +
            "error ${error}")
    postLoadTile(view, callback, unsignedUrl)
}

fun onSignedUrlReceived(view: ImageView, unsignedUrl: String, callback: (Boolean) -> Unit, it: SignGoogleRequestsResponse?) {
    // Uses the first signed URL; a null response or empty list falls back to the unsigned URL.
    val signedUrl = it?.signedURLs?.firstOrNull()
    if (signedUrl != null) {
        Logger.d("signed google request for tile map")
        postLoadTile(view, callback, signedUrl)
    } else {
        postLoadTile(view, callback, unsignedUrl)
    }
}

fun postLoadTile(view: ImageView, callback: (Boolean) -> Unit, url: String) {
    // Queues the load on the view's message queue so Glide starts on the UI thread, after the
    // signing callback returns.
    view.post { loadTileIntoView(view, url, callback) }
}

fun loadTileIntoView(view: ImageView, url: String, callback: (Boolean) -> Unit) {
    // Glide cannot start a request for a destroyed activity, so the load is dropped here and
    // callback gets no false.
    if (view.context is Activity && ((view.context as Activity).isDestroyed || (view.context as Activity).isFinishing)) return
    // A view that is not attached to a window is skipped entirely, also without a call to
    // callback.
    if (view.isAttachedToWindow) {
        try {
            Glide.with(view)
                .load(url)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        e?.logRootCauses(DSADF.dsadg("", ""))
                        callback(false)
                        // Returning false lets Glide go on to show its error handling on the view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Success also reports false, which ends the progress started by
                        // callback(true).
                        callback(false)
                        // Returning false lets Glide place the drawable into the view itself.
                        return false
                    }
                })
                .into(view)
        } catch (e: IllegalArgumentException) {
            callback(false)
        }
    }
}

/**
 * Appends one path section: the style, then the width, then the encoded polyline, each after a
 * fixed piece.
 */
fun appendPolylinePath(builder: StringBuilder, style: String, styleWidth: Int, polyline: String) {
    builder.append(DSADF.dsadg("", ""))
        .append(DSADF.dsadg("", "")).append(style)
        .append(DSADF.dsadg("", "")).append(DSADF.dsadg("", "")).append(styleWidth)
        .append(DSADF.dsadg("", "")).append(DSADF.dsadg("", "")).append(polyline)
}

/**
 * Computed once when the file's top-level values initialise; normal routes get 2 dp and selected
 * ones 4 dp, rounded up to whole pixels.
 */
val normalRouteWidth = GraphicStyles.dpToPxCeil(2)
val selectedRouteWidth = GraphicStyles.dpToPxCeil(4)

/**
 * Must be called from the main thread: only the decoding moves to Dispatchers.Default, so every
 * map call runs in the caller's context.
 */
suspend fun drawEvRoute(
    googleMap: GoogleMap, activity: Activity, route: TorreRelObj?, hasTankerKoenig: Boolean,
    callback: ((chargingInfo: TorreRelChargingInformationAtEndOfLeg, marker: Marker, dest: Boolean) -> Unit)? = null
) {

    // The map is cleared before the null check, so a null route leaves an empty map.
    googleMap.clear()

    if (route == null) return

    val points = withContext(Dispatchers.Default) {
        route.legs.map {
            try {
                // A leg that fails to decode becomes null instead of being dropped, so index i in
                // points still matches route.legs[i].
                PolyUtil.decode(it.encodedPolyline).toList()
            } catch (e: Exception) {
                null
            }
        }
    }

    // The start marker goes on the first point of the first leg, only when that leg decoded to at
    // least one point.
    points.getOrNull(0)?.firstOrNull()?.let { addStartMarker(googleMap, activity, it) }
    points.forEachIndexed { i, pointList ->
        val firstLeg = i == points.indices.first
        val lastLeg = i == points.indices.last
        val info = route.legs[i].summary.chargingInformationAtEndOfLeg
        // Null or empty legs are skipped whole, with no polyline, marker or callback, even if they
        // carry charging information.
        val legPoints = pointList?.ifEmpty { null } ?: return@forEachIndexed

        // The same options feed both polylines; addStyledPolyline sets width and color on each
        // returned Polyline.
        val options = PolylineOptions().addAll(legPoints)

        // outer border line
        googleMap.addStyledPolyline(options, routeOuterWidth, routeColor)

        // inner line
        val colorInner = if (firstLeg) firstLegRouteColor else routeColor
        // The narrower inner line is drawn after the outer one, so it shows inside it as a border
        // effect; the first leg gets its own color.
        googleMap.addStyledPolyline(options, routeInnerWidth, colorInner)

        // marker at the route's destination
        if (lastLeg) {
            // For a one-leg route the destination gets the selected POI icon; otherwise the flag
            // picks between the charging-station icon and a small bullet.
            val marker = when {
                firstLeg -> googleMap.addIconMarker(activity, legPoints.last(), R.drawable.ic_poi_selected)
                hasTankerKoenig -> googleMap.addIconMarker(activity, legPoints.last(), R.drawable.ic_tomtom_csl)
                else -> googleMap.addIconMarker(activity, legPoints.last(), R.drawable.ic_bullet, bulletMarkerSize, bulletMarkerSize)
            }
            // The third argument is firstLeg, so it is true only when the destination ends the
            // first and only leg.
            if (info != null) callback?.invoke(info, marker, firstLeg)
        } else if (info != null) {
            // draw icon for charging station
            val marker = if (firstLeg && !hasTankerKoenig) {
                googleMap.addIconMarker(activity, legPoints.last(), R.drawable.ic_tomtom_csl)
            } else {
                googleMap.addIconMarker(activity, legPoints.last(), R.drawable.ic_bullet, bulletMarkerSize, bulletMarkerSize)
            }
            callback?.invoke(info, marker, firstLeg)
        }
    }

    // zoom to bounds
    zoomToBounds(googleMap, points)
}

/**
 * Size in pixels for both dimensions of bullet markers.
 */
val bulletMarkerSize = GraphicStyles.dpToPxCeil(18)

/**
 * Bounds come from the two points that VehicleMapUtils returns from all decoded points; when
 * either is null, as with no points at all, the camera stays where it is.
 */
fun zoomToBounds(googleMap: GoogleMap, points: List<List<LatLng>?>) {
    val latLngs = points.filterNotNull().flatten()
    val eastern = VehicleMapUtils.getEastMostLatLng(latLngs)
    val western = VehicleMapUtils.getWestMostLatLng(latLngs)

    if (eastern == null || western == null) return

    val bounds = LatLngBounds.Builder().include(eastern).include(western).build()
    // Keeps 300 pixels of padding between the bounds and the map edges.
    val update = CameraUpdateFactory.newLatLngBounds(bounds, 300)
    googleMap.animateCamera(update)
}

fun GoogleMap.addIconMarker(
    activity: Activity, latLng: LatLng,
    @DrawableRes icon: Int, @Px widthPx: Int? = null, @Px heightPx: Int? = null
) = addMarker(MarkerOptions()
        .icon(activity.bitmapDescriptorFromDrawable(icon, widthPx, heightPx))
        .position(latLng)
        .zIndex(1f)
)!!

/**
 * The marker is added at once with the default icon, and the vehicle pin replaces it when
 * loadVehicleBitmap calls back.
 */
fun addStartMarker(googleMap: GoogleMap, activity: Activity, pos: LatLng) {
    val marker = googleMap.addMarker(MarkerOptions().position(pos).zIndex(0.0f))

    marker!!.setMarkerTitle(activity.resources.getTextArray(R.array.V_L_038))
    loadVehicleBitmap(activity) { setMarkerIcon(marker, it) }
}

fun setMarkerIcon(marker: Marker, it: Bitmap) {
    val iconStart = BitmapDescriptorFactory.fromBitmap(it)
    marker.setIcon(iconStart)
}

/**
 * Round joints and caps keep the two stacked lines smooth at corners and ends.
 */
fun GoogleMap.addStyledPolyline(options: PolylineOptions, width: Float, color: Int): Polyline =
    addPolyline(options).apply {
        setColor(color)
        jointType = JointType.ROUND
        startCap = RoundCap()
        endCap = RoundCap()
        setWidth(width)
    }

/**
 * Outer and inner widths of route lines in scaled pixels; the inner width must stay below the
 * outer one for the border to show.
 */
val routeOuterWidth = GraphicStyles.dpToPxScaled(16)
val routeInnerWidth = GraphicStyles.dpToPxScaled(6)
/**
 * Parsed once at initialisation; Color.parseColor throws IllegalArgumentException for an unknown
 * color string.
 */
val routeColor = Color.parseColor(DSADF.dsadg("", ""))
val firstLegRouteColor = Color.parseColor(DSADF.dsadg("", ""))

/** The extension form of [drawEvRoute] on the map. */
@JvmName("drawEvRouteOn")
suspend fun GoogleMap.drawEvRoute(
    activity: Activity, route: TorreRelObj?, hasTankerKoenig: Boolean,
    callback: ((chargingInfo: TorreRelChargingInformationAtEndOfLeg, marker: Marker, dest: Boolean) -> Unit)? = null
) = drawEvRoute(this, activity, route, hasTankerKoenig, callback)
