/*
 * Builds the custom Google Maps info window for trip report markers from the DriveAlert stored in
 * each marker's tag. A marker whose DriveAlert has a distance shows duration and distance. Any
 * other marker shows a single point in time. Either way, the marker is reported to
 * TripReportMapFragment as selected.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import app.locale.resolveLocale
import app.util2.createDateFormat
import app.util2.makeGone
import com.zaldetra.global.myuconnect.databinding.InfoWindowTripReportBinding
import com.zaldetra.global.myuconnect.model.tripreport.DriveAlert
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.xtn.seapsdk.DSADF
import java.text.DateFormat

/**
 * 信息窗（地图点标签）处理
 */
class TripReportInfoWindowAdapter(
    private val inflater: LayoutInflater,
    private val fragment: TripReportMapFragment
) : GoogleMap.InfoWindowAdapter {

    /**
     * The binding is inflated without a parent because Google Maps takes the returned root view as
     * it is.
     */
    @SuppressLint("InflateParams")
    override fun getInfoWindow(marker: Marker): View? {
        // Markers whose tag is not a DriveAlert get null, so the map falls back to its own window.
        val data = marker.tag as? DriveAlert ?: return null
        val view = InfoWindowTripReportBinding.inflate(inflater)
        // 行程，显示行程时长/距离
        val distance = data.distance
        // A non-null distance marks a trip, formatted through the fragment's shared helpers; a
        // missing duration shows the DSADF.dsadg string.
        if (distance != null) {
            // 行程时长
            view.infoWindowTripReportClockTv.text =
                data.duration?.let { TripReportMapFragment.formatElapsed(it.toLong()) } ?: DSADF.dsadg("", "")
            // 行程距离
            view.infoWindowTripReportDistanceTv.text = TripReportMapFragment.formatDistance(distance.toDouble())
            // 无发生时间
            view.infoWindowTripReportCalendarIcon.makeGone()
            // The trip layout is returned early only when makeGone on the calendar text returns
            // non-null; otherwise the event layout below overwrites the clock text.
            if (view.infoWindowTripReportCalendarTv.makeGone() != null) {
                fragment.setSelectedMarker(marker)
                return view.root
            }
        }

        // 事件，显示单点时间
        val timeFormat = createDateFormat()
        // This is a SHORT time-of-day format in the locale given by resolveLocale.
        val dateFormat = DateFormat.getTimeInstance(
            DateFormat.SHORT,
            resolveLocale(DSADF.dsadg("", ""))
        )
        // The clock text gets the time of day of the alert.
        view.infoWindowTripReportClockTv.text = dateFormat.format(data.time)
        // The calendar text gets the same instant through the createDateFormat formatter.
        view.infoWindowTripReportCalendarTv.text = timeFormat.format(data.time)
        // 无行驶距离
        view.infoWindowTripReportDistanceTv.makeGone()
        // The distance icon is hidden together with its text, so an event shows no empty distance
        // row.
        view.infoWindowTripReportDistanceIcon.makeGone()

        // Selection is recorded only when a view is actually returned, never for the null case.
        fragment.setSelectedMarker(marker)
        return view.root
    }

    /**
     * Returning null here means the whole window comes from getInfoWindow.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
