package app.map.trail

import android.content.Context
import android.graphics.Bitmap
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2Trips

// The trail map and chart helpers in the receiver forms the smooth-track screen calls them with.

/** Fits the camera to the trail between [northeast] and [southwest], above the card where [padding] (the card is open). */
@JvmName("fitCameraToBoundsOf")
fun GoogleMap.fitCameraToBounds(northeast: LatLng?, southwest: LatLng?, padding: Boolean) =
    fitCameraToBounds(this, northeast, southwest, isBottomSheetExpanded = padding)

@JvmName("addBitmapMarkerOf")
fun GoogleMap.addBitmapMarker(position: LatLng, bitmap: Bitmap, zIndex: Float): Marker =
    addBitmapMarker(this, position, bitmap, zIndex)

@JvmName("setupElevationChartOf")
fun LineChart.setupElevationChart(
    context: Context,
    vehicleMarkerBitmap: Bitmap?,
    breadcrumbs: List<ORPV2BreadCrumbs>?,
    distanceSelectListener: OnChartValueSelectedListener
) = setupElevationChart(this, context, vehicleMarkerBitmap, breadcrumbs, distanceSelectListener)

/** Clears the map and calls [onReadyCallback] once it is drawn; the map itself is returned. */
@JvmName("setupMapOf")
fun GoogleMap.setupMap(onReadyCallback: GoogleMap.OnMapLoadedCallback): GoogleMap =
    setupMap(this, onMapLoaded = onReadyCallback)

@JvmName("drawTripsOf")
fun GoogleMap.drawTrips(context: Context, tripsList: List<ORPV2Trips>): Pair<List<LatLng>, HashMap<String, ORPV2Trips>> =
    drawTrips(this, context, tripsList)

@JvmName("addMarkerPairOf")
fun GoogleMap.addMarkerPair(
    startPoint: LatLng,
    endPoint: LatLng,
    startIconDescriptor: BitmapDescriptor,
    endIconDescriptor: BitmapDescriptor
): Pair<Marker, Marker> = addMarkerPair(this, startPoint, endPoint, startIconDescriptor, endIconDescriptor)

@JvmName("toggleMapTypeOf")
fun GoogleMap.toggleMapType(): Int = toggleMapType(this)

@JvmName("addStyledPolylineOf")
fun GoogleMap.addStyledPolyline(psWithPoints: PolylineOptions, width: Float, color: Int, isClickable: Boolean): Polyline =
    addStyledPolyline(this, psWithPoints, width, color, isClickable)
