/*
 * Shows driving scores for one range chosen by a fragment argument: a scrollable bar chart with
 * one bar per trip or month, an average score with a gauge animation, summary cards and
 * per-category progress rows. loadMelleDor picks a LiveData from the shared MelleDorViewModel by
 * layout version and rangeType and attaches melleDorObserver, which stores the list in trips,
 * binds the range summary through bindMelleDor and rebuilds the chart through updateChartData.
 * Chart callbacks drive the rest: onValueSelected binds one bar through bindSelectedTrip and may
 * page in older data, and onNothingSelected restores the range summary. Bar index i always maps to
 * trips.asReversed()[i].
 */
package a.c.a.a.d.ecoscore

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.observe as observeOnce
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.dialog.DialogHelper
import app.dialog.scoreColor
import app.tripreport.ui.TransitionAnimations
import app.data.repository.ApiResult
import app.ui.base.BaseLoginFragment
import app.util.AppUtils as DateUtils
import app.util.GraphicStyles as DisplayUtils
import app.util.UnitConverter
import app.util.observeData
import app.melledor.viewmodel.MelleDorViewModel
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.LastTripEco2
import com.zaldetra.global.myuconnect.model.TripSummaryResponse
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.EcoScoreChart
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.xtn.seapsdk.DSADF
import app.locale.Units.Settings as UnitSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import a.c.a.a.d.ecoscore.EcoGuideFragment as EcoInfoFragment
import a.c.a.a.d.ecoscore.EcoScoreDetailFragment as EcoDetailFragment
import a.c.a.a.d.ecoscore.EcoTripAssessmentFragment as EcoTipsFragment

/**
 * Acts as its own chart value and gesture listener and as the Runnable that the drag debounce in
 * onChartTranslate posts to handler, so run() is the delayed re-highlight after scrolling stops.
 */
class EcoScoreFragment : BaseLoginFragment(), OnChartValueSelectedListener, OnChartGestureListener, Runnable {
    /**
     * Shown together with the chart when a summary arrives and hidden by the empty state in
     * bindMelleDor.
     */
    private var infoCard: CardView? = null
    private var bestScoreIcon: AppCompatImageView? = null
    private var rightArrow: ImageView? = null
    private var leftArrow: ImageView? = null
    /**
     * Chart x of the highlighted bar, which is also an index into trips.asReversed(); null while
     * nothing is selected, and moveSelection and updateArrowColors read it to find the ends of the
     * list.
     */
    private var selectedIndex: Int? = null
    /**
     * Read from the fragment arguments in onViewCreated and compared with constant strings to
     * choose which request, label and date format apply; the V2 path and the retry dereference it
     * with !!, so the argument must be present.
     */
    private var rangeType: String? = null
    /**
     * The LiveData currently observed by melleDorObserver; loadMelleDor detaches the observer
     * before replacing it, and onResume and onNothingSelected read its last value to rebind the
     * summary without a new request.
     */
    private var melleDorData: LiveData<MelleDorModel.MelleDorV2?>? = null
    /**
     * Rebuilt on every updateChartData call; bindSelectedTrip sets its highlight colour, so it
     * must not run before the chart has been filled once or the lateinit access throws.
     */
    private lateinit var barDataSet: BarDataSet
    /**
     * Set when onValueSelected starts a page request and cleared by updateChartData once the
     * larger list is drawn, so repeated taps on the first bar do not request the same page twice.
     */
    private var isLoadingMore = false
    private var improveTipsCard: View? = null
    private var closeDetail: AppCompatImageView? = null
    var constraintLayout: ConstraintLayout? = null
    /**
     * Upper bound compared with retryCount by melleDorObserver when a response arrives without a
     * trip summary.
     */
    private var maxRetries = 0
    /**
     * Number of retries already sent by melleDorObserver; once it equals maxRetries the
     * summary-less response is bound as it is.
     */
    private var retryCount = 0
    /**
     * Cached from the view model in onViewCreated and used to choose between the two layouts'
     * views, icons, scaling and click behaviour throughout the class.
     */
    private var isV2 = false
    private var gaugeAnimation: LottieAnimationView? = null
    private var ecoScoreChart: EcoScoreChart? = null
    private var fullScreenLoader: FrameLayout? = null
    private var ecoScoreAverage: LocalizedTextView? = null
    private var distanceValue: LocalizedTextView? = null
    private var distanceUnit: LocalizedTextView? = null
    private var averageSpeedUnit: LocalizedTextView? = null
    private var averageSpeedValue: LocalizedTextView? = null
    private var averageEconomyValue: LocalizedTextView? = null
    private var averageEconomyUnit: LocalizedTextView? = null
    private var chartSelectorLine: View? = null
    private var travelHoursValue: LocalizedTextView? = null
    private var accelerationItem: View? = null
    private var decelerationItem: View? = null
    private var speedItem: View? = null
    private var shiftingItem: View? = null
    private var regenerationItem: View? = null
    private var bestScoreTitle: LocalizedTextView? = null
    private var bestScoreDate: LocalizedTextView? = null
    private var bestScoreValue: LocalizedTextView? = null
    private var lastScore: LocalizedTextView? = null
    /**
     * Lazy cast of the host; it throws ClassCastException if the fragment is hosted by any other
     * activity, and it is only used as the Context for drawables.
     */
    private val ecoScoreActivity by lazy { hostActivity as EcoScoreActivity }
    /**
     * Read once per fragment instance, so METRIC versus other systems decides the distance and
     * speed unit labels for its whole life.
     */
    private val unitSystem by lazy { UnitConverter.getSystem() }
    /**
     * Data behind the chart in the order received; the chart draws it reversed, so with trips [A,
     * B, C] bar 0 is C and bar 2 is A.
     */
    private var trips = ArrayList<TripReportModel.TripEco>()
    /**
     * Created on the thread that builds the fragment and used only to post and cancel this
     * Runnable for the scroll debounce.
     */
    var handler = Handler()
    private val viewModel: MelleDorViewModel by activityViewModels()
    var constraintSet = ConstraintSet()
    /**
     * Maps each date pattern to a ThreadLocal formatter so getDateFormat builds one
     * SimpleDateFormat per pattern and thread instead of one per call.
     */
    private val dateFormats = HashMap<String, ThreadLocal<SimpleDateFormat>>()
    /**
     * Pattern for the single formatter used by bindBestScore; its text comes from DSADF.dsadg.
     */
    val bestScoreDatePattern: String = DSADF.dsadg("", "")
    val bestScoreDateFormat = SimpleDateFormat(bestScoreDatePattern)
    /**
     * Receives each emission of melleDorData; a null payload falls through to the empty state,
     * anything else hides the loader and may update both summary and chart.
     */
    private var melleDorObserver = Observer<MelleDorModel.MelleDorV2?> { melleDor ->
        if (melleDor != null) {
            val tripSummary = melleDor.tripSummary
            fullScreenLoader?.makeGone()
            // The summary is only bound while no trips are held, so later emissions such as an
            // older page extend the chart without rebinding the header.
            if (trips.size == 0) {
                if (tripSummary == null) {
                    // Retries the request while no summary has arrived and retries are left
                    var count = retryCount
                    if (count != maxRetries) {
                        count++
                        retryCount = count
                        // Re-requests with the same token, VIN and range and the current trip
                        // count as offset, which is zero here because trips is still empty.
                        viewModel.retryMelleDor(getAppState().getToken(), getAppState().getVehicle().vin, rangeType!!, trips.size)
                    } else {
                        // Out of retries, the response is bound anyway and bindMelleDor shows its
                        // empty state because tripSummary is null.
                        bindMelleDor(melleDor)
                    }
                } else {
                    bindMelleDor(melleDor)
                }
            }
            // V2 reads either months or trips from the response depending on rangeType, V1 reads
            // the trips nested in the summary, and a missing list becomes empty.
            val list: ArrayList<TripReportModel.TripEco> = if (isV2) {
                if (rangeType == DSADF.dsadg("", "")) {
                    (melleDor.months ?: ArrayList<TripReportModel.TripEco>()) as ArrayList<TripReportModel.TripEco>
                } else {
                    (melleDor.trips ?: ArrayList<TripReportModel.TripEco>()) as ArrayList<TripReportModel.TripEco>
                }
            } else {
                tripSummary?.trips ?: ArrayList()
            }
            trips = list
            val size = list.size
            // Compares the new list size with the bars already drawn; zero bars count when the
            // chart has no data yet.
            val entryCount = ecoScoreChart?.data?.dataSets?.get(0)?.entryCount ?: 0
            // If a page of 100 older trips is appended after 100 held ones, this is 200 - 100 =
            // 100, and after reversal the bar the user was on moves from index 0 to index 100,
            // which updateChartData centres on.
            val newEntries = size - entryCount
            // An unchanged count leaves the chart as it is, so repeated emissions with the same
            // list do not reset selection or scrolling.
            if (newEntries != 0) {
                updateChartData(newEntries)
            }
        } else {
            // A null model is treated like a failed load: loader hidden and every data view
            // switched to its empty state.
            fullScreenLoader?.makeGone()
            bindMelleDor(null)
        }
    }

    /**
     * The visible bar count is stored in the companion before inflating, and the layout follows
     * the view model's version flag, so the view lookups in onViewCreated must match that layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        visibleRange = computeVisibleRange()
        return inflater.inflate(
            if (viewModel.isMelleDorV2()) R.layout.fragment_eco_pager_range_v2 else R.layout.fragment_eco_pager_range_v1,
            container, false
        )
    }

    /**
     * Binds the views, reads the range argument and wires listeners; the V1 branch makes the chart
     * steerable with arrows and a close button, while the V2 branch observes profile, range data
     * and best trip and sets which cards fit the vehicle's powertrain.
     */
    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isV2 = viewModel.isMelleDorV2()
        rangeType = requireArguments().getString(DSADF.dsadg("", ""))
        ecoScoreChart = view.findViewById(R.id.eco_score_chart)
        fullScreenLoader = view.findViewById(R.id.full_screen_loader)
        ecoScoreAverage = view.findViewById(R.id.eco_score_average)
        distanceValue = view.findViewById(R.id.distance_value)
        distanceUnit = view.findViewById(R.id.distance_unit)
        averageSpeedValue = view.findViewById(R.id.average_speed_value)
        averageSpeedUnit = view.findViewById(R.id.average_speed_unit)
        averageEconomyValue = view.findViewById(R.id.average_economy_value)
        averageEconomyUnit = view.findViewById(R.id.average_economy_unit)
        travelHoursValue = view.findViewById(R.id.travel_hours_value)
        chartSelectorLine = view.findViewById(R.id.chart_selector_line)
        accelerationItem = view.findViewById(R.id.acceleration_item)
        decelerationItem = view.findViewById(R.id.deceleration_item)
        speedItem = view.findViewById(R.id.speed_item)
        shiftingItem = view.findViewById(R.id.shifting_item)
        infoCard = view.findViewById(R.id.info_card_view)
        rightArrow = view.findViewById(R.id.right_arrow)
        leftArrow = view.findViewById(R.id.left_arrow)
        gaugeAnimation = view.findViewById(R.id.gauge_animation)
        lastScore = view.findViewById(R.id.tv_last_score)
        improveTipsCard = if (isV2) view.findViewById(R.id.improve_tips_card) else null
        closeDetail = view.findViewById(R.id.close_detail)
        // Registered before either branch so that load failures in both layouts hide the loader
        // and show the empty state.
        observeErrors()
        // V1 category rows get no click listeners from bindMelleDor, so their chevrons are hidden
        // to avoid suggesting a detail screen.
        if (!isV2) {
            accelerationItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            decelerationItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            speedItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            shiftingItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            regenerationItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            // Tracks the tap with the range argument as extra data, then replaces the content with
            // the guide screen sliding up.
            view.findViewById<ImageView>(R.id.info_icon).setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.ECO_INFO_CLICK,
                    DSADF.dsadg("", ""),
                    requireArguments().getString(DSADF.dsadg("", ""))
                )
                hostActivity.replaceFragment(EcoInfoFragment.newInstance(), R.id.eco_splash_container, TransitionAnimations.slideUp)
            }
            // In the chart library a negative data set index clears the highlight and triggers
            // onNothingSelected, which returns the screen to the range summary.
            closeDetail?.setOnClickListener {
                ecoScoreChart?.highlightValue(0.0f, -1)
            }
            // Each tap moves the highlight one bar; the chart then calls onValueSelected, which
            // stores the new index and rebinds the trip.
            leftArrow!!.setOnClickListener { moveSelection(-1) }
            rightArrow!!.setOnClickListener { moveSelection(1) }
        } else {
            // The user name view is only filled when a range argument exists, and the profile
            // description is only formatted for a non-null profile.
            viewModel.getUserProfile().observe(viewLifecycleOwner) { profile ->
                if (rangeType != null) {
                    view.findViewById<LocalizedTextView>(R.id.tv_user).text = profile
                }
                if (profile != null) {
                    view.findViewById<LinearLayout>(R.id.container_profile)
                        ?.setFormattedDescription(resources.getTextArray(R.array.V_EC2_006), profile)
                }
            }
            // Every emission reloads through loadMelleDor, clears any highlighted bar and shows
            // the advice text looked up from the response, or clears it when the response or
            // statement is null.
            viewModel.getMelleDorV2(getAppState().getToken(), getAppState().getVehicle().vin, rangeType!!)
                .observe(viewLifecycleOwner) { entity ->
                    loadMelleDor()
                    ecoScoreChart?.highlightValue(0.0f, -1)
                    view.findViewById<LocalizedTextView>(R.id.advisement_tv)?.text =
                        entity?.adviseStatement?.let { lookupString(it) }
                }
            // Only successful results are bound, and the payload is cast to LastTripEco2, so any
            // other payload type throws here.
            viewModel.getBestTrip().observe(viewLifecycleOwner) { result ->
                if (result is ApiResult.Success) {
                    bindBestScore((result.data as LastTripEco2).tripSummary)
                }
            }
            // Looked up only for V2; in V1 the field stays null and every regeneration call in the
            // class does nothing.
            regenerationItem = view.findViewById(R.id.regeneration_item)
            view.findViewById<LinearLayout>(R.id.container_profile).setOnClickListener {
                hostActivity.replaceFragment(EcoUserProfileFragment.newInstance(), R.id.eco_splash_container, TransitionAnimations.slideUp)
            }
            bestScoreTitle = view.findViewById(R.id.tv_vehicle_best_score_title)
            bestScoreDate = view.findViewById(R.id.tv_vehicle_best_score_date)
            bestScoreValue = view.findViewById(R.id.tv_vehicle_best_score_value)
            bestScoreIcon = view.findViewById(com.facebook.R.id.icon)
            // EV-mode share and average economy are shown only for plug-in hybrids.
            if (isPhev()) {
                view.findViewById<CardView>(R.id.ev_mode_item)?.show()
                view.findViewById<CardView>(R.id.average_economy_item)?.show()
            } else {
                view.findViewById<CardView>(R.id.ev_mode_item)?.makeGone()
                view.findViewById<CardView>(R.id.average_economy_item)?.makeGone()
            }
            // CO2 saving and regeneration apply to plug-in hybrids and battery vehicles and are
            // hidden for all others.
            if (!isPhev() && !isBev()) {
                view.findViewById<CardView>(R.id.co2_item)?.makeGone()
                regenerationItem?.makeGone()
            } else {
                view.findViewById<CardView>(R.id.co2_item)?.show()
                regenerationItem?.show()
            }
            // V2 category rows open a detail screen when tapped, so their chevrons are made
            // visible.
            accelerationItem?.findViewById<View>(R.id.rightArrow)?.show()
            decelerationItem?.findViewById<View>(R.id.rightArrow)?.show()
            speedItem?.findViewById<View>(R.id.rightArrow)?.show()
            shiftingItem?.findViewById<View>(R.id.rightArrow)?.show()
            regenerationItem?.findViewById<View>(R.id.rightArrow)?.show()
        }
        // For one particular range the last-score label text is replaced with a looked-up string.
        if (rangeType == DSADF.dsadg("", "")) {
            lastScore?.text = lookupString(DSADF.dsadg("", ""))
        }
    }

    /**
     * Read from the current app state on every call, so a vehicle change is picked up the next
     * time the cards are laid out.
     */
    private fun isBev(): Boolean {
        return getAppState().getVehicle().isBev
    }

    private fun isPhev(): Boolean {
        return getAppState().getVehicle().isPhev
    }

    /**
     * With no data yet it loads and returns; otherwise it rebinds the cached summary, redraws the
     * chart with no offset, which also runs onNothingSelected, and clears any highlight.
     */
    override fun onResume() {
        super.onResume()
        if (trips.size == 0) {
            loadMelleDor()
            return
        }
        bindMelleDor(melleDorData?.value)
        updateChartData()
        ecoScoreChart?.highlightValue(0.0f, -1)
    }

    /**
     * The arrows are only visible while a bar is selected, so selectedIndex is normally set here;
     * the two early returns stop at bar 0 and at bar trips.size - 1.
     */
    private fun moveSelection(step: Int) {
        val trips = trips
        if (selectedIndex == 0 && step == -1) return
        if (selectedIndex == trips.size - 1 && step == 1) return
        // With five trips and bar 2 selected, a step of 1 highlights bar 3; the chart then reports
        // it through onValueSelected.
        val index = (selectedIndex ?: 0) + step
        selectedIndex = index
        ecoScoreChart?.highlightValue(index.toFloat(), 0)
    }

    /**
     * Asks for the next page using the number of trips already held as offset, so with 100 trips
     * it requests from offset 100; which view model call is used depends on version and rangeType.
     */
    private fun loadMoreTrips() {
        // Captured before any request, so chained requests below use the count from when paging
        // started, not a count changed by the first response.
        val size = trips.size
        if (isV2) {
            if (rangeType == DSADF.dsadg("", "")) {
                viewModel.getMelleDorV2(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
                return
            }
            if (rangeType == DSADF.dsadg("", "")) {
                // For this range a request without offset is made first, and only after it emits
                // once is the page at the captured offset requested.
                viewModel.getMelleDorV2(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""))
                    .observeOnce {
                        viewModel.getMelleDorV2(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
                    }
                return
            }
        } else {
            if (rangeType == DSADF.dsadg("", "")) {
                viewModel.getMelleDor(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
                return
            }
            if (rangeType == DSADF.dsadg("", "")) {
                // Same chaining as the V2 branch above, but through the V1 view model calls.
                viewModel.fetchMelleDor(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""))
                    .observeOnce {
                        viewModel.getMelleDor(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
                    }
            }
        }
    }

    /**
     * Any error event from the view model hides the full-screen loader and switches the screen to
     * its empty state.
     */
    private fun observeErrors() {
        observeData(viewModel.getErrorEvent(), viewLifecycleOwner) {
            fullScreenLoader?.makeGone()
            bindMelleDor(null)
        }
    }

    /**
     * Shows the loader, detaches melleDorObserver from the previous source so it is fed by only
     * one LiveData, and builds a new request with offset trips.size, which is 0 on first load.
     */
    private fun loadMelleDor() {
        val size = trips.size
        fullScreenLoader?.show()
        melleDorData?.removeObserver(melleDorObserver)
        if (isV2) {
            if (rangeType == DSADF.dsadg("", "")) {
                // V2 responses are mapped to the domain model before reaching the observer, so
                // both versions deliver the same model type.
                melleDorData = viewModel.getMelleDorV2(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
                    .map { entity -> entity?.toDomain() }
            } else if (rangeType == DSADF.dsadg("", "")) {
                melleDorData = viewModel.getMelleDorV2(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
                    .map { entity -> entity?.toDomain() }
            }
        } else if (rangeType == DSADF.dsadg("", "")) {
            melleDorData = viewModel.getMelleDor(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
        } else if (rangeType == DSADF.dsadg("", "")) {
            melleDorData = viewModel.getMelleDor(getAppState().getToken(), getAppState().getVehicle().vin, DSADF.dsadg("", ""), size)
        }
        // Observed with the view lifecycle owner, so delivery stops when the view is destroyed; if
        // no range constant matched, the observer is re-attached to the previous source.
        melleDorData?.observe(viewLifecycleOwner, melleDorObserver)
    }

    /**
     * Greys the left arrow on bar 0 and the right arrow on the last bar and uses the accent colour
     * elsewhere; with three trips and bar 2 selected, left is accent and right is grey.
     */
    private fun updateArrowColors() {
        if (selectedIndex != 0) {
            leftArrow?.setColorFilter(ContextCompat.getColor(hostActivity, R.color.jeep_secondary))
        } else {
            leftArrow?.setColorFilter(ContextCompat.getColor(hostActivity, R.color.light_grey))
        }
        if (selectedIndex != trips.size - 1) {
            rightArrow?.setColorFilter(ContextCompat.getColor(hostActivity, R.color.jeep_secondary))
        } else {
            rightArrow?.setColorFilter(ContextCompat.getColor(hostActivity, R.color.light_grey))
        }
    }

    /**
     * Binds the trip under the highlighted bar: it sets the bar highlight colour, score, gauge,
     * cards, category rows and date, and turns the best-score header into a selected-trip header
     * with a close button.
     */
    @SuppressLint("", "CutPasteId")
    private fun bindSelectedTrip() {
        // Bars are drawn from the reversed list, so the same reversal maps the selected bar back
        // to its trip; a null selection reads bar 0.
        val trip = trips.asReversed()[selectedIndex ?: 0]
        val tripSummary: TripReportModel.TripSummary? = if (isV2) {
            trip.tripSummary
        } else {
            // V1 trips carry flat fields, so a summary is built from them with dates and nested
            // trips left null; only timestamp feeds the date label below.
            TripReportModel.TripSummary(
                trip.acceleration,
                trip.avgFuelConsumption,
                trip.avgSpeed,
                trip.deceleration,
                trip.ecoIndex,
                shifting = trip.shifting,
                speedIndex = trip.speedIndex,
                totalDistance = trip.totalDistance,
                totalRuntime = trip.totalRuntime,
                endDate = null,
                startDate = null,
                trips = null,
                cO2SavedPercentage = trip.CO2SavedPercentage,
                drivenElectricOnlyPercentage = trip.drivenElectricOnlyPercentage,
                avgEnergyConsumption = trip.avgEnergyConsumption,
                regeneration = trip.regeneration,
                timestamp = trip.timestamp
            )
        }
        // A score of 72 uses scoreColor(72); a missing or zero score falls back to the accent
        // colour.
        val highlightColor = if (tripSummary != null && tripSummary.ecoIndex != null) {
            val ecoIndex = tripSummary.ecoIndex
            if (ecoIndex == null || ecoIndex.toInt() != 0) {
                scoreColor(tripSummary.ecoIndex?.toInt() ?: 0, context)
            } else {
                ContextCompat.getColor(requireContext(), R.color.jeep_secondary)
            }
        } else {
            ContextCompat.getColor(requireContext(), R.color.jeep_secondary)
        }
        barDataSet.setHighLightColor(highlightColor)
        val score = tripSummary?.ecoIndex?.toInt()
        // A score of -1 marks a trip without a score, shown as placeholder text with the gauge
        // hidden.
        if (score != null && score != -1) {
            ecoScoreAverage?.text = score.toString()
            gaugeAnimation?.let {
                it.show()
                DialogHelper.animateScore(it, score)
            }
        } else {
            ecoScoreAverage?.text = DSADF.dsadg("", "")
            gaugeAnimation?.makeGone()
        }
        // Each value is converted to the user's unit system together with its unit; the resulting
        // value may be null or blank, which later hides the unit label.
        val distance = UnitConverter.convertValueUnit(
            tripSummary?.totalDistance?.value?.toDouble(), tripSummary?.totalDistance?.unit, true, true
        )
        val speed = UnitConverter.convertValueUnit(
            tripSummary?.avgSpeed?.value?.toDouble(), tripSummary?.avgSpeed?.unit, true
        )
        val economy = UnitConverter.convertValueUnit(
            tripSummary?.avgFuelConsumption?.value?.toDouble(), tripSummary?.avgFuelConsumption?.unit, isConsumption = true
        )
        val evModePercentage = tripSummary?.drivenElectricOnlyPercentage?.let { UnitConverter.formatPercentage(it) }
        val co2Percentage = tripSummary?.CO2SavedPercentage?.let { UnitConverter.formatPercentage(it) }
        // Runtime text that is missing or not an integer counts as zero seconds, which
        // bindTravelTime shows as the placeholder.
        bindTravelTime(tripSummary?.totalRuntime?.value?.toIntOrNull() ?: 0)
        // The header switches to selected-trip mode: best score value and date hidden, icon shown.
        bestScoreTitle?.text = lookupString(DSADF.dsadg("", ""))
        bestScoreValue?.makeGone()
        bestScoreIcon?.show()
        bestScoreDate?.makeGone()
        // The close button clears the highlight and restores the best-score header, observing the
        // best-trip result again to refill its value and date.
        closeDetail?.let {
            it.show()
            it.setOnClickListener {
                ecoScoreChart?.highlightValue(0.0f, -1)
                closeDetail?.makeGone()
                bestScoreTitle?.text = lookupString(DSADF.dsadg("", ""))
                bestScoreValue?.show()
                bestScoreDate?.show()
                viewModel.getBestTrip().observe(viewLifecycleOwner) { result ->
                    if (result is ApiResult.Success) {
                        bindBestScore((result.data as LastTripEco2).tripSummary)
                    }
                }
                bestScoreIcon?.makeGone()
            }
        }
        // V2 uses shared card layouts located by id, while V1 uses the fields bound in
        // onViewCreated; both get the same converted values.
        if (isV2) {
            view?.findViewById<CardView>(R.id.distance_item)?.let { item ->
                item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = distance?.value ?: DSADF.dsadg("", "")
                item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.let { unitView ->
                    unitView.setGoneIf(distance?.value.isNullOrBlank())
                    unitView.text = if (unitSystem == UnitSettings.System.METRIC) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        lookupString(DSADF.dsadg("", ""))
                    }
                }
            }
            view?.findViewById<CardView>(R.id.average_speed_item)?.let { item ->
                item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = speed?.value ?: DSADF.dsadg("", "")
                item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.let { unitView ->
                    unitView.setGoneIf(speed?.value.isNullOrBlank())
                    unitView.text = if (unitSystem == UnitSettings.System.METRIC) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        speed?.unit
                    }
                }
            }
            view?.findViewById<CardView>(R.id.average_economy_item)?.let { item ->
                item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = economy?.value ?: DSADF.dsadg("", "")
                item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.let { unitView ->
                    unitView.setGoneIf(economy?.value.isNullOrBlank())
                    unitView.text = economy?.unit
                }
            }
            view?.findViewById<CardView>(R.id.ev_mode_item)?.let { item ->
                item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = evModePercentage ?: DSADF.dsadg("", "")
                item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.text = DSADF.dsadg("", "")
            }
            view?.findViewById<CardView>(R.id.co2_item)?.let { item ->
                item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = co2Percentage ?: DSADF.dsadg("", "")
                item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.text = lookupString(DSADF.dsadg("", ""))
            }
        } else {
            distanceValue?.text = distance?.value ?: DSADF.dsadg("", "")
            distanceUnit?.let {
                it.setGoneIf(distance?.value.isNullOrBlank())
                it.text = if (unitSystem == UnitSettings.System.METRIC) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
            }
            averageSpeedValue?.text = speed?.value ?: DSADF.dsadg("", "")
            averageSpeedUnit?.let {
                it.setGoneIf(speed?.value.isNullOrBlank())
                it.text = if (unitSystem == UnitSettings.System.METRIC) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    speed?.unit
                }
            }
            averageEconomyValue?.text = economy?.value ?: DSADF.dsadg("", "")
            averageEconomyUnit?.let {
                it.setGoneIf(economy?.value.isNullOrBlank())
                it.text = economy?.unit
            }
        }
        // Category rows use the same layout; V2 adds a formatted description and black icons, V1
        // uses coloured icons.
        accelerationItem?.let { item ->
            val title = item.findViewById<LocalizedTextView>(R.id.item_title)
            val icon = item.findViewById<ImageView>(R.id.item_icon)
            title?.text = lookupString(DSADF.dsadg("", ""))
            var itemScore = tripSummary?.acceleration?.toInt()
            if (isV2) {
                item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_acceleration_black))
            } else {
                // V1 indices are multiplied by ten before reaching the progress bar, so an index
                // of 7 shows as 70; V2 values are used unchanged.
                tripSummary?.acceleration?.let { itemScore = it.toInt() * 10 }
                icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_acceleration))
            }
            bindProgress(itemScore, item)
        }
        decelerationItem?.let { item ->
            val title = item.findViewById<LocalizedTextView>(R.id.item_title)
            val icon = item.findViewById<ImageView>(R.id.item_icon)
            title?.text = lookupString(DSADF.dsadg("", ""))
            var itemScore = tripSummary?.deceleration?.toInt()
            if (isV2) {
                item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_deceleration_black))
            } else {
                tripSummary?.deceleration?.let { itemScore = it.toInt() * 10 }
                icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_deceleration))
            }
            bindProgress(itemScore, item)
        }
        speedItem?.let { item ->
            val title = item.findViewById<LocalizedTextView>(R.id.item_title)
            val icon = item.findViewById<ImageView>(R.id.item_icon)
            title?.text = lookupString(DSADF.dsadg("", ""))
            var itemScore = tripSummary?.speedIndex?.toInt()
            if (isV2) {
                item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_speed_black))
            } else {
                tripSummary?.speedIndex?.let { itemScore = it.toInt() * 10 }
                icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_speed))
            }
            bindProgress(itemScore, item)
        }
        shiftingItem?.let { item ->
            val title = item.findViewById<LocalizedTextView>(R.id.item_title)
            val icon = item.findViewById<ImageView>(R.id.item_icon)
            title?.text = lookupString(DSADF.dsadg("", ""))
            var itemScore = tripSummary?.shifting?.toInt()
            if (isV2) {
                item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_shifting_black))
            } else {
                tripSummary?.shifting?.let { itemScore = it.toInt() * 10 }
                icon?.setImageDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.ic_shifting))
            }
            bindProgress(itemScore, item)
        }
        // For one range the full date and time of the trip timestamp is shown, otherwise
        // formatTripDate; a missing timestamp formats the epoch start.
        view?.findViewById<LocalizedTextView>(R.id.last_updated)?.let { lastUpdated ->
            val text = if (rangeType == DSADF.dsadg("", "")) {
                String.format(DateUtils.formatDateTime(context, Date(tripSummary?.timestamp ?: 0L))).uppercase()
            } else {
                String.format(formatTripDate(Date(tripSummary?.timestamp ?: 0L))).uppercase()
            }
            lastUpdated.text = text
        }
    }

    /**
     * A null response or score shows placeholder text; the date comes from startDate parsed as
     * epoch milliseconds, and a missing or unparsable value formats the epoch start.
     */
    fun bindBestScore(response: TripSummaryResponse?) {
        if (response == null || response.ecoIndex == null) {
            bestScoreValue?.text = DSADF.dsadg("", "")
        } else {
            bestScoreValue?.text = response.ecoIndex?.toInt().toString()
        }
        val date = bestScoreDateFormat.format(Date(response?.startDate?.toLongOrNull() ?: 0L))
        bestScoreDate?.text = date.uppercase()
    }

    /**
     * Binds a whole range summary; with a summary it shows the chart, cards, category rows with
     * detail-screen click listeners in V2, the tips card and the period label, and without one it
     * hides the data views and shows placeholders.
     */
    @SuppressLint("")
    fun bindMelleDor(melleDor: MelleDorModel.MelleDorV2?) {
        val tripSummary = melleDor?.tripSummary
        if (tripSummary != null) {
            ecoScoreChart?.show()
            infoCard?.show()
            val score = tripSummary.ecoIndex?.toInt()
            // -1 shows the placeholder and hides the gauge; a null score leaves the average text
            // and gauge as they were.
            if (score != -1) {
                if (score != null) {
                    ecoScoreAverage?.text = score.toString()
                    gaugeAnimation?.let {
                        it.show()
                        DialogHelper.animateScore(it, score)
                    }
                }
            } else {
                ecoScoreAverage?.text = DSADF.dsadg("", "")
                gaugeAnimation?.makeGone()
            }
            val distance = UnitConverter.convertValueUnit(
                tripSummary.totalDistance?.value?.toDouble(), tripSummary.totalDistance?.unit, true, true
            )
            val speed = UnitConverter.convertValueUnit(
                tripSummary.avgSpeed?.value?.toDouble(), tripSummary.avgSpeed?.unit, true
            )
            val economy = UnitConverter.convertValueUnit(
                tripSummary.avgFuelConsumption?.value?.toDouble(), tripSummary.avgFuelConsumption?.unit, isConsumption = true
            )
            val evModePercentage = tripSummary.drivenElectricOnlyPercentage?.let { UnitConverter.formatPercentage(it) }
            val co2Percentage = tripSummary.CO2SavedPercentage?.let { UnitConverter.formatPercentage(it) }
            bindTravelTime(tripSummary.totalRuntime?.value?.toIntOrNull() ?: 0)
            if (isV2) {
                view?.findViewById<CardView>(R.id.distance_item)?.let { item ->
                    item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                    item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = distance?.value ?: DSADF.dsadg("", "")
                    item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.let { unitView ->
                        unitView.setGoneIf(distance?.value.isNullOrBlank())
                        unitView.text = if (unitSystem == UnitSettings.System.METRIC) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            lookupString(DSADF.dsadg("", ""))
                        }
                    }
                }
                view?.findViewById<CardView>(R.id.average_speed_item)?.let { item ->
                    item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                    item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = speed?.value ?: DSADF.dsadg("", "")
                    item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.let { unitView ->
                        unitView.setGoneIf(speed?.value.isNullOrBlank())
                        unitView.text = if (unitSystem == UnitSettings.System.METRIC) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            speed?.unit
                        }
                    }
                }
                view?.findViewById<CardView>(R.id.average_economy_item)?.let { item ->
                    item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                    item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = economy?.value ?: DSADF.dsadg("", "")
                    item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.let { unitView ->
                        unitView.setGoneIf(economy?.value.isNullOrBlank())
                        unitView.text = economy?.unit
                    }
                }
                view?.findViewById<CardView>(R.id.ev_mode_item)?.let { item ->
                    item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                    item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = evModePercentage ?: DSADF.dsadg("", "")
                    item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.text = DSADF.dsadg("", "")
                }
                view?.findViewById<CardView>(R.id.co2_item)?.let { item ->
                    item.findViewById<LocalizedTextView>(R.id.drive_data_title)?.text = lookupString(DSADF.dsadg("", ""))
                    item.findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = co2Percentage ?: DSADF.dsadg("", "")
                    item.findViewById<LocalizedTextView>(R.id.drive_data_unit)?.text = lookupString(DSADF.dsadg("", ""))
                }
            } else {
                distanceValue?.text = distance?.value ?: DSADF.dsadg("", "")
                distanceUnit?.let {
                    it.setGoneIf(distance?.value.isNullOrBlank())
                    it.text = if (unitSystem == UnitSettings.System.METRIC) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        lookupString(DSADF.dsadg("", ""))
                    }
                }
                averageSpeedValue?.text = speed?.value ?: DSADF.dsadg("", "")
                averageSpeedUnit?.let {
                    it.setGoneIf(speed?.value.isNullOrBlank())
                    it.text = if (unitSystem == UnitSettings.System.METRIC) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        speed?.unit
                    }
                }
                averageEconomyValue?.text = economy?.value ?: DSADF.dsadg("", "")
                averageEconomyUnit?.let {
                    it.setGoneIf(economy?.value.isNullOrBlank())
                    it.text = economy?.unit
                }
            }
            // Each V2 row tracks the tap and adds a detail screen with that category's score and
            // looked-up title, using the summary captured by this call.
            accelerationItem?.let { item ->
                val title = item.findViewById<LocalizedTextView>(R.id.item_title)
                val icon = item.findViewById<ImageView>(R.id.item_icon)
                title?.text = lookupString(DSADF.dsadg("", ""))
                var itemScore = tripSummary.acceleration?.toInt()
                if (isV2) {
                    item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                    item.setOnClickListener {
                        hostActivity.trackClick(TrackedClickType.ECO_INFO_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
                        hostActivity.addFragment(
                            EcoDetailFragment.newInstance(tripSummary.acceleration?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_acceleration_black))
                } else {
                    // Same times-ten scaling for V1 indices as in bindSelectedTrip, for example 4
                    // becomes 40.
                    tripSummary.acceleration?.let { itemScore = it.toInt() * 10 }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_acceleration))
                }
                bindProgress(itemScore, item)
            }
            decelerationItem?.let { item ->
                val title = item.findViewById<LocalizedTextView>(R.id.item_title)
                val icon = item.findViewById<ImageView>(R.id.item_icon)
                title?.text = lookupString(DSADF.dsadg("", ""))
                var itemScore = tripSummary.deceleration?.toInt()
                if (isV2) {
                    item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                    item.setOnClickListener {
                        hostActivity.trackClick(TrackedClickType.ECO_INFO_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
                        hostActivity.addFragment(
                            EcoDetailFragment.newInstance(tripSummary.deceleration?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_deceleration_black))
                } else {
                    tripSummary.deceleration?.let { itemScore = it.toInt() * 10 }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_deceleration))
                }
                bindProgress(itemScore, item)
            }
            speedItem?.let { item ->
                val title = item.findViewById<LocalizedTextView>(R.id.item_title)
                val icon = item.findViewById<ImageView>(R.id.item_icon)
                title?.text = lookupString(DSADF.dsadg("", ""))
                var itemScore = tripSummary.speedIndex?.toInt()
                if (isV2) {
                    item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                    item.setOnClickListener {
                        hostActivity.trackClick(TrackedClickType.ECO_INFO_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
                        hostActivity.addFragment(
                            EcoDetailFragment.newInstance(tripSummary.speedIndex?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_speed_black))
                } else {
                    tripSummary.speedIndex?.let { itemScore = it.toInt() * 10 }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_speed))
                }
                bindProgress(itemScore, item)
            }
            shiftingItem?.let { item ->
                val title = item.findViewById<LocalizedTextView>(R.id.item_title)
                val icon = item.findViewById<ImageView>(R.id.item_icon)
                title?.text = lookupString(DSADF.dsadg("", ""))
                var itemScore = tripSummary.shifting?.toInt()
                if (isV2) {
                    item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                    item.setOnClickListener {
                        hostActivity.trackClick(TrackedClickType.ECO_INFO_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
                        hostActivity.addFragment(
                            EcoDetailFragment.newInstance(tripSummary.shifting?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_shifting_black))
                } else {
                    tripSummary.shifting?.let { itemScore = it.toInt() * 10 }
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_shifting))
                }
                bindProgress(itemScore, item)
            }
            if (isV2) {
                // Regeneration is only shown as a V2 row; its value goes straight to the progress
                // bar without scaling.
                regenerationItem?.let { item ->
                    val title = item.findViewById<LocalizedTextView>(R.id.item_title)
                    val icon = item.findViewById<ImageView>(R.id.item_icon)
                    item.setFormattedDescription(item.resources.getTextArray(R.array.V_EC2_007), lookupString(DSADF.dsadg("", "")))
                    title?.text = lookupString(DSADF.dsadg("", ""))
                    icon?.setImageDrawable(ContextCompat.getDrawable(ecoScoreActivity, R.drawable.ic_regeneration_black))
                    bindProgress(tripSummary.regeneration?.toInt(), item)
                    item.setOnClickListener {
                        hostActivity.trackClick(TrackedClickType.ECO_INFO_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CONTENT)
                        hostActivity.addFragment(
                            EcoDetailFragment.newInstance(tripSummary.regeneration?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                }
            }
            if (isV2) {
                // The tips card replaces the content with the trip assessment screen sliding up.
                improveTipsCard?.let { card ->
                    card.setFormattedDescription(card.resources.getTextArray(R.array.V_EC2_008))
                    card.setOnClickListener {
                        hostActivity.replaceFragment(EcoTipsFragment.newInstance(), R.id.eco_splash_container, TransitionAnimations.slideUp)
                    }
                }
            }
            // For one range the label shows the date span from seven days ago to now; for the
            // others it shows a looked-up string.
            view?.findViewById<LocalizedTextView>(R.id.last_updated)?.let { lastUpdated ->
                val text = if (rangeType == DSADF.dsadg("", "")) {
                    // Covers the last seven days
                    formatDateRange(Date(System.currentTimeMillis() - 604800000), Date(System.currentTimeMillis())).uppercase()
                } else {
                    lookupString(DSADF.dsadg("", "")).uppercase()
                }
                lastUpdated.text = text
            }
            return
        }
        // Empty state: chart, info card, category rows and gauge are hidden and the score and date
        // label show placeholder texts.
        ecoScoreChart?.makeGone()
        infoCard?.makeGone()
        accelerationItem?.makeGone()
        decelerationItem?.makeGone()
        speedItem?.makeGone()
        shiftingItem?.makeGone()
        ecoScoreAverage?.text = DSADF.dsadg("", "")
        regenerationItem?.makeGone()
        gaugeAnimation?.makeGone()
        view?.findViewById<LocalizedTextView>(R.id.last_updated)?.text = lookupString(DSADF.dsadg("", ""))
        // For one range the profile container and tips card are hidden as well.
        if (rangeType == DSADF.dsadg("", "")) {
            view?.findViewById<LinearLayout>(R.id.container_profile)?.makeGone()
            view?.findViewById<View>(R.id.improve_tips_card)?.makeGone()
        }
    }

    /**
     * Rebuilds the chart from trips; offset is the count of newly arrived bars and decides whether
     * to jump to the old position after paging or to clear the selection.
     */
    fun updateChartData(offset: Int? = null) {
        // Resets any touch gesture in progress on the chart
        ecoScoreChart?.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0)
        )
        // A bar defaults to height 1.0 so unscored trips still show; a score of 85 gives a bar of
        // 85, while -1 or null keep 1.0.
        val entries = ArrayList<BarEntry>()
        trips.asReversed().forEachIndexed { index, trip ->
            var value = 1.0f
            if (isV2) {
                val ecoIndex = trip.tripSummary?.ecoIndex
                if (ecoIndex == null || ecoIndex.toInt() != -1) {
                    trip.tripSummary?.ecoIndex?.let { value = it.toInt().toFloat() }
                }
            } else {
                val ecoIndex = trip.ecoIndex
                if (ecoIndex == null || ecoIndex.toInt() != -1) {
                    trip.ecoIndex?.let { value = it.toInt().toFloat() }
                }
            }
            entries.add(BarEntry(index.toFloat(), value))
        }
        // A new data set replaces the old one on every call, so colours and highlight settings are
        // applied here each time.
        barDataSet = BarDataSet(entries, null)
        barDataSet.setColor(ContextCompat.getColor(requireContext(), R.color.mediumGrey))
        barDataSet.setBarShadowColor(ContextCompat.getColor(requireContext(), R.color.light_grey_50))
        barDataSet.setHighLightAlpha(255)
        ecoScoreChart?.let { chart ->
            chart.data = BarData(barDataSet)
            chart.data.setDrawValues(false)
            // Caps how many bars fit on screen at once using the width-based count from
            // computeVisibleRange.
            chart.setVisibleXRangeMaximum(visibleRange)
            chart.setOnChartValueSelectedListener(this)
            chart.setOnChartGestureListener(this)
            chart.setFormattedDescription(chart.resources.getTextArray(R.array.V_EC2_014))
        }
        // Only a page load with isLoadingMore set re-centres and re-highlights; a first fill,
        // where offset equals the whole list size, clears the selection instead.
        if (offset != null) {
            val size = trips.size
            if (offset != size && isLoadingMore) {
                isLoadingMore = false
                // The 200 ms centring animation finishes before the 250 ms delayed highlight, so
                // the highlighted bar is already on screen when the pagination loader is hidden.
                ecoScoreChart?.centerViewToAnimated(offset.toFloat(), 0.0f, YAxis.AxisDependency.RIGHT, 200L)
                Handler().postDelayed({
                    ecoScoreChart?.highlightValue(offset.toFloat(), 0)
                    view?.findViewById<FrameLayout>(R.id.chart_pagination_loader)?.makeGone()
                }, 250L)
            } else {
                onNothingSelected()
            }
        } else {
            onNothingSelected()
        }
        ecoScoreChart?.invalidate()
    }

    /**
     * Converts screen width to dp and divides by 30 to get how many 30 dp bars fit; 1080 px at
     * density 2.625 is about 411 dp, so about 13.7 bars.
     */
    fun computeVisibleRange(): Float {
        val point = Point()
        hostActivity?.windowManager?.defaultDisplay?.getRealSize(point)
        val range = point.x / Resources.getSystem().displayMetrics.density / 30.0f
        // If the width cannot be read the point stays at zero, and the last stored range, 12 by
        // default, is kept.
        if (range > 0.0f) {
            return range
        }
        return visibleRange
    }

    /**
     * A null score hides the whole row; otherwise the row is shown, the bar's right margin is set
     * by layout version, and the score sets both progress and colour.
     */
    fun bindProgress(score: Int?, view: View) {
        if (score == null) {
            view.makeGone()
            return
        }
        view.show()
        val indicator = view.findViewById<LinearProgressIndicator>(R.id.progress_eco_score)
        (indicator.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
            DisplayUtils.dpToPx(if (viewModel.isMelleDorV2()) 64 else 20)
        indicator.progress = score
        // The colour is chosen from the progress value read back from the indicator, so it matches
        // what the bar displays.
        DialogHelper.setScoreIndicatorColor(indicator, indicator.progress)
    }

    /**
     * Splits seconds into whole hours and leftover minutes: 5400 gives 1 h 30 min, 3600 gives 1 h
     * with minutes hidden, and under 60 seconds both are zero.
     */
    fun bindTravelTime(seconds: Int) {
        val unit = TimeUnit.SECONDS
        val totalSeconds = seconds.toLong()
        val hours = unit.toHours(totalSeconds)
        val minutes = unit.toMinutes(totalSeconds) - unit.toHours(totalSeconds) * 60
        travelHoursValue?.let {
            // Visibility follows the value even when the fragment is not visible, while the text
            // is only written while it is.
            it.setGoneIf(hours == 0L)
            if (isVisible) {
                it.text = hours.toString()
            }
        }
        view?.findViewById<LocalizedTextView>(R.id.travel_hours_unit)?.setGoneIf(hours == 0L)
        view?.findViewById<LocalizedTextView>(R.id.travel_minute_value)?.let {
            it.setGoneIf(minutes == 0L)
            if (isVisible) {
                it.text = minutes.toString()
            }
        }
        view?.findViewById<LocalizedTextView>(R.id.travel_minute_unit)?.setGoneIf(minutes == 0L)
        // With both parts zero the hours field is shown again with placeholder text so the card is
        // never blank.
        if (hours == 0L && minutes == 0L) {
            travelHoursValue?.let {
                it.show()
                it.text = DSADF.dsadg("", "")
            }
        }
        view?.findViewById<LocalizedTextView>(R.id.travel_time_title)?.text = lookupString(DSADF.dsadg("", ""))
    }

    /**
     * When both dates give the same key from formatPeriodKey, the shorter start and end patterns
     * are joined; otherwise each date is formatted in full.
     */
    fun formatDateRange(start: Date, end: Date): String {
        if (formatPeriodKey(start) == formatPeriodKey(end)) {
            return String.format(formatRangeStart(start) + " - " + formatRangeEnd(end))
        }
        return String.format(DateUtils.formatDate(start) + " - " + DateUtils.formatDate(end))
    }

    /**
     * A null date gives fixed fallback text instead of throwing; the three helpers below follow
     * the same rule with their own patterns.
     */
    fun formatRangeStart(date: Date?): String {
        if (date != null) {
            return getDateFormat(DSADF.dsadg("", "")).format(date)
        }
        return DSADF.dsadg("", "")
    }

    fun formatRangeEnd(date: Date?): String {
        if (date != null) {
            return getDateFormat(DSADF.dsadg("", "")).format(date)
        }
        return DSADF.dsadg("", "")
    }

    fun formatPeriodKey(date: Date?): String {
        if (date != null) {
            return getDateFormat(DSADF.dsadg("", "")).format(date)
        }
        return DSADF.dsadg("", "")
    }

    fun formatTripDate(date: Date?): String {
        if (date != null) {
            return getDateFormat(DSADF.dsadg("", "")).format(date)
        }
        return DSADF.dsadg("", "")
    }

    // Caches one SimpleDateFormat per pattern and thread
    fun getDateFormat(pattern: String): SimpleDateFormat {
        // The ThreadLocal supplies a formatter through initialValue, so a stored entry always
        // returns one for the calling thread and is reused.
        if (dateFormats.containsKey(pattern) && dateFormats[pattern]!!.get() != null) {
            return dateFormats[pattern]!!.get()!!
        }
        // SimpleDateFormat is not thread-safe, hence one instance per thread; a new ThreadLocal
        // replaces any stored one for the pattern.
        val local = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat = SimpleDateFormat(pattern)
        }
        dateFormats[pattern] = local
        return local.get()!!
    }

    /**
     * Called when the highlight is cleared: hides the selector line and, in V1, the close button
     * and arrows, rebinds the cached range summary and scrolls so the last bar is centred.
     */
    override fun onNothingSelected() {
        chartSelectorLine?.makeGone()
        if (!isV2) {
            closeDetail?.makeGone()
            leftArrow?.hide()
            rightArrow?.hide()
        }
        selectedIndex = null
        bindMelleDor(melleDorData?.value)
        // Centres on entryCount - 1, the newest end of the reversed list, so with 40 bars it
        // scrolls to bar 39.
        ecoScoreChart?.let { chart ->
            chart.centerViewToAnimated(
                chart.data.getDataSetByIndex(0).entryCount.toFloat() - 1, 0.0f,
                YAxis.AxisDependency.RIGHT, 200L
            )
        }
    }

    /**
     * Records the tap with a label chosen by range, centres the bar, stores its x as selectedIndex
     * and binds that trip; V1 also refreshes and shows its arrows and close button.
     */
    override fun onValueSelected(e: Entry, h: Highlight?) {
        val activity = hostActivity
        val type = TrackedClickType.ECO_GRAPH_CLICK
        val label = if (rangeType == DSADF.dsadg("", "")) DSADF.dsadg("", "") else DSADF.dsadg("", "")
        activity.trackClick(type, label, rangeType)
        ecoScoreChart?.centerViewToAnimated(e.x, 0.0f, YAxis.AxisDependency.RIGHT, 200L)
        selectedIndex = e.x.toInt()
        bindSelectedTrip()
        chartSelectorLine?.show()
        if (!isV2) {
            updateArrowColors()
            closeDetail?.show()
            leftArrow?.show()
            rightArrow?.show()
        }
        val entryCount = ecoScoreChart?.data?.getDataSetByIndex(0)?.entryCount
        // Reaching the oldest entry of a full page loads the next one
        if (e.x == 0.0f && entryCount != null && entryCount % 100 == 0 && !isLoadingMore) {
            isLoadingMore = true
            view?.findViewById<FrameLayout>(R.id.chart_pagination_loader)?.show()
            loadMoreTrips()
        }
    }

    /**
     * A single tap highlights the bar under the finger and notifies the listener, which leads to
     * onValueSelected or onNothingSelected; a missing event uses point (0, 0).
     */
    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.SINGLE_TAP) {
            val highlight = ecoScoreChart?.getHighlightByTouchPoint(me?.x ?: 0.0f, me?.y ?: 0.0f)
            ecoScoreChart?.highlightValue(highlight, true)
        }
    }

    /**
     * Every drag step cancels the pending run and reposts it 50 ms later, so run only fires once
     * dragging has paused.
     */
    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        handler.removeCallbacks(this)
        handler.postDelayed(this, 50L)
    }

    /**
     * Highlights the bar in the middle of the visible window; with lowestVisibleX 10 and
     * visibleXRange 12 it highlights x 16, which then binds through onValueSelected.
     */
    override fun run() {
        ecoScoreChart?.let { chart ->
            chart.highlightValue(chart.lowestVisibleX + chart.visibleXRange / 2, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending re-highlight so it cannot bind views after the fragment has paused.
        handler.removeCallbacks(this)
    }

    /**
     * The remaining gesture callbacks are required by the listener interface and do nothing.
     */
    override fun onChartDoubleTapped(me: MotionEvent?) {}

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

    override fun onChartLongPressed(me: MotionEvent?) {}

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

    override fun onChartSingleTapped(me: MotionEvent?) {}

    /**
     * visibleRange is shared by every instance and rewritten by each onCreateView, so the last
     * created fragment's value applies to all.
     */
    companion object {
        var visibleRange = 12.0f

        /**
         * Type 1 with more than two items picks one range constant, anything else the other; the
         * choice is stored under the argument key that onViewCreated reads into rangeType.
         */
        fun newInstance(type: Int, count: Int): EcoScoreFragment {
            val fragment = EcoScoreFragment()
            val range = if (type == 1 && count > 2) {
                DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
            fragment.arguments = bundleOf(DSADF.dsadg("", "") to range)
            return fragment
        }
    }
}
