/*
 * Shows one off-road trip point in a detail panel: the trail name from the shared trip, plus
 * coordinates, roll, pitch, altitude and time from the current breadcrumb. The view model is
 * scoped to the nearest OffRoadPagesMapFragment ancestor, so this panel and the map see the same
 * trip and breadcrumb LiveData. Each breadcrumb update also sends a tracked click. onViewCreated
 * sets up the date formats and day boundaries before it starts observing, since formatTimestamp
 * depends on both.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.offroad.trip.viewmodel.TripViewModel
import app.ui.base.BaseLoginFragment
import app.util.formatValueUnit
import app.util.parseInteger
import app.util.startOfDay
import app.util.startOfDayMillis
import app.util2.localizedString
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setImportantForAccessibilityFlag
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.offroadpages.ORPBreadCrumb
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTrip
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OffRoadPagesDetailMiddleTripFragment : BaseLoginFragment() {

    /**
     * The owner is resolved lazily on first access, so the parent chain is walked only once the
     * fragment is attached.
     */
    private val viewModel: TripViewModel by viewModels(
        { findViewModelOwner(this) }
    )

    /**
     * Start-of-day markers in epoch milliseconds, set once in initFormats; formatTimestamp
     * compares against them, so they are not refreshed if the view stays open past midnight.
     */
    private var todayStartMillis = 0L
    private var yesterdayStartMillis = 0L

    /**
     * Both are lateinit, so calling formatTimestamp before initFormats throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dateFormat: DateFormat
    private lateinit var timeFormat: DateFormat

    companion object {
        // Shares the view model with the enclosing map fragment when there is one.
        private fun findViewModelOwner(fragment: OffRoadPagesDetailMiddleTripFragment): androidx.lifecycle.ViewModelStoreOwner {
            // Walks up parents until it finds an OffRoadPagesMapFragment or runs out of parents.
            var current: Fragment? = fragment.parentFragment
            while (current != null && current !is OffRoadPagesMapFragment) {
                current = current.parentFragment
            }
            // With no map ancestor, the fragment owns its own view model and shares nothing.
            return current ?: fragment
        }

        /**
         * Uses the same walk as findViewModelOwner; when no map ancestor exists, the safe cast of
         * this fragment yields null and the click does nothing.
         */
        private fun closeDetail(fragment: OffRoadPagesDetailMiddleTripFragment, view: View?) {
            var current: Fragment? = fragment.parentFragment
            while (current != null && current !is OffRoadPagesMapFragment) {
                current = current.parentFragment
            }
            ((current ?: fragment) as? OffRoadPagesMapFragment)?.closeORPDetailsMiddle()
        }

        private fun updateTrailName(fragment: OffRoadPagesDetailMiddleTripFragment, trip: ORPTrip?) {
            // The prefixed name is used only when both municipality and countryCode are non-null;
            // otherwise the fallback string is shown.
            fragment.view?.findViewById<LocalizedTextView>(R.id.orp_trail_name_tv)?.text =
                if (trip?.address?.municipality != null && trip.address?.countryCode != null) {
                    localizedString(DSADF.dsadg("", "")) + " " +
                        trip.address?.municipality + ", " + trip.address?.countryCode
                } else {
                    DSADF.dsadg("", "")
                }
        }

        private fun updateBreadCrumbViews(fragment: OffRoadPagesDetailMiddleTripFragment, crumb: ORPBreadCrumb?) {
            // Reads the trip at the moment the breadcrumb arrives; a missing address makes the
            // label "breadcrumb-null null", because Kotlin templates print null as "null".
            val country = fragment.viewModel.trip.value?.address?.countryCode
            val municipality = fragment.viewModel.trip.value?.address?.municipality
            val label = "breadcrumb-$country $municipality"
            fragment.hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                label,
                linkType = LinkType.CONTENT
            )

            fragment.view?.findViewById<LocalizedTextView>(R.id.orp_start_coordinates_tv)?.text =
                if (crumb != null) {
                    // Both coordinates are narrowed to Float before formatting; a null coordinate
                    // is passed to String.format as null.
                    val latitudeText = String.format(DSADF.dsadg("", ""), crumb.latitude?.toFloat())
                    val longitudeText = String.format(DSADF.dsadg("", ""), crumb.longitude?.toFloat())
                    "$latitudeText, $longitudeText"
                } else {
                    DSADF.dsadg("", "")
                }

            fragment.view?.findViewById<LocalizedTextView>(R.id.roll_value_tv)?.text = "${crumb!!.roll}"
            fragment.view?.findViewById<LocalizedTextView>(R.id.pitch_value_tv)?.text = "${crumb!!.pitch}"

            // The altitude goes through formatValueUnit and parseInteger, and the line is shown
            // only when both value and unit exist; the unit is lowercased with Locale.ROOT so that
            // device locales such as Turkish do not change letters.
            val altitude = crumb?.altitude?.toDouble()
            val valueUnit = formatValueUnit(altitude, DSADF.dsadg("", ""))
            fragment.view?.findViewById<LocalizedTextView>(R.id.altitude_value_tv)?.text =
                if (valueUnit?.value != null && valueUnit.unit != null) {
                    val integer = parseInteger(valueUnit.value!!)
                    "$integer ${valueUnit.unit?.lowercase(Locale.ROOT)}"
                } else {
                    DSADF.dsadg("", "")
                }

            // The timestamp is treated as epoch milliseconds.
            fragment.view?.findViewById<LocalizedTextView>(R.id.orp_date_tv)?.text =
                crumb?.timestamp?.let { fragment.formatTimestamp(it.toLong()) } ?: DSADF.dsadg("", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_off_road_pages_middle_trip_detail,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before observeViewModel so the formats and day markers exist before any breadcrumb
        // reaches formatTimestamp.
        initFormats()
        setupCloseButton()
        observeViewModel()
    }

    private fun initFormats() {
        val today = startOfDay(Calendar.getInstance())
            .timeInMillis

        todayStartMillis = today
        // Subtracts 24 × 60 × 60 × 1000 = 86,400,000 ms from today's midnight.
        yesterdayStartMillis = today - 24 * 60 * 60 * 1000


        // Both formats follow the device's default locale as it is at view creation.
        dateFormat = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM,
            DateFormat.SHORT
        )

        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    }


    private fun setupCloseButton() {
        // If the layout has no close_detail view, no listener or description is set.
        view?.findViewById<View>(R.id.close_detail)?.let { closeButton ->
            closeButton.setImportantForAccessibilityFlag(true)
            closeButton.setOnClickListener { v: View? -> closeDetail(this, v) }
            setFormattedDescription(
                closeButton,
                closeButton.resources.getTextArray(R.array.V_OP_006)
            )
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // findViewById never runs on a stale view.
        viewModel.trip.observe(viewLifecycleOwner) { trip: ORPTrip? -> updateTrailName(this, trip) }
        viewModel.breadCrumb.observe(viewLifecycleOwner) { breadCrumb: ORPBreadCrumb? ->
            updateBreadCrumbViews(this, breadCrumb)
        }
    }

    /**
     * Rounds the timestamp down to its day start and checks it against the stored markers: a point
     * at 14:05 today matches todayStartMillis and shows only the short time, one from yesterday's
     * day start gets the other lookup, and anything else gets the full date and time.
     */
    fun formatTimestamp(timestampMillis: Long): String {
        val date = Date(timestampMillis)

        val messageDayStart =
            startOfDayMillis(timestampMillis)

        return when (messageDayStart) {

            todayStartMillis ->
                lookupString(
                    DSADF.dsadg("",""),
                    timeFormat.format(date)
                )

            yesterdayStartMillis ->
                lookupString(
                    DSADF.dsadg("",""),
                    timeFormat.format(date)
                )

            else ->
                dateFormat.format(date)
        }
    }

}
