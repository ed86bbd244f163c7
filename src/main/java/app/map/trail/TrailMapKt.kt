/*
 * Draws off-road trips on a Google Map and builds an altitude line chart from a trip's
 * breadcrumbs. On the map side, setupMap clears the map and installs listeners first. drawTrips or
 * drawTrailPolylines then decode each encoded trail and draw it as a wide dark-blue line under a
 * narrower light-blue one. They return every drawn point plus a lookup from the top polyline's id
 * to a trip or session id, so a caller can frame the route and resolve what a line belongs to. On
 * the chart side, setupElevationChart builds or refreshes the single data set, and
 * highlightChartValue selects an entry by its breadcrumb index.
 */
package app.map.trail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.DashPathEffect
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.util.CustomMarkerView
import app.util.GraphicStyles
import app.util.decodePolylinePair
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2Trips
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap

/**
 * Adds the given points as a polyline, then styles the returned object; the returned Polyline
 * gives callers its id for lookups.
 */
fun addStyledPolyline(
    googleMap: GoogleMap,
    psWithPoints: PolylineOptions,
    widthPx: Float,
    color: Int,
    isClickable: Boolean
): Polyline = googleMap.addPolyline(psWithPoints).apply {
    this.isClickable = isClickable
    this.color = color
    // Round joints and caps keep a thick trail smooth at sharp bends and at its two ends.
    jointType = JointType.ROUND
    startCap = RoundCap()
    endCap = RoundCap()
    width = widthPx
}

/**
 * The 0.5,0.5 anchor centres the icon on the coordinate instead of putting its bottom edge there;
 * the !! turns a null result from addMarker into a NullPointerException.
 */
fun addIconMarker(
    googleMap: GoogleMap,
    position: LatLng,
    iconDescriptor: BitmapDescriptor,
): Marker = googleMap.addMarker(
    MarkerOptions().apply {
        position(position)
        anchor(0.5f,0.5f)
        icon(iconDescriptor) }
)!!

/**
 * Animates the camera to the smallest box holding both points; if either point is null, nothing
 * happens.
 */
fun fitCameraToBounds(
    googleMap: GoogleMap,
    startPoint: LatLng?,
    endPoint: LatLng?,
    isBottomSheetExpanded:Boolean
) {
    if (startPoint != null && endPoint != null) {
        val builder = LatLngBounds.Builder().apply {
            include(startPoint)
            include(endPoint)
        }
        val bounds = builder.build()
        // 150 px of padding inside the bounds keeps the start and end icons away from the screen
        // edge.
        val padding = 150
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
       // Map padding is set before the camera is animated, so the bounds fit the visible area
       // above the bottom sheet: 650 px are reserved when the sheet is expanded and 100 px when it
       // is not.
       googleMap.setPadding(0, 0, 0, if(isBottomSheetExpanded) 650 else 100)
        googleMap.animateCamera(cameraUpdate)
    }
}

/**
 * Adds the start marker first and then the end marker through addIconMarker; the pair keeps that
 * order, start then end.
 */
fun addMarkerPair(
    googleMap: GoogleMap,
    startPoint: LatLng,
    endPoint: LatLng,
    startIconDescriptor: BitmapDescriptor,
    endIconDescriptor: BitmapDescriptor,
): Pair<Marker, Marker> {
    val startMarker = addIconMarker(
        googleMap = googleMap,
        position = startPoint,
        iconDescriptor = startIconDescriptor
    )
    val endMarker = addIconMarker(
        googleMap = googleMap,
        position = endPoint,
        iconDescriptor = endIconDescriptor
    )

    return Pair(startMarker, endMarker)
}

/**
 * The marker is created hidden and only shown once its bitmap icon is set, so the default pin
 * never flashes on screen.
 */
fun addBitmapMarker(
    googleMap: GoogleMap,
    position: LatLng,
    bitmap: Bitmap,
    zIndex: Float,
    breadCrumb: ORPV2BreadCrumbs? = null
): Marker {
    val markerOptions = MarkerOptions().apply {
        position(position)
        zIndex(zIndex)
        visible(false)
    }

    return googleMap.addMarker(markerOptions)!!.also { marker ->
        val markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap)
        marker.apply {
            this?.isVisible = true
            this?.setIcon(markerIcon)
            // The tag is set only when a breadcrumb is passed, so a click handler can read that
            // breadcrumb back from the marker.
            breadCrumb?.let {
                this?.tag = it
            }
        }
    }!!
}

/**
 * Uses the same hidden-then-shown pattern with the waypoint drawable at z-index 1; if the drawable
 * or its bitmap is null, the marker is still returned but stays invisible.
 */
fun addWaypointMarker(
    googleMap: GoogleMap,
    context: Context,
    latLng: LatLng
): Marker {
    val markerOptions = MarkerOptions().apply {
        position(latLng)
        zIndex(1.0f)
        visible(false)
    }

    return googleMap.addMarker(markerOptions)!!.also { marker ->
        val drawable = AppCompatResources.getDrawable(
            context,
            R.drawable.ic_graph_new_waypoint
        )
        val bitmap = drawable?.let { GraphicStyles.drawableToBitmap(drawable) }
        bitmap?.let {
            val markerIcon = BitmapDescriptorFactory.fromBitmap(it)
            marker.apply {
                this?.isVisible = true
                this?.setIcon(markerIcon)
            }
        }
    }!!
}

/**
 * A null onMapClick leaves clicks with no effect.
 */
fun setupMap(
    googleMap: GoogleMap,
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: OnMapLoadedCallback
) = googleMap.apply {
    setOnMapClickListener { latLng ->
        onMapClick?.invoke(latLng)
    }
    // Removes every polyline and marker already on the map, so drawing must come after this call.
    clear()
    // Work that needs the map laid out, such as a newLatLngBounds camera update in
    // fitCameraToBounds, can be run from this callback.
    setOnMapLoadedCallback(onMapLoaded)
}

/**
 * Draws only the first encoded trail of each trip and returns every decoded point, for framing,
 * plus a map from the top polyline's id to its trip.
 */
fun drawTrips(
    googleMap: GoogleMap,
    context: Context,
    tripsList: List<ORPV2Trips>
): Pair<List<LatLng>, HashMap<String, ORPV2Trips>> {
    val allPoints: MutableList<LatLng> = ArrayList()
    val breadcrumbPolylineMap = hashMapOf<String, ORPV2Trips>()
    tripsList.forEach { orpv2Trips ->
        var polylineTrails: Pair<String?, List<LatLng>>? = orpv2Trips.encodedTrailMaps?.first()?.let { decodePolylinePair(it) }
        // When the trip has no trails or decoding gives null, a single point at 0,0 is drawn
        // instead, so each trip still gets a polyline and a map entry.
        if (polylineTrails == null) {
            polylineTrails = Pair(
                orpv2Trips.encodedTrailMaps?.first(),
                listOf(LatLng(0.0, 0.0))
            )
        }

        val geoPoints = polylineTrails.second
        allPoints.addAll(geoPoints)
        val psWithPoints = PolylineOptions().addAll(geoPoints)

        // The wide dark line goes down first, so the narrower light line drawn over it leaves a
        // dark border: 14 dp minus 8 dp leaves 3 dp on each side.
        addStyledPolyline(
            googleMap = googleMap,
            psWithPoints = psWithPoints,
            widthPx = GraphicStyles.dpToPxScaled(14),
            color = ContextCompat.getColor(
                context,
                R.color.default_blue
            ),
            isClickable = false
        )

        val polyline = addStyledPolyline(
            googleMap = googleMap,
            psWithPoints = psWithPoints,
            widthPx = GraphicStyles.dpToPxScaled(8),
            color = ContextCompat.getColor(
                context,
                R.color.light_blue
            ),
            isClickable = false
        )
        // Only the top line's id is keyed, so a lookup by the border line's id finds nothing.
        breadcrumbPolylineMap[polyline.id] = orpv2Trips
    }

    return Pair(allPoints, breadcrumbPolylineMap)
}

/**
 * Unlike drawTrips, this draws every encoded trail of each trip. For example, a trip with 3 trails
 * adds 6 polylines to the map, 3 to the returned list and 3 map entries that all hold the same
 * session id.
 */
fun drawTrailPolylines(
    googleMap: GoogleMap,
    context: Context,
    tripsList: List<ORPV2Trips>
): Triple<List<LatLng>, HashMap<String, String>, List<Polyline>> {
    val allPoints: MutableList<LatLng> = ArrayList()
    val sessionIdPolylineMap = hashMapOf<String, String>()
    val polylines = mutableListOf<Polyline>()
    tripsList.forEach { orpv2Trips ->
        orpv2Trips.encodedTrailMaps?.forEach { encodedTrailMap ->
            var polylineTrails: Pair<String?, List<LatLng>>? = decodePolylinePair(encodedTrailMap)
            if (polylineTrails == null) {
                // The fallback pairs a single 0,0 point with the trip's first encoded trail, not
                // the one that failed to decode.
                polylineTrails = Pair(
                    orpv2Trips.encodedTrailMaps?.first(),
                    listOf(LatLng(0.0, 0.0))
                )
            }

            val geoPoints = polylineTrails.second
            allPoints.addAll(geoPoints)
            val psWithPoints = PolylineOptions().addAll(geoPoints)

            addStyledPolyline(
                googleMap = googleMap,
                psWithPoints = psWithPoints,
                widthPx = GraphicStyles.dpToPxScaled(14),
                color = ContextCompat.getColor(
                    context,
                    R.color.default_blue
                ),
                isClickable = false
            )

            val polyline = addStyledPolyline(
                googleMap = googleMap,
                psWithPoints = psWithPoints,
                widthPx = GraphicStyles.dpToPxScaled(8),
                color = ContextCompat.getColor(
                    context,
                    R.color.light_blue
                ),
                isClickable = false
            )
            // Only the top light-blue lines are collected; the dark border lines stay on the map
            // but are not returned.
            polylines.add(polyline)
            // Trips without a sessionId still have their lines drawn and listed, but those lines
            // get no map entry.
            orpv2Trips.sessionId?.let {
                sessionIdPolylineMap[polyline.id] = it
            }
        }
    }

    return Triple(allPoints, sessionIdPolylineMap, polylines)
}

/**
 * Any type other than hybrid, such as terrain, switches to hybrid, and hybrid switches to normal;
 * the resulting type is returned so the caller can reflect it.
 */
fun toggleMapType(
    googleMap: GoogleMap
): Int {
    if (googleMap.mapType != GoogleMap.MAP_TYPE_HYBRID) {
        googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
    } else {
        if (googleMap.mapType != GoogleMap.MAP_TYPE_NORMAL) {
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }

    return googleMap.mapType
}


/**
 * Plots breadcrumb altitudes with the breadcrumb index as x. A breadcrumb with a null altitude is
 * skipped, which leaves a gap in x rather than shifting later points. The first point gets the
 * start icon. The last point and each flagged waypoint with a non-blank type get the end icon.
 */
fun setupElevationChart(
    lineChart: LineChart,
    context: Context,
    markerIconBitmap: Bitmap?,
    breadCrumbsList: List<ORPV2BreadCrumbs>?, listener : OnChartValueSelectedListener) {

    //chart view entries list
    val chartEntries = ArrayList<Entry>()

    // no description text
    lineChart.description.isEnabled = false

    // Touch must stay on for taps to select values, which reach the listener and show the marker
    // view.
    lineChart.setTouchEnabled(true)

    lineChart.setOnChartValueSelectedListener (listener)

    lineChart.setDrawGridBackground(false)

    // create a custom MarkerView and specify the layout
    // to use for it
    val markerView = CustomMarkerView(context, R.layout.graph_marker_layout)
    // The marker view is given the chart so it can place itself relative to the chart's area.
    markerView.chartView = lineChart
    markerIconBitmap?.let{
        markerView.setMarkerIcon(it)
    }
    lineChart.marker = markerView

    // enable scaling and dragging
    lineChart.isDragEnabled = true
    lineChart.setScaleEnabled(false)
    lineChart.setPinchZoom(true)

    lineChart.legend.isEnabled = false
    lineChart.legend.form = Legend.LegendForm.LINE


    // All three axes are hidden, so only the line, its fill and the highlight are drawn.
    val xAxis = lineChart.xAxis
    xAxis.disableGridDashedLine()
    xAxis.setDrawAxisLine(false)
    xAxis.setDrawGridLines(false)
    xAxis.isEnabled = false

    val yAxis = lineChart.axisRight
    yAxis.setDrawAxisLine(false)
    yAxis.setDrawGridLines(false)
    yAxis.isEnabled = false

    lineChart.axisLeft.isEnabled = false


    // In a one-item list, index 0 is also the last index, and the first branch wins, so that point
    // gets the start icon.
    breadCrumbsList?.forEachIndexed { index, breadCrumb ->
        val altitude: Double? = breadCrumb.altitude
        if (index == 0) {
            altitude?.let {
                chartEntries.add(
                    Entry(
                        index.toFloat(), it.toFloat(), ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_graph_start
                        )
                    )
                )
            }
        } else if (index == breadCrumbsList.lastIndex) {
            altitude?.let {
                chartEntries.add(
                    Entry(
                        index.toFloat(), it.toFloat(), ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_graph_end
                        )
                    )
                )
            }
        } else {
            val wayPointType = breadCrumb.wayPointType1
            // isWayPoint == true treats a null flag as not a waypoint.
            if (breadCrumb.isWayPoint == true && !wayPointType.isNullOrBlank())
                altitude?.let {
                    chartEntries.add(
                        Entry(
                            index.toFloat(), it.toFloat(), ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_graph_end

                            )
                        )
                    )
                }
            else
                altitude?.let { chartEntries.add(Entry(index.toFloat(), it.toFloat())) }
        }
    }

    //check if data exist
    if (lineChart.data != null && lineChart.data.dataSetCount > 0) {
        //data exist and is set to view

        (lineChart.data.getDataSetByIndex(0) as LineDataSet).apply {
            // The existing data set keeps its styling and only gets new entries; the data set,
            // data and chart are notified in that order so ranges are recomputed before the
            // redraw.
            values = chartEntries
            notifyDataSetChanged()
        }
        lineChart.data.notifyDataChanged()
        lineChart.notifyDataSetChanged()
        lineChart.invalidate()
    } else {
        //create line set
        val lineDataSet = LineDataSet(chartEntries, null).apply {
            //line is drawn with icon
            setDrawIcons(true)
            //width of line
            lineWidth = 3f
            //color of line
            color = ContextCompat.getColor(context, R.color.default_blue)
            //set fill drawable
            fillDrawable = ContextCompat.getDrawable(context, R.drawable.graph_background)
            //highlight line color
            highLightColor = Color.BLACK
            //highlight line width
            highlightLineWidth = 2f
            //should circles be drawn
            setDrawCircles(false)
            //should draw hole in circle
            setDrawCircleHole(false)

            circleRadius = 1f

            //set width of legend form
            formLineWidth = 2f

            //gives broken line effect
            formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)

            formSize = 15f
            //hide values
            setDrawValues(false)
            //enable dashed highlight line
            enableDashedHighlightLine(20f, 10f, 0f)
            //should fill color
            setDrawFilled(true)
            // The fill runs down to the left axis minimum, read at draw time, so it reaches the
            // chart bottom even though that axis is hidden.
            fillFormatter =
                IFillFormatter { _: ILineDataSet?, _: LineDataProvider? ->
                    // fill down to the left axis minimum
                    getChartFillLevel(
                        lineChart
                    )
                }

            // Only a vertical line marks the selected x position; no horizontal line is drawn.
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(true)
        }

        //set data sets to line data object
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(lineDataSet)

        // The chart holds exactly one data set at index 0, which the refresh branch and
        // highlightChartValue both rely on.
        lineChart.data = LineData(dataSets)

        lineChart.invalidate()
    }

}

/**
 * Reads the minimum of the hidden left axis, which the chart derives from the plotted altitudes.
 */
fun getChartFillLevel(lineChart: LineChart) = lineChart.axisLeft.axisMinimum

/**
 * Highlights the entry whose x equals entryIndex in data set 0, so the argument is a breadcrumb
 * index, not a position in the entry list. For example, if breadcrumb 2 was skipped for a null
 * altitude, passing 3 still selects breadcrumb 3.
 */
fun highlightChartValue(lineChart: LineChart, entryIndex: Int) {
    lineChart.highlightValues(
        arrayOf(
            Highlight(
                entryIndex.toFloat(),
                0,
                0
            )
        )
    )
}
