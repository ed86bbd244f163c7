/*
 * Shows the last trip's eco score for the current vehicle and picks one of two layouts from the
 * MelleDor 2.0 flag on the shared trip view model. onCreateView inflates the layout and
 * onViewCreated finds the views, then subscribes to view-model LiveData. On the v2 path that means
 * profiles, selected person, trip header and two summary sources; on the v1 path it is a single
 * summary fetch. Every summary source ends in bindTripData, which fills the score gauge,
 * drive-data values, travel time, sub-index progress rows and trip date. The kiriLoaded and
 * tripLoaded flags are shared between the trip and kiri/marketplace observers so the host's
 * progress indicator stops only once both sides have reported.
 */
package a.c.a.a.d.ecoscore

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.data.repository.ApiResult
import app.dialog.DialogHelper
import app.tripreport.ui.TransitionAnimations
import app.util2.getOrNull
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.UnitConverter
import app.vehicle.viewmodel.MarketplaceViewModel
import app.melledor.viewmodel.MelleDorViewModel
import app.locale.Units
import app.locale.resolveLocale
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.TripSummaryResponse
import com.zaldetra.global.myuconnect.model.kiri.SubscriptionStatus
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.xtn.seapsdk.DSADF
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Score fragment hosted inside eco_splash_container, which is also where every screen it opens is
 * shown. It reads vehicle type, user id and VIN from appSettings inherited from BaseLoginFragment.
 */
class MelleDorLastTripFragment : BaseLoginFragment() {

    /**
     * View references stay null until onViewCreated assigns them, and every use goes through ?. so
     * a bind that runs before that point changes nothing.
     */
    var scoreText: LocalizedTextView? = null
    var gaugeAnimation: LottieAnimationView? = null
    var accelerationItem: View? = null
    var decelerationItem: View? = null
    var speedItem: View? = null
    var shiftingItem: View? = null
    var regenerationItem: View? = null
    /**
     * Assigned only on the v2 path; on v1 it stays null, so the show/hide calls in bindSummary do
     * nothing there.
     */
    var improveTipsCard: View? = null
    var bestScoreValueText: LocalizedTextView? = null
    var bestScoreDateText: LocalizedTextView? = null
    var subindexTitleText: LocalizedTextView? = null

    /**
     * Both flags start false and are only ever set to true in this class; updateKiriVisibility
     * needs both true before it stops the progress indicator.
     */
    var kiriLoaded = false
    var tripLoaded = false
    /**
     * Set in onViewCreated from the same flag used to pick the layout; bindTripData and
     * bindProgressBar read it to choose icons, scaling, margins and which view ids to fill.
     */
    var useV2Layout = false

    /**
     * Passed as the type argument to both the v1 and the v2 summary fetch.
     */
    val ecoTypeKey = DSADF.dsadg("", "")

    /**
     * Both view models are scoped to the host activity, so a selected person or loaded profile
     * list survives this fragment being recreated and is shared with the screens it opens.
     */
    private val tripViewModel by activityViewModels<MelleDorViewModel>()
    private val ecoViewModel by activityViewModels<MarketplaceViewModel>()

    /**
     * Read from UnitConverter on first access, which is the first bindTripData call, and kept for
     * the fragment's lifetime.
     */
    val unitSystem: Units.Measurement.System by lazy { UnitConverter.system }
    val datePattern = DSADF.dsadg("", "")
    /**
     * Property initializers run in declaration order, so datePattern must stay declared above this
     * line or the formatter would receive an uninitialized pattern.
     */
    val dateFormat = SimpleDateFormat(datePattern, resolveLocale(DSADF.dsadg("", "")))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Same flag checked in onViewCreated; the v2 layout holds the card ids such as
        // distance_item and co2_item that only the v2 branch fills.
        val layoutRes = if (tripViewModel.isMelleDor20Enabled()) {
            R.layout.fragment_eco_pager_last_trip_v2
        } else {
            R.layout.fragment_eco_pager_last_trip_v1
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false)
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-read here so the branch below matches the layout chosen in onCreateView.
        useV2Layout = tripViewModel.isMelleDor20Enabled()
        scoreText = view.findViewById(R.id.eco_score_average)
        gaugeAnimation = view.findViewById(R.id.gauge_animation)
        regenerationItem = view.findViewById(R.id.regeneration_item)
        accelerationItem = view.findViewById(R.id.acceleration_item)
        decelerationItem = view.findViewById(R.id.deceleration_item)
        speedItem = view.findViewById(R.id.speed_item)
        shiftingItem = view.findViewById(R.id.shifting_item)
        bestScoreValueText = view.findViewById(R.id.tv_vehicle_best_score_value)
        bestScoreDateText = view.findViewById(R.id.tv_vehicle_best_score_date)
        subindexTitleText = view.findViewById(R.id.tv_subindex_title)
        // v2 path: shows navigation arrows on the sub-index rows, wires the profile and tips
        // cards, and subscribes to the v2 data sources.
        if (useV2Layout) {
            accelerationItem?.findViewById<View>(R.id.rightArrow)?.show()
            decelerationItem?.findViewById<View>(R.id.rightArrow)?.show()
            speedItem?.findViewById<View>(R.id.rightArrow)?.show()
            shiftingItem?.findViewById<View>(R.id.rightArrow)?.show()
            regenerationItem?.findViewById<View>(R.id.rightArrow)?.show()
            improveTipsCard = view.findViewById(R.id.improve_tips_card)
            // The profile screen opens only after a person has been selected, so a tap before the
            // profiles arrive does nothing.
            view.findViewById<View?>(R.id.container_profile)?.setOnClickListener {
                if (tripViewModel.selectedPerson.value != null) {
                    hostActivity.showFragment(
                        EcoUserProfileFragment.newInstance(),
                        R.id.eco_splash_container,
                        TransitionAnimations.slideUp
                    )
                }
            }
            // EV-mode and average-economy cards are shown only for PHEV vehicles; BEV and ICE
            // vehicles hide both.
            if (isPhevVehicle()) {
                view.findViewById<CardView?>(R.id.ev_mode_item)?.show()
                view.findViewById<CardView?>(R.id.average_economy_item)?.show()
            } else {
                view.findViewById<CardView?>(R.id.ev_mode_item)?.makeGone()
                view.findViewById<CardView?>(R.id.average_economy_item)?.makeGone()
            }

            // The CO2 card and the regeneration row are shown for BEV or PHEV; bindTripData
            // applies the same test before filling the regeneration row.
            if (isBevVehicle() || isPhevVehicle()) {
                view.findViewById<CardView?>(R.id.co2_item)?.show()
                regenerationItem?.show()
            } else {
                view.findViewById<CardView?>(R.id.co2_item)?.makeGone()
                regenerationItem?.makeGone()
            }

            // Starts the refresh and the progress indicator together; the indicator is stopped
            // later by updateKiriVisibility once trip and kiri data have both reported.
            tripViewModel.refreshEcoData(appSettings.userId, appSettings.vehicle.vin)
            hostActivity.startProgress()
            // Feeds the received profiles into the view model and chooses a default person only
            // when none is selected yet. For example, a vin list of [A, B] selects B; an empty
            // list selects the string from DSADF.dsadg. A selection already held by the
            // activity-scoped view model is kept.
            tripViewModel.profiles.observe(viewLifecycleOwner) { profiles ->
                tripViewModel.setVinList(profiles?.profiles)
                if (tripViewModel.selectedPerson.value == null) {
                    val vinList = tripViewModel.vinList
                    val vin = if (vinList.isNotEmpty()) vinList.last() else DSADF.dsadg("", "")
                    tripViewModel.setSelectedPerson(vin)
                }
            }
            // A non-null name fills the profile container's formatted description; the label below
            // is assigned even when the name is null, which clears it.
            tripViewModel.selectedPerson.observe(viewLifecycleOwner) { userName ->
                userName?.let {
                    view.findViewById<LinearLayout?>(R.id.container_profile)?.setFormattedDescription(
                        resources.getTextArray(R.array.V_EC2_006),
                        it
                    )
                }
                view.findViewById<LocalizedTextView?>(R.id.current_user_label)?.text = userName
            }
            // Only a successful result updates the best-score header; loading and error results
            // leave the previous header text in place.
            tripViewModel.lastTripEco2.observe(viewLifecycleOwner) { state ->
                if (state is ApiResult.Success) {
                    bindTripHeader(state.data.tripSummary)
                }
            }
            // The returned LiveData may emit null, in which case bindSummary gets null and
            // bindTripData shows the empty state.
            tripViewModel.fetchMelleDorV2Entity(
                appSettings.userId,
                appSettings.vehicle.vin,
                ecoTypeKey
            )
                .observe(viewLifecycleOwner) { state ->
                    bindSummary(
                        state?.tripSummary?.toDomain(),
                        state?.adviseStatement
                    )
                }

            // Both this fallback and the entity source above call bindSummary, so whichever emits
            // last decides what is shown.
            tripViewModel.lastTripEco2Fallback.observe(viewLifecycleOwner) { state ->
                if (state is ApiResult.Success) {
                    bindSummary(
                        state.data.tripSummary?.toDomain(),
                        state.data.adviseStatement
                    )
                }
            }

            // Null on the v1 path, so this block runs only for v2; the card's visibility is
            // decided later by bindSummary from the advice text.
            improveTipsCard?.apply {
                val formattedText = resources.getTextArray(R.array.V_EC2_008)
                this.setFormattedDescription(formattedText)
                this.setOnClickListener {
                    hostActivity.showFragment(
                        EcoTripAssessmentFragment.newInstance(),
                        R.id.eco_splash_container,
                        TransitionAnimations.slideUp
                    )
                }
            }
        } else {
            // v1 path: rows have no detail screen, so the arrows are hidden and the info icon
            // opens the guide instead.
            accelerationItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            decelerationItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            speedItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            shiftingItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            regenerationItem?.findViewById<View>(R.id.rightArrow)?.makeGone()
            // requireArguments throws if the fragment was not built with arguments; createInstance
            // always sets a bundle, so fragments made through it carry the string read here.
            view.findViewById<ImageView>(R.id.info_icon).setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.ECO_INFO_CLICK,
                    DSADF.dsadg("", ""),
                    requireArguments().getString(DSADF.dsadg("", ""))
                )
                hostActivity.showFragment(
                    EcoGuideFragment.newInstance(),
                    R.id.eco_splash_container,
                    TransitionAnimations.slideUp
                )
            }
            // v1 summary source; it marks the trip as loaded and passes true directly, so the
            // progress indicator stops once kiri has also loaded.
            tripViewModel.fetchMelleDorV2(appSettings.userId, appSettings.vehicle.vin, ecoTypeKey)
                .observe(viewLifecycleOwner) {
                    tripLoaded = true
                    updateKiriVisibility(kiriLoaded, true)
                    bindTripData(it?.tripSummary)
                }
        }
        // The result is a Triple: first is the subscription status, second the coin count, and
        // third whether the kiri widget applies. The kiri image is resized to 20 dp on every
        // emission, whatever the result.
        tripViewModel.kiriBevState.observe(viewLifecycleOwner) { result ->
            //resize kiri image
            view.findViewById<ImageView?>(R.id.kiri_image)?.let { kiriImage ->
                val layoutParams = kiriImage.layoutParams
                layoutParams.width = GraphicStyles.dpToPxCeil(20)
                layoutParams.height = GraphicStyles.dpToPxCeil(20)
                kiriImage.layoutParams = layoutParams
            }
            // When the widget applies, it is shown with coins for an active subscription and with
            // the description otherwise. Only the other branch marks kiri as loaded here;
            // observeMarketplace also sets the flag.
            if (result.third) {
                val kiriWidget = view.findViewById<CardView?>(R.id.kiri_widget)
                kiriWidget?.visibility = View.VISIBLE
                val coinLabel = view.findViewById<LocalizedTextView>(R.id.last_trip_coins_label)
                coinLabel.text = lookupString(DSADF.dsadg("", ""))
                if (result.first == SubscriptionStatus.On) {
                    showKiriCoins(result.second)
                } else {
                    showKiriNoCoins()
                }
            } else {
                kiriLoaded = true
                updateKiriVisibility(true, tripLoaded)
            }
        }

        // Registered last, after the kiri state observer, so both kiri sources are active before
        // any data arrives.
        observeMarketplace()
    }

    /**
     * Each check reads the current vehicle from appSettings on every call rather than caching it.
     */
    private fun isBevVehicle() = appSettings.vehicle.isBev
    fun isPhevVehicle() = appSettings.vehicle.isPhev
    private fun isIceVehicle() = appSettings.vehicle.isICE
    private fun observeMarketplace() {
        // For each partner whose id matches the kiri BEV partner, the thumbnail URL is built
        // against the host's base URL and loaded into kiri_image. The same placeholder is used
        // while loading and on failure. Glide.with(this) ties the request to this fragment's
        // lifecycle.
        ecoViewModel.partners.observe(viewLifecycleOwner) { partners ->
            partners?.getOrNull()?.forEach { partner ->
                if (partner.partnerID == MarketplaceModel.Partner.KIRI_BEV.id) {
                    val url = MarketplaceModel.getFormattedImageUrl(
                        partner.partnerThumbnail,
                        hostActivity.sharedState.baseUrl
                    )
                    this.view?.findViewById<ImageView?>(R.id.kiri_image)?.let {
                        Glide.with(this).load(url)
                            .placeholder(R.drawable.marketplace_error_placeholder)
                            .error(R.drawable.marketplace_error_placeholder).into(it)
                    }
                }
            }

            // Only Loading restarts the progress indicator; any other value, including null or an
            // error, counts as kiri loaded.
            if (partners == ApiResult.Loading) {
                hostActivity.startProgress()
            } else {
                kiriLoaded = true
                updateKiriVisibility(kiriLoaded, tripLoaded)
            }
        }
    }

    /**
     * Uses its parameters rather than the fields: callers pass the fields or a literal true for
     * the side that just finished. The progress indicator stops only when both are true.
     */
    fun updateKiriVisibility(kiriLoaded: Boolean, tripLoaded: Boolean) {
        if (kiriLoaded && tripLoaded) {
            hostActivity.stopProgress()
        }
    }

    /**
     * Tapping the kiri area opens KiriFragment as a dialog; a null coin count shows the string
     * from DSADF.dsadg instead of a number.
     */
    fun showKiriCoins(integer: Int?) {

        this.view?.findViewById<RelativeLayout?>(R.id.kiri_last_trip_relative_layout)
            ?.apply {
                setOnClickListener {
                    hostActivity.showDialogFragment(KiriFragment.newInstance(), R.id.eco_splash_container)
                }
            }
        this.view?.findViewById<LocalizedTextView?>(R.id.last_trip_coins)
            ?.apply {
                text = integer?.toString() ?: DSADF.dsadg("", "")
            }

    }

    /**
     * Same click target as showKiriCoins, but the label and count are hidden and the description
     * text is shown with its style applied.
     */
    @SuppressLint("")
    private fun showKiriNoCoins() {
        this.view?.findViewById<RelativeLayout?>(R.id.kiri_last_trip_relative_layout)
            ?.apply {
                setOnClickListener {
                    hostActivity.showDialogFragment(KiriFragment.newInstance(), R.id.eco_splash_container)
                }
            }
        this.view?.findViewById<LocalizedTextView?>(R.id.last_trip_coins_label)?.visibility =
            View.GONE
        this.view?.findViewById<LocalizedTextView?>(R.id.last_trip_coins)?.visibility = View.GONE
        this.view?.findViewById<LocalizedTextView?>(R.id.last_trip_coins_description)?.visibility =
            View.VISIBLE
        this.view?.findViewById<LocalizedTextView?>(R.id.last_trip_coins_description)
            ?.apply {
                text = lookupString(DSADF.dsadg("", ""))
                setStyleFromJson(DSADF.dsadg("", ""))
            }
    }

    /**
     * A non-null summary fills every section; a null summary falls through to the empty-state
     * block at the end. A null ecoIndex leaves the previous score and gauge untouched, while -1
     * hides the gauge and shows fixed text. For example, an ecoIndex of 73 shows "73" and animates
     * the gauge to 73.
     */
    @SuppressLint("")
    fun bindTripData(tripSummary: TripReportModel.TripSummary?) {
        tripSummary?.run {
            val ecoIndex = this.ecoIndex?.toInt()
            if (ecoIndex != null && ecoIndex == -1) {
                scoreText?.text = DSADF.dsadg("", "")
                gaugeAnimation?.makeGone()
            } else if (ecoIndex != null) {
                scoreText?.text = ecoIndex.toString()
                gaugeAnimation?.run {
                    DialogHelper.animateScore(this, ecoIndex)
                }
            }
            // Distance is converted to kilometres where the unit allows, with no decimals, and
            // average speed is also requested in kilometres; a null value or unit is passed on to
            // UnitConverter as is.
            val distance = UnitConverter.convertUnit(this.totalDistance?.value?.toDouble(), this.totalDistance?.unit,
                outPutKm = true, isDecimalNotRequired = true)

            val averageSpeed = UnitConverter.convertUnit(this.avgSpeed?.value?.toDouble(), this.avgSpeed?.unit, outPutKm = true)

            val averageConsumption = UnitConverter.convertUnit(this.avgFuelConsumption?.value?.toDouble(), this.avgFuelConsumption?.unit,
                isFuelConsumption = true)

            // Percentages are only formatted when present; a null value shows the string from
            // DSADF.dsadg in its card.
            val evModePercentage = this.drivenElectricOnlyPercentage?.toDouble()?.let { UnitConverter.formatValue(it) }
            val co2SavedPercentage = this.CO2SavedPercentage?.toDouble()?.let { UnitConverter.formatValue(it) }
            // A missing or non-numeric runtime becomes 0, and bindTravelTime then hides both the
            // hour and the minute values.
            val runtime = this.totalRuntime?.value?.toIntOrNull() ?: 0
            bindTravelTime(runtime)
            // Shown whenever a summary exists; the empty-state block hides it again.
            subindexTitleText?.show()
            // v2 cards reuse the same child ids (drive_data_title, drive_data_value,
            // drive_data_unit), so each lookup is scoped to its own card. v1 uses separate
            // top-level ids.
            if (useV2Layout) {
                view?.findViewById<CardView?>(R.id.distance_item)?.apply {
                    findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                        lookupString(DSADF.dsadg("", ""))
                    findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = distance?.value ?: DSADF.dsadg("", "")
                    findViewById<LocalizedTextView>(R.id.drive_data_unit)?.apply {
                        // The unit label is hidden whenever the converted value is null or blank,
                        // so a unit never appears next to the string from DSADF.dsadg.
                        setGoneIf(distance?.value.isNullOrBlank())
                        text = if (unitSystem == Units.Measurement.System.METRIC) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            lookupString(DSADF.dsadg("", ""))
                        }
                    }
                }
                view?.findViewById<CardView?>(R.id.average_speed_item)?.apply {
                    findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                        lookupString(DSADF.dsadg("", ""))
                    findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = averageSpeed?.value ?: DSADF.dsadg("", "")
                    findViewById<LocalizedTextView>(R.id.drive_data_unit)?.apply {
                        setGoneIf(averageSpeed?.value.isNullOrBlank())
                        text = if (unitSystem == Units.Measurement.System.METRIC) {
                            lookupString(DSADF.dsadg("", ""))
                        } else {
                            // In non-metric systems the speed unit comes from the converter's
                            // result rather than a lookup string.
                            averageSpeed?.unit
                        }
                    }
                }
                view?.findViewById<CardView?>(R.id.average_economy_item)?.apply {
                    findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                        lookupString(DSADF.dsadg("", ""))
                    findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = averageConsumption?.value ?: DSADF.dsadg("", "")
                    findViewById<LocalizedTextView>(R.id.drive_data_unit)?.apply {
                        setGoneIf(averageConsumption?.value.isNullOrBlank())
                        text = averageConsumption?.unit
                    }
                }
                // EV-mode and CO2 cards are filled for every vehicle; whether they are visible was
                // already decided in onViewCreated.
                view?.findViewById<CardView?>(R.id.ev_mode_item)?.apply {
                    findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                        lookupString(DSADF.dsadg("", ""))
                    findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = evModePercentage ?: DSADF.dsadg("", "")
                    findViewById<LocalizedTextView>(R.id.drive_data_unit)?.text =
                        DSADF.dsadg("", "")
                }
                view?.findViewById<CardView?>(R.id.co2_item)?.apply {
                    findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                        lookupString(DSADF.dsadg("", ""))
                    findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = co2SavedPercentage ?: DSADF.dsadg("", "")
                    findViewById<LocalizedTextView>(R.id.drive_data_unit)?.text =
                        lookupString(DSADF.dsadg("", ""))
                }
            } else {
                // v1 layout: the same values go into dedicated value and unit views instead of
                // cards.
                view?.findViewById<LocalizedTextView?>(R.id.distance_value)?.text  = distance?.value ?: DSADF.dsadg("", "")
                view?.findViewById<LocalizedTextView?>(R.id.distance_unit)?.apply {
                    setGoneIf(distance?.value.isNullOrBlank())
                    text = if (unitSystem == Units.Measurement.System.METRIC) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        lookupString(DSADF.dsadg("", ""))
                    }
                }
                view?.findViewById<LocalizedTextView?>(R.id.average_speed_value)?.text = averageSpeed?.value ?: DSADF.dsadg("", "")
                view?.findViewById<LocalizedTextView?>(R.id.average_speed_unit)?.apply {
                    setGoneIf(averageSpeed?.value.isNullOrBlank())
                    text = if (unitSystem == Units.Measurement.System.METRIC) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        averageSpeed?.unit
                    }
                }
                view?.findViewById<LocalizedTextView?>(R.id.average_economy_value)?.text = averageConsumption?.value ?: DSADF.dsadg("", "")
                view?.findViewById<LocalizedTextView?>(R.id.average_economy_unit)?.apply {
                    setGoneIf(averageConsumption?.value.isNullOrBlank())
                    text = averageConsumption?.unit
                }
            }

            // Every sub-index row follows one pattern: title, an icon (the black variant on v2),
            // then a progress value. On v2 the row also gets a formatted description and a tap
            // that opens the detail dialog.
            view?.findViewById<View?>(R.id.acceleration_item)?.let { item ->
                item.findViewById<LocalizedTextView?>(R.id.item_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                item.findViewById<ImageView?>(R.id.item_icon)
                    ?.setImageDrawable(
                        ContextCompat.getDrawable(
                            hostActivity,
                            if (useV2Layout) {
                                R.drawable.ic_acceleration_black
                            } else {
                                R.drawable.ic_acceleration
                            }
                        )
                    )
                // Example: an acceleration of 7 shows progress 7 on v2 and 70 on v1. A null
                // acceleration stays null and bindProgressBar hides the row.
                var progressEcoScore = this.acceleration?.toInt()
                if (useV2Layout) {
                    item.setFormattedDescription(
                        item.resources.getTextArray(R.array.V_EC2_007),
                        lookupString(DSADF.dsadg("", ""))
                    )
                    item.setOnClickListener {
                        hostActivity.trackClick(
                            TrackedClickType.ECO_INFO_CLICK,
                            DSADF.dsadg("", ""),
                            linkType = LinkType.CONTENT
                        )
                        // The detail dialog always receives the unscaled value, even though the v1
                        // progress bar uses the value times ten.
                        hostActivity.showDialogFragment(
                            EcoScoreDetailFragment.newInstance(this.acceleration?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                } else {
                    // the v1 layout shows the score scaled by ten
                    progressEcoScore = this.acceleration?.let { accelVal -> accelVal.toInt() * 10 }
                }
                // Also re-shows the row after the empty-state block hid it, provided the score is
                // not null.
                bindProgressBar(progressEcoScore, item)
            }
            view?.findViewById<View?>(R.id.deceleration_item)?.let { item ->
                item.findViewById<LocalizedTextView?>(R.id.item_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                item.findViewById<ImageView?>(R.id.item_icon)
                    ?.setImageDrawable(
                        ContextCompat.getDrawable(
                            hostActivity,
                            if (useV2Layout) {
                                R.drawable.ic_deceleration_black
                            } else {
                                R.drawable.ic_deceleration
                            }
                        )
                    )
                var progressEcoScore = this.deceleration?.toInt()
                if (useV2Layout) {
                    item.setFormattedDescription(
                        item.resources.getTextArray(R.array.V_EC2_007),
                        lookupString(DSADF.dsadg("", ""))
                    )
                    item.setOnClickListener {
                        hostActivity.trackClick(
                            TrackedClickType.ECO_INFO_CLICK,
                            DSADF.dsadg("", ""),
                            linkType = LinkType.CONTENT
                        )
                        hostActivity.showDialogFragment(
                            EcoScoreDetailFragment.newInstance(this.deceleration?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                } else {
                    // Same tenfold scaling as the acceleration row: a deceleration of 6 gives
                    // progress 60 on v1.
                    progressEcoScore = this.deceleration?.let { decelVal -> decelVal.toInt() * 10 }
                }
                bindProgressBar(progressEcoScore, item)
            }

            view?.findViewById<View?>(R.id.speed_item)?.let { item ->
                item.findViewById<LocalizedTextView?>(R.id.item_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                item.findViewById<ImageView?>(R.id.item_icon)
                    ?.setImageDrawable(
                        ContextCompat.getDrawable(
                            hostActivity,
                            if (useV2Layout) {
                                R.drawable.ic_speed_black
                            } else {
                                R.drawable.ic_speed
                            }
                        )
                    )

                // Same rules as the acceleration row, applied to speedIndex.
                var progressEcoScore = this.speedIndex?.toInt()
                if (useV2Layout) {
                    item.setFormattedDescription(
                        item.resources.getTextArray(R.array.V_EC2_007),
                        lookupString(DSADF.dsadg("", ""))
                    )
                    item.setOnClickListener {
                        hostActivity.trackClick(
                            TrackedClickType.ECO_INFO_CLICK,
                            DSADF.dsadg("", ""),
                            linkType = LinkType.CONTENT
                        )
                        hostActivity.showDialogFragment(
                            EcoScoreDetailFragment.newInstance(this.speedIndex?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                } else {
                    progressEcoScore = this.speedIndex?.let { speedVal -> speedVal.toInt() * 10 }
                }
                bindProgressBar(progressEcoScore, item)
            }

            view?.findViewById<View?>(R.id.shifting_item)?.let { item ->
                item.findViewById<LocalizedTextView?>(R.id.item_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                item.findViewById<ImageView?>(R.id.item_icon)
                    ?.setImageDrawable(
                        ContextCompat.getDrawable(
                            hostActivity,
                            if (useV2Layout) {
                                R.drawable.ic_shifting_black
                            } else {
                                R.drawable.ic_shifting
                            }
                        )
                    )
                // Same rules as the acceleration row, applied to shifting.
                var progressEcoScore = this.shifting?.toInt()
                if (useV2Layout) {
                    item.setFormattedDescription(
                        item.resources.getTextArray(R.array.V_EC2_007),
                        lookupString(DSADF.dsadg("", ""))
                    )
                    item.setOnClickListener {
                        hostActivity.trackClick(
                            TrackedClickType.ECO_INFO_CLICK,
                            DSADF.dsadg("", ""),
                            linkType = LinkType.CONTENT
                        )
                        hostActivity.showDialogFragment(
                            EcoScoreDetailFragment.newInstance(this.shifting?.toInt(), lookupString(DSADF.dsadg("", ""))),
                            R.id.eco_splash_container
                        )
                    }
                } else {
                    progressEcoScore = this.shifting?.let { disVal -> disVal.toInt() * 10 }
                }
                bindProgressBar(progressEcoScore, item)
            }

            // The regeneration row is filled only for BEV or PHEV; for ICE it is hidden just
            // below, even if an earlier bind showed it.
            if (isBevVehicle() || isPhevVehicle()) {
                regenerationItem?.let { item ->
                    item.findViewById<LocalizedTextView?>(R.id.item_title)?.text =
                        lookupString(DSADF.dsadg("", ""))
                    item.findViewById<ImageView?>(R.id.item_icon)
                        ?.setImageDrawable(
                            ContextCompat.getDrawable(
                                hostActivity,
                                if (useV2Layout) {
                                    R.drawable.ic_regeneration_black
                                } else {
                                    R.drawable.ic_regeneration
                                }
                            )
                        )
                    var progressEcoScore = this.regeneration?.toInt()
                    if (useV2Layout) {
                        item.setFormattedDescription(
                            item.resources.getTextArray(R.array.V_EC2_007),
                            lookupString(DSADF.dsadg("", ""))
                        )
                        item.setOnClickListener {
                            hostActivity.trackClick(
                                TrackedClickType.ECO_INFO_CLICK,
                                DSADF.dsadg("", ""),
                                linkType = LinkType.CONTENT
                            )
                            hostActivity.showDialogFragment(
                                EcoScoreDetailFragment.newInstance(this.regeneration?.toInt(), lookupString(DSADF.dsadg("", ""))),
                                R.id.eco_splash_container
                            )
                        }
                    } else {
                        progressEcoScore = this.regeneration?.let { regenVal -> regenVal.toInt() * 10 }
                    }
                    bindProgressBar(progressEcoScore, item)
                }
            }

            // A missing start date falls back to epoch 0, so the formatter still produces text
            // rather than leaving the previous date.
            val dateStamp = this.startDate?.let { date ->
                Date(date)
            } ?: Date(0)

            val timeStamp = dateFormat.format(dateStamp)

            view?.findViewById<LocalizedTextView>(R.id.last_updated_last_trip)?.apply {
                // The formatted date is upper-cased before display, matching bindTripHeader.
                text = timeStamp.uppercase()
            }
            // Runs after the sub-index rows so it overrides the show() done by bindProgressBar.
            if (isIceVehicle()) {
                regenerationItem?.makeGone()
            }

        } ?: run {
            // Empty state, reached when tripSummary is null: the score text is reset, the gauge
            // hidden, card values replaced and their units hidden. The travel-time views are reset
            // and all sub-index rows hidden until a later summary brings scores back.
            this.scoreText?.text = DSADF.dsadg("", "")
            this.gaugeAnimation?.makeGone()
            view?.findViewById<LocalizedTextView?>(R.id.last_updated_last_trip)?.let { item ->
                item.text = DSADF.dsadg("", "")
            }
            view?.findViewById<CardView?>(R.id.distance_item)?.apply {
                findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = DSADF.dsadg("", "")
                findViewById<LocalizedTextView>(R.id.drive_data_unit)?.makeGone()
            }
            view?.findViewById<CardView?>(R.id.average_speed_item)?.apply {
                findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = DSADF.dsadg("", "")
                findViewById<LocalizedTextView>(R.id.drive_data_unit)?.makeGone()
            }
            view?.findViewById<CardView?>(R.id.average_economy_item)?.apply {
                findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = DSADF.dsadg("", "")
                findViewById<LocalizedTextView>(R.id.drive_data_unit)?.makeGone()
            }
            view?.findViewById<CardView?>(R.id.ev_mode_item)?.apply {
                findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = DSADF.dsadg("", "")
                findViewById<LocalizedTextView>(R.id.drive_data_unit)?.makeGone()
            }
            view?.findViewById<CardView?>(R.id.co2_item)?.apply {
                findViewById<LocalizedTextView>(R.id.drive_data_title)?.text =
                    lookupString(DSADF.dsadg("", ""))
                findViewById<LocalizedTextView>(R.id.drive_data_value)?.text = DSADF.dsadg("", "")
                findViewById<LocalizedTextView>(R.id.drive_data_unit)?.makeGone()
            }
            // The hour views are hidden and the minute value reset by hand because bindTravelTime
            // is not called in this branch.
            view?.findViewById<LocalizedTextView>(R.id.travel_hours_value)?.makeGone()
            view?.findViewById<View>(R.id.travel_hours_unit)?.makeGone()
            view?.findViewById<LocalizedTextView>(R.id.travel_minute_value)?.text = DSADF.dsadg("", "")
            view?.findViewById<View>(R.id.travel_minute_unit)?.makeGone()
            // These rows become visible again only through bindProgressBar's show() on a later
            // non-empty summary.
            subindexTitleText?.makeGone()
            regenerationItem?.makeGone()
            accelerationItem?.makeGone()
            decelerationItem?.makeGone()
            speedItem?.makeGone()
            shiftingItem?.makeGone()
        }
    }

    /**
     * A null score hides the whole row container, so the layout has no empty bar. Otherwise the
     * row is shown and its bar set to the value.
     */
    fun bindProgressBar(integer: Int?, container: View) {
        if (integer == null) {
            container.makeGone()
            return
        }
        container.show()
        val indicator =
            container.findViewById<LinearProgressIndicator?>(R.id.progress_eco_score)
        // The indicator's layout params must be MarginLayoutParams or the cast throws; the right
        // margin is 64 dp on v2 and 20 dp on v1.
        indicator?.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                GraphicStyles.dpToPxCeil(if (useV2Layout) 64 else 20)
            progress = integer
            // The colour is chosen from indicator.progress after it was set, which is the value
            // after the bar clamps it to its range.
            DialogHelper.setScoreIndicatorColor(indicator, indicator.progress)
        }
    }

    /**
     * Every call marks the trip as loaded and binds the summary, even when the summary is null.
     * The tips card is shown only when advice text exists, and that text is looked up as a string
     * key into advisement_tv; null clears the view.
     */
    fun bindSummary(tripSummary: TripReportModel.TripSummary?, s: String?) {
        if (s == null) {
            improveTipsCard?.makeGone()
        } else {
            improveTipsCard?.show()
        }
        tripLoaded = true
        updateKiriVisibility(kiriLoaded, true)
        bindTripData(tripSummary)
        view?.findViewById<LocalizedTextView?>(R.id.advisement_tv)
            ?.apply {
                this.text = s?.let { lookupString(it) }
            }
    }

    /**
     * Fills the best-score header. A missing ecoIndex shows the string from DSADF.dsadg; otherwise
     * the value is truncated to an integer, so 81.9 shows "81". A start date that is null or not a
     * number, such as "abc", becomes 0 and shows the epoch date.
     */
    fun bindTripHeader(tripSummary: TripSummaryResponse?) {
        bestScoreValueText?.text = if (tripSummary?.ecoIndex == null) {
            DSADF.dsadg("", "")
        } else {
            tripSummary.ecoIndex?.toInt().toString()
        }
        val date = tripSummary?.startDate?.toLongOrNull() ?: 0L
        bestScoreDateText?.text = dateFormat.format(Date(date)).uppercase()
    }

    /**
     * Splits whole seconds into hours and leftover minutes and drops the remaining seconds. For
     * example, 3725 s gives 1 h and 2 min, 5400 s gives 1 h and 30 min, and 59 s gives 0 and 0,
     * which hides all four views.
     */
    @SuppressLint("")
    fun bindTravelTime(timeInSeconds: Int) {
        val unit = TimeUnit.SECONDS
        val seconds = timeInSeconds.toLong()
        val hours = unit.toHours(seconds)
        // Subtracting whole hours times 60 keeps minutes in 0..59: 3725 s is 62 minutes in total,
        // minus 60, leaving 2.
        val minutes = unit.toMinutes(seconds) - unit.toHours(seconds) * 60
        view?.findViewById<LocalizedTextView>(R.id.travel_hours_value)?.apply {
            setGoneIf(hours == 0L)
            // Visibility is always updated, but the number is written only while the fragment is
            // visible; otherwise the view keeps its previous text.
            if (this@MelleDorLastTripFragment.isVisible) {
                text = hours.toString()
            }
        }
        view?.findViewById<View>(R.id.travel_hours_unit)
            ?.apply {
                setGoneIf(hours == 0L)
            }

        view?.findViewById<LocalizedTextView>(R.id.travel_minute_value)?.apply {
            setGoneIf(minutes == 0L)
            if (this@MelleDorLastTripFragment.isVisible) {
                text = minutes.toString()
            }
        }
        view?.findViewById<View>(R.id.travel_minute_unit)
            ?.apply {
                setGoneIf(minutes == 0L)
            }
        view?.findViewById<LocalizedTextView?>(R.id.travel_time_title)?.apply {
            text = lookupString(DSADF.dsadg("", ""))
        }
    }

    /**
     * Builds the fragment with a single string argument whose value depends on the index: 1 and 2
     * each map to their own string and any other index to a third. The info-icon click in
     * onViewCreated reads a string from these arguments for click tracking.
     */
    companion object {
        fun createInstance(index: Int): MelleDorLastTripFragment {
            val fragment = MelleDorLastTripFragment()
            val scoreType = when (index) {
                1 -> DSADF.dsadg("", "")
                2 -> DSADF.dsadg("", "")
                else -> DSADF.dsadg("", "")
            }
            fragment.arguments =
                bundleOf(DSADF.dsadg("", "") to scoreType)
            return fragment
        }
    }
}
