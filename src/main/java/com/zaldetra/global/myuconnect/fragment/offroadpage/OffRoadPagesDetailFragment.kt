/*
 * Shows the details of one off-road trip: its title, date, start and end coordinates, distance,
 * duration, times, and roll, pitch and altitude against the best recorded values. The screen reads
 * the trip from a TripViewModel's `trip` LiveData. When the fragment sits inside an
 * OffRoadPagesMapFragment, that LiveData belongs to the map fragment. onViewCreated first fixes
 * the formats and day boundaries, then wires the close controls, then registers three observers.
 * Each observer rewrites its own group of views every time the trip is emitted. A missing value
 * falls back to a DSADF.dsadg string.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.offroad.trip.viewmodel.TripViewModel
import app.ui.base.BaseLoginFragment
import app.util.convertDistance
import app.util.formatDateWithTime
import app.util.formatValueUnit
import app.util.startOfDay
import app.util.startOfDayMillis
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class OffRoadPagesDetailFragment : BaseLoginFragment() {

    // Shared with the enclosing map fragment when there is one
    private val viewModel by viewModels<TripViewModel>({ findMapFragment() ?: this })

    private lateinit var dateFormat: DateFormat
    private lateinit var timeFormat: DateFormat
    /**
     * These are start-of-day epoch millis, computed once per view creation in initFormats.
     * formatDate compares against them by exact equality.
     */
    private var todayStartMillis = 0L
    private var yesterdayStartMillis = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_off_road_pages_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before the observers are registered. Registering an observer can deliver
        // the current trip at once, and formatDate and formatTime read these fields.
        initFormats()
        setupButtons()

        observeTripInfo()
        observeTripStats()
        observePerformance()
    }

    private fun initFormats() {
        val cal = Calendar.getInstance()

        todayStartMillis = cal.startOfDay().timeInMillis
        // Yesterday is taken as exactly 24 hours of milliseconds (86,400,000) before today's
        // start.
        yesterdayStartMillis = todayStartMillis - 86400_000

        dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    }

    private fun setupButtons() {
        // Tapping the toolbar also closes the details. It does the same as the close button.
        view?.findViewById<ConstraintLayout>(R.id.toolbar)?.setOnClickListener {
            closeORPDetails()
        }

        view?.findViewById<ConstraintLayout>(R.id.constraint_close_btn)?.let { closeBtn ->
            closeBtn.setOnClickListener { closeORPDetails() }
            // The close button gets its formatted description from the V_OP_006 text array.
            setFormattedDescription(closeBtn, closeBtn.resources.getTextArray(R.array.V_OP_006))
        }
    }

    private fun observeTripInfo() {
        viewModel.trip.observe(viewLifecycleOwner) { trip ->
            // Title
            view?.findViewById<LocalizedTextView>(R.id.orp_trail_name_tv)?.apply {
                // The title is composed only when both the municipality and the country code are
                // present. Otherwise the fallback string is shown.
                text = if (trip?.address?.municipality != null && trip?.address?.countryCode != null) {
                    lookupString(DSADF.dsadg("", "")) + " ${trip?.address?.municipality}, ${trip?.address?.countryCode}"
                } else {
                    DSADF.dsadg("", "")
                }
            }

            // Analytics
            val country = trip?.address?.country
            val municipality = trip?.address?.municipality
            // Kotlin templates render a null country or municipality as the text "null". A trip
            // with neither gives "trip-null null".
            val trackingValue = "trip-$country $municipality"
            // A tracking click is sent on every emission of the trip, not only on the first
            // display.
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                trackingValue,
                linkType = LinkType.CONTENT
            )

            // Date
            view?.findViewById<LocalizedTextView>(R.id.orp_date_tv)?.apply {
                // Without a start time, the fallback string is shown instead of formatDate's
                // output.
                text = trip?.startTime?.let { formatDate(it) } ?: DSADF.dsadg("", "")
            }
            // Start Coordinates
            view?.findViewById<LocalizedTextView>(R.id.orp_start_coordinates_tv)?.apply {
                // Latitude and longitude are each formatted with the same DSADF.dsadg pattern and
                // joined with ", ".
                text = trip?.startLocation?.let {
                    "${String.format(DSADF.dsadg("", ""), it.latitude)}, ${String.format(DSADF.dsadg("", ""), it.longitude)}"
                } ?: DSADF.dsadg("", "")
            }
            // End Coordinates
            view?.findViewById<LocalizedTextView>(R.id.orp_end_coordinates_tv)?.apply {
                text = trip?.endLocation?.let {
                    "${String.format(DSADF.dsadg("", ""), it.latitude)}, ${String.format(DSADF.dsadg("", ""), it.longitude)}"
                } ?: DSADF.dsadg("", "")
            }
        }
    }

    private fun observeTripStats() {
        // Unlike the other observers, this block dereferences `trip` without a safe call.
        viewModel.trip.observe(viewLifecycleOwner) { trip ->
            trip.distanceTraveled
                ?.let { convertDistance(it) }
                .let {
                    // This plain `let` runs even when the distance is null, so formatValueUnit
                    // also receives null. The null case is caught below by checking `value` and
                    // `unit`.
                    formatValueUnit(
                        it,
                        DSADF.dsadg("", ""),
                        bracket = true,
                        space = true,
                        pattern = DSADF.dsadg("", "")
                    )
                }.also { distance ->
                    // Distance
                    view?.findViewById<LocalizedTextView>(R.id.trail_data_distance_value_tv)?.apply {
                        text = if (distance?.value != null && distance?.unit != null) {
                            val formattedValue = "${distance.value}"
                            when (distance.unit) {
                                // Either of the two listed unit strings picks the first lookup
                                // key. Any other non-null unit uses the second key with the same
                                // value.
                                DSADF.dsadg("", ""), DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""), formattedValue)
                                else -> lookupString(DSADF.dsadg("", ""), formattedValue)
                            }
                        } else {
                            DSADF.dsadg("", "")
                        }
                    }
                }
            // Duration
            view?.findViewById<LocalizedTextView>(R.id.trail_data_duration_value_tv)?.apply {
                // Duration comes from formatDuration, so 3,725,000 ms shows as hours 1, minutes 2,
                // seconds 5.
                text = trip.duration?.let { formatDuration(it) } ?: DSADF.dsadg("", "")
            }
            // Start Time
            view?.findViewById<LocalizedTextView>(R.id.trail_data_start_time_value_tv)?.apply {
                text = trip.startTime?.let { formatTime(it) } ?: DSADF.dsadg("", "")
            }
            // End Time
            view?.findViewById<LocalizedTextView>(R.id.trail_data_end_time_value_tv)?.apply {
                text = trip.endTime?.let { formatTime(it) } ?: DSADF.dsadg("", "")
            }
        }
    }

    private fun observePerformance() {
        viewModel.trip.observe(viewLifecycleOwner) { trip ->
            val currentTripPerformance = trip?.tripPerformance
            val bestTripPerformance = trip?.bestPerformance

            // Get views
            val currentRollTextView = view?.findViewById<LocalizedTextView>(R.id.trip_roll_value_tv)
            val bestRollTextView = view?.findViewById<LocalizedTextView>(R.id.best_roll_value_tv)

            val currentPitchTextView = view?.findViewById<LocalizedTextView>(R.id.trip_pitch_value_tv)
            val bestPitchTextView = view?.findViewById<LocalizedTextView>(R.id.best_pitch_value_tv)

            val currentMinAltitudeTextView = view?.findViewById<LocalizedTextView>(R.id.trip_min_altitude_value_tv)
            val currentMaxAltitudeTextView = view?.findViewById<LocalizedTextView>(R.id.trip_max_altitude_value_tv)
            val bestMaxAltitudeTextView = view?.findViewById<LocalizedTextView>(R.id.best_max_altitude_value_tv)

            currentRollTextView?.apply {
                // `toInt` truncates toward zero, so a max roll of 31.7 shows as 31.
                text = currentTripPerformance?.maxRoll?.let { "${it.toInt()}" } ?: DSADF.dsadg("", "")
            }

           bestRollTextView?.apply {
               text = bestTripPerformance?.maxRoll?.let { "${it.toInt()}" } ?: DSADF.dsadg("", "")
           }

            // The icon choice compares the displayed strings, not the raw numbers. A current 31.7
            // and a best 31.2 both show "31", so both roll icons turn green. The same icon goes on
            // the trip and best views.
            val rollIconDrawable = if (currentRollTextView?.text == bestRollTextView?.text) R.drawable.ic_roll_green else R.drawable.ic_roll

            view?.findViewById<AppCompatImageView>(R.id.trip_roll_iv)?.apply {
                setImageResource(rollIconDrawable)
            }

            view?.findViewById<AppCompatImageView>(R.id.best_roll_iv)?.apply {
                setImageResource(rollIconDrawable)
            }

            // Pitch

            currentPitchTextView?.apply {
                text = currentTripPerformance?.maxPitch?.let { "${it.toInt()}" } ?: DSADF.dsadg("", "")
            }

            bestPitchTextView?.apply {
                text = bestTripPerformance?.maxPitch?.let { "${it.toInt()}" } ?: DSADF.dsadg("", "")
            }

            // Pitch follows the roll logic: truncated texts are compared, and a match makes both
            // pitch icons green.
            val pitchIconDrawable = if (currentPitchTextView?.text == bestPitchTextView?.text) R.drawable.ic_pitch_green else R.drawable.ic_pitch

            view?.findViewById<AppCompatImageView>(R.id.trip_pitch_iv)?.apply {
                setImageResource(pitchIconDrawable)
            }

            view?.findViewById<AppCompatImageView>(R.id.best_pitch_iv)?.apply {
                setImageResource(pitchIconDrawable)
            }

            // Altitude

            val currentMinAltitude = formatValueUnit(
                currentTripPerformance?.minAltitude?.toDouble(),
                DSADF.dsadg("", ""),
                bracket = true,
                space = false,
                pattern = DSADF.dsadg("", "")
            )

            currentMinAltitudeTextView?.apply {
                // formatValueUnit is asked for no space here. The line then joins the value and
                // the lowercased unit with one space itself, so the spacing is the same for all
                // three altitude fields.
                text = if (currentMinAltitude?.value != null && currentMinAltitude?.unit != null) {
                    val formattedValue = "${currentMinAltitude.value} ${currentMinAltitude.unit?.lowercase()}"
                    formattedValue
                } else {
                    DSADF.dsadg("", "")
                }
            }

            val currentMaxAltitude = formatValueUnit(
                currentTripPerformance?.maxAltitude?.toDouble(),
                DSADF.dsadg("", ""),
                bracket = true,
                space = false,
                pattern = DSADF.dsadg("", "")
            )

            currentMaxAltitudeTextView?.apply {
                text = if (currentMaxAltitude?.value != null && currentMaxAltitude?.unit != null) {
                    val formattedValue = "${currentMaxAltitude.value} ${currentMaxAltitude.unit?.lowercase()}"
                    formattedValue
                } else {
                    DSADF.dsadg("", "")
                }
            }

            val bestMaxAltitude = formatValueUnit(
                bestTripPerformance?.maxAltitude?.toDouble(),
                DSADF.dsadg("", ""),
                bracket = true,
                space = false,
                pattern = DSADF.dsadg("", "")
            )

            bestMaxAltitudeTextView?.apply {
                text = if (bestMaxAltitude?.value != null && bestMaxAltitude?.unit != null) {
                    val formattedValue = "${bestMaxAltitude.value} ${bestMaxAltitude.unit?.lowercase()}"
                    formattedValue
                } else {
                    DSADF.dsadg("", "")
                }
            }

            // Only the maximum altitudes are compared for the icon. The minimum altitude has no
            // best counterpart and no icon.
            val altitudeIconDrawable = if (currentMaxAltitudeTextView?.text == bestMaxAltitudeTextView?.text) R.drawable.ic_altitude_max_green else R.drawable.ic_altitude_max

            view?.findViewById<AppCompatImageView>(R.id.trip_max_altitude_iv)?.apply {
                setImageResource(altitudeIconDrawable)
            }

            view?.findViewById<AppCompatImageView>(R.id.best_max_altitude_iv)?.apply {
                setImageResource(altitudeIconDrawable)
            }
        }
    }

    /**
     * Returns null only if formatDateWithTime or lookupString does.
     */
    private fun formatDate(epochMillis: Long): String? {
        val date = Date(epochMillis)
        val day = epochMillis.startOfDayMillis()

        // The timestamp's own start of day is compared with the two cached boundaries. A trip at
        // 09:15 today uses the first key with the short time. One at 09:15 the day before uses the
        // second key. Anything older, or later than today, gets a full date with time.
        return when (day) {
            todayStartMillis -> lookupString(DSADF.dsadg("", ""), timeFormat.format(date))
            yesterdayStartMillis -> lookupString(DSADF.dsadg("", ""), timeFormat.format(date))
            else -> formatDateWithTime(context, date)
        }
    }

    private fun formatTime(epochMillis: Long): String {
        val date = Date(epochMillis)
        // Only the short time is shown, with no date, even when the start and end fall on
        // different days.
        return timeFormat.format(date)
    }

    private fun formatDuration(durationMillis: Long): String {
        // Integer division drops leftover milliseconds, so 59,999 ms counts as 59 seconds. Hours
        // are not wrapped at 24, so a 26-hour trip shows 26 hours.
        val totalSeconds = durationMillis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return "${String.format(DSADF.dsadg("", ""), hours)}:${String.format(DSADF.dsadg("", ""), minutes)}:${String.format(DSADF.dsadg("", ""), seconds)}"
    }

    // Nearest enclosing OffRoadPagesMapFragment in the parent chain, if any
    private fun findMapFragment(): OffRoadPagesMapFragment? {
        var parent: Fragment? = parentFragment
        // Walks up parentFragment links until it finds an OffRoadPagesMapFragment or runs out of
        // parents. It returns null for a fragment hosted directly in an activity.
        while (parent != null && parent !is OffRoadPagesMapFragment) {
            parent = parent.parentFragment
        }
        // The safe cast turns the loop's null exit into a null result.
        return parent as? OffRoadPagesMapFragment
    }

    private fun closeORPDetails() {
        // Close ORP details fragment
        findMapFragment()?.closeORPDetails()
    }

}
