/*
 * Top-level helpers that drive the BEV and PHEV dashboard cards: they fill range, charge and fuel
 * views from BatteryEntity and Fuel data, pick backgrounds and gauge animations by case, and
 * configure one action button per card. updateBevActionButton and updatePhevActionButton use the
 * case and several flags to decide whether the button hides, shows a loader, opens the vehicle
 * finder, starts charging or offers a refresh. They then attach container click listeners that
 * lead into shared open, start and refresh helpers, which find the enclosing fragment from the
 * card view and delegate to it or its host activity. The static
 * DashboardWidgetFragment.isNotifiedForVin flag is shared state: the refresh helpers set it after
 * requesting a status, and both button updaters read it to keep showing the loader. Charge-time
 * text comes from the timeToFullyCharge field that matches the charging level, and
 * buildChargeTimeText also sets the button description through setChargeTimeLabel.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.data.validation.ValueValidator
import app.poi.detail.VehicleInfoFragment
import app.ui.base.BaseLoginFragment
import app.locale.Units
import app.locale.formatDuration
import app.locale.splitHoursMinutes
import app.util2.DeviceAuthHelper
import app.util2.VehicleMapUtils
import app.util2.applyColorFilter as applyColorFilterToView
import app.util2.findParentFragment
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Converts the estimated remaining charging time for the current charging level
 * into a human-readable string (hours and minutes).
 */
fun getTimeToFullyChargeText(entity: BatteryEntity?): String {
    // The charging level selects one of the three timeToFullyCharge fields; a null entity, null
    // level, unmatched level or null field each fall through to a DSADF fallback string instead of
    // throwing.
    return entity?.chargingLevel?.let { level ->
        when (level) {
            // Each branch narrows its field with toInt() before formatRemainingTime splits it.
            DSADF.dsadg("", "") ->
                entity.timeToFullyChargeL1?.let { formatRemainingTime(it.toInt()) } ?: DSADF.dsadg("", "")

            DSADF.dsadg("", "") ->
                entity.timeToFullyChargeL2?.let { formatRemainingTime(it.toInt()) } ?: DSADF.dsadg("", "")

            DSADF.dsadg("", "") ->
                entity.timeToFullyChargeL3?.let { formatRemainingTime(it.toInt()) } ?: DSADF.dsadg("", "")

            else -> DSADF.dsadg("", "")
        }
    } ?: DSADF.dsadg("", "")
}

/**
 * Picks the time to full charge for the current charging level, sets the button
 * description from it and returns the localized charge time text.
 */
fun buildChargeTimeText(card: LocalizedButton, entity: BatteryEntity?): String =
    entity?.chargingLevel?.let { level ->
        when (level) {
            // Unlike getTimeToFullyChargeText, each matched branch also calls setChargeTimeLabel
            // inside also, so the button description is set as a side effect before the value is
            // formatted with formatDuration(false) and passed into lookupString; the fallback
            // branches leave the description untouched.
            DSADF.dsadg("", "") ->
                entity.timeToFullyChargeL1?.let {
                    lookupString(
                        DSADF.dsadg("", ""),
                        it.toInt().also { secs -> setChargeTimeLabel(secs, card) }.formatDuration(false)
                    )
                } ?: DSADF.dsadg("", "")

            DSADF.dsadg("", "") ->
                entity.timeToFullyChargeL2?.let {
                    lookupString(
                        DSADF.dsadg("", ""),
                        it.toInt().also { secs -> setChargeTimeLabel(secs, card) }.formatDuration(false)
                    )
                } ?: DSADF.dsadg("", "")

            DSADF.dsadg("", "") ->
                entity.timeToFullyChargeL3?.let {
                    lookupString(
                        DSADF.dsadg("", ""),
                        it.toInt().also { secs -> setChargeTimeLabel(secs, card) }.formatDuration(false)
                    )
                } ?: DSADF.dsadg("", "")

            else -> DSADF.dsadg("", "")
        }
    } ?: DSADF.dsadg("", "")


/**
 * Splits a total of minutes into hours and minutes, returning a formatted string.
 */
fun formatRemainingTime(totalMinutes: Int): String {
    val (hours, minutes) = splitHoursMinutes(totalMinutes, false)
    // Example: a split of 2 and 5 takes the hours branch and passes 2 plus the DecimalFormat
    // minutes text; a split of 0 and 45 takes the minutes-only branch.
    return if (hours > 0) {
        lookupString(
            DSADF.dsadg("", ""),
            hours,
            DecimalFormat(DSADF.dsadg("", "")).format(minutes)
        )
    } else {
        lookupString(DSADF.dsadg("", ""), DecimalFormat(DSADF.dsadg("", "")).format(minutes))
    }
}

/**
 * Updates the BEV action button, its containers and refresh icons for the given case.
 */
@SuppressLint("")
fun updateBevActionButton(
    connectedPluggedNotCharging: Boolean,
    bevCase: BevCase,
    dashboardApiResponseOk: Boolean,
    vehicleIsConnectedAndNotCharging: Boolean,
    batteryEntity: BatteryEntity?,
    isLoading: Boolean = false,
    cv: View?
) {
    // The refresh views are looked up first, but the function returns at once when the card has no
    // bev_action_btn, so a card without that button is left unchanged.
    val refreshIcon = cv?.findViewById<AppCompatImageView?>(R.id.deep_refresh_icon)
    val refreshIconContent = cv?.findViewById<AppCompatImageButton?>(R.id.deep_refresh_icon_content_bev)
    val button = cv?.findViewById<LocalizedButton?>(R.id.bev_action_btn) ?: return
    val buttonContainer = cv.findViewById<LinearLayoutCompat>(R.id.button_container)
    val bevButtonContainer = cv.findViewById<LinearLayoutCompat>(R.id.bev_button_container)
    // Both containers are made visible and clickable on every call because an earlier call may
    // have hidden them or turned clicks off; the branches below only override these defaults.
    buttonContainer?.show()
    bevButtonContainer?.show()
    buttonContainer?.isClickable = true
    bevButtonContainer?.isClickable = true

    // Defaults
    button.show()
    // Per-call reset of the button: loader off, no padding, and the button not clickable itself,
    // so taps are handled by the containers' listeners.
    button.setLoading(false)
    button.setPadding(0, 0, 0, 0)
    button.setClickable(false)

    // Branch order sets precedence: SignalNotAvailable, isLoading, the finder offer, the start
    // offer, the API check, the pending-refresh flag, then Charging/ChargeFault. Example: Charging
    // with dashboardApiResponseOk false hides the button, while NotPluggedAllGood with
    // connectedPluggedNotCharging true still offers the finder after a failed API response.
    when {
        // Error: SignalNotAvailable
        bevCase == BevCase.SignalNotAvailable -> hideActionButtons(button, buttonContainer, bevButtonContainer)

        // Loading state
        isLoading -> {
            // While loading, both containers stop taking clicks until a later call resets them at
            // the top.
            buttonContainer?.isClickable = false
            bevButtonContainer?.isClickable = false
            button.setLoading(true)
        }

        // Not plugged in: find vehicle
        (bevCase == BevCase.NotPluggedAllGood || bevCase == BevCase.NotPluggedLowFuel) && connectedPluggedNotCharging == true -> {
            // Finder offer: the V_VI_009 description, a lookup label, and both containers open
            // VehicleFinderMapActivity through the same helper.
            button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_009))
            button.text = lookupString(DSADF.dsadg("", ""))
            buttonContainer?.setOnClickListener { onBevFinderButtonClick(button, cv) }
            bevButtonContainer?.setOnClickListener { onBevFinderIconClick(button, cv) }
        }

        // Plugged in and idle: start charging
        (bevCase == BevCase.PluggedNotChargingLowFuel || bevCase == BevCase.PluggedNotChargingAllGood) &&
                vehicleIsConnectedAndNotCharging == true -> {
            // Start-charging offer with the V_VI_010 description; a tap sends the request and
            // switches the card to its loader.
            button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_010))
            button.text = lookupString(DSADF.dsadg("", ""))
            buttonContainer?.setOnClickListener { onBevStartButtonClick(button, cv, buttonContainer, bevButtonContainer) }
            bevButtonContainer?.setOnClickListener { onBevStartIconClick(button, cv, buttonContainer, bevButtonContainer) }
        }

        // No API data: hide button
        !dashboardApiResponseOk -> hideActionButtons(button, buttonContainer, bevButtonContainer)

        // Refresh already requested: show loading state and hide refresh icons
        DashboardWidgetFragment.isNotifiedForVin -> {
            // isNotifiedForVin is true after a refresh helper has run, so each redraw keeps the
            // loader and hidden refresh icons while the flag stays true.
            buttonContainer?.isClickable = false
            bevButtonContainer?.isClickable = false
            button.setLoading(true)
            refreshIcon?.makeGone()
            refreshIconContent?.makeGone()
            button.setPadding(0, 0, 0, 0)
        }

        // Charging or ChargeFault: show charge timer, refresh icons and clickable containers
        bevCase == BevCase.Charging || bevCase == BevCase.ChargeFault -> {
            // Charging builds a time-to-full label, which also sets the description via
            // setChargeTimeLabel; ChargeFault uses the V_VI_012 description and a fixed lookup
            // string.
            val chargingTimeLeftText = if (bevCase == BevCase.Charging) {
                buildChargeTimeText(button, batteryEntity)
            } else {
                button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_012))
                lookupString(DSADF.dsadg("", ""))
            }
            button.text = chargingTimeLeftText
            refreshIcon?.show()
            refreshIconContent?.show()
            // The 50 px left padding is applied only here, where the refresh icons are visible;
            // every other branch keeps the 0 padding from the reset above.
            button.setPadding(50, 0, 0, 0)
            // Both containers lead into refreshBevWidget, which ignores taps once the shared flag
            // is set.
            buttonContainer?.setOnClickListener {
                onBevRefreshButtonClick(
                    button,
                    cv,
                    buttonContainer,
                    bevButtonContainer,
                    refreshIcon,
                    refreshIconContent
                )
            }
            bevButtonContainer?.setOnClickListener {
                onBevRefreshIconClick(
                    button,
                    cv,
                    buttonContainer,
                    bevButtonContainer,
                    refreshIcon,
                    refreshIconContent
                )
            }
        }

        // Default: hide both buttons
        else -> hideActionButtons(button, buttonContainer, bevButtonContainer)
    }

    // Handle expandable widget header
    cv.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)
        ?.setOnExpandableListener(BevExpandableListener(button))
}

/**
 * Hides button and containers when no action is needed.
 * Be aware: OnClickListeners are not removed from views
 */
fun hideActionButtons(
    button: LocalizedButton?,
    buttonContainer: LinearLayoutCompat?,
    bevButtonContainer: LinearLayoutCompat?
) {
    // Null views are skipped, so a card that lacks either container is still handled.
    button?.hide()
    buttonContainer?.makeGone()
    bevButtonContainer?.makeGone()
}

/**
 * Opens VehicleFinderMapActivity from the fragment that holds the BEV card.
 */
fun openVehicleFinder(button: LocalizedButton, cv: View): Unit? {
    // The enclosing fragment found from the card view starts the activity; if none is found,
    // nothing starts but the transition call below still runs.
    val activity =
        try {
            cv.findParentFragment() as BaseLoginFragment?
        } catch (e: ClassCastException) {
            cv.findParentFragment() as BaseLoginFragment?
        }
    // The intent uses FcaApplication.popupHandler as its context and carries the integer extra
    // under a DSADF key.
    val intent = Intent(FcaApplication.popupHandler, VehicleFinderMapActivity::class.java)
        .putExtra(DSADF.dsadg("", ""), 302)
    activity?.startActivity(intent)
    // Returns the result of overridePendingTransition, null when popupHandler is null; the click
    // handlers in this file ignore it.
    return FcaApplication.popupHandler?.overridePendingTransition(
        R.anim.anim_slide_in_left,
        R.anim.no_animation
    )
}

/**
 * Opens the vehicle finder; click handler of the button container.
 */
fun onBevFinderButtonClick(button: LocalizedButton, cv: View) {
    // Delegates unchanged; the button and icon handlers behave identically.
    openVehicleFinder(button, cv)
}

/**
 * Opens the vehicle finder; click handler of the BEV button container.
 */
fun onBevFinderIconClick(button: LocalizedButton, cv: View) {
    openVehicleFinder(button, cv)
}

/**
 * Requests charging through the host activity, then disables the containers and shows the loader.
 */
fun startBevCharging(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    bevButtonContainer: LinearLayoutCompat?
) {
    // Charging is requested from the fragment's hostActivity with the fragment passed along; if
    // either is null no request is sent, but the steps below still switch the card to its loader.
    val activity =
        try {
            cv.findParentFragment() as BaseLoginFragment?
        } catch (e: ClassCastException) {
            cv.findParentFragment() as BaseLoginFragment?
        }
    activity?.hostActivity?.let { it.requestStartCharging(fragment = activity) }
    // Disabling both containers right after the request keeps further taps from sending more
    // requests until updateBevActionButton re-enables them on its next call.
    buttonContainer?.isClickable = false
    bevButtonContainer?.isClickable = false
    button.setLoading(true)
}

/**
 * Starts charging; click handler of the button container.
 */
fun onBevStartButtonClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    bevButtonContainer: LinearLayoutCompat?
) {
    // Delegates unchanged to startBevCharging.
    startBevCharging(button, cv, buttonContainer, bevButtonContainer)
}

/**
 * Starts charging; click handler of the BEV button container.
 */
fun onBevStartIconClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    bevButtonContainer: LinearLayoutCompat?
) {
    // Delegates unchanged to startBevCharging.
    startBevCharging(button, cv, buttonContainer, bevButtonContainer)
}

/**
 * Requests a vehicle status refresh once, then disables the containers,
 * shows the loader and hides the refresh icons.
 */
fun refreshBevWidget(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    bevButtonContainer: LinearLayoutCompat?,
    refreshIcon: AppCompatImageView?,
    refreshIconContent: AppCompatImageButton?
) {
    // the flag prevents multiple clicks
    if (!DashboardWidgetFragment.isNotifiedForVin) {
        // The fragment is resolved only while the flag is false, so later taps return without any
        // lookup.
        val activity =
            try {
                cv.findParentFragment() as BaseLoginFragment?
            } catch (e: ClassCastException) {
                cv.findParentFragment() as BaseLoginFragment?
            }
        // The request goes to the enclosing fragment by type: DashboardWidgetFragment refreshes
        // the vehicle status; for any other fragment type, or none, no request is sent, yet the
        // steps below still run.
        when (activity) {
            is DashboardWidgetFragment -> {
                activity.refreshVehicleStatus()
            }

            is VehicleInfoFragment -> {
                // VehicleInfoFragment runs the remote operation itself
                activity.clickRemoteOperation()
            }
        }
        // Setting the shared static flag makes this and refreshPhevWidget ignore later taps, and
        // makes both button updaters take their pending-refresh branch while it stays true.
        DashboardWidgetFragment.isNotifiedForVin = true

        // Containers stop taking clicks and the loader replaces the label.
        buttonContainer?.isClickable = false
        bevButtonContainer?.isClickable = false
        button.setLoading(true)

        // The refresh icons are hidden while the request is pending.
        refreshIcon?.makeGone()
        refreshIconContent?.makeGone()

        // Removes the 50 px padding that the Charging/ChargeFault branch added for the icons now
        // hidden.
        button.setPadding(0, 0, 0, 0)
    }
}

/**
 * Requests a new vehicle status when the button container is clicked.
 */
fun onBevRefreshButtonClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    bevButtonContainer: LinearLayoutCompat?,
    refreshIcon: AppCompatImageView?,
    refreshIconContent: AppCompatImageButton?
) {
    // Delegates unchanged to refreshBevWidget.
    refreshBevWidget(button, cv, buttonContainer, bevButtonContainer, refreshIcon, refreshIconContent)
}

/**
 * Requests a new vehicle status when the BEV button container is clicked.
 */
fun onBevRefreshIconClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    bevButtonContainer: LinearLayoutCompat?,
    refreshIcon: AppCompatImageView?,
    refreshIconContent: AppCompatImageButton?
) {
    // Delegates unchanged to refreshBevWidget.
    refreshBevWidget(button, cv, buttonContainer, bevButtonContainer, refreshIcon, refreshIconContent)
}

/**
 * Opens VehicleFinderMapActivity from the fragment that holds the PHEV card.
 */
fun openVehicleFinderFromPhev(button: LocalizedButton, cv: View): Unit? {
    // Same steps as openVehicleFinder; the PHEV card listeners call this one.
    val activity =
        try {
            cv.findParentFragment() as BaseLoginFragment?
        } catch (e: ClassCastException) {
            cv.findParentFragment() as BaseLoginFragment?
        }

    val intent = Intent(FcaApplication.popupHandler, VehicleFinderMapActivity::class.java)
        .putExtra(DSADF.dsadg("", ""), 302)
    activity?.startActivity(intent)
    return FcaApplication.popupHandler?.overridePendingTransition(
        R.anim.anim_slide_in_left,
        R.anim.no_animation
    )
}

/**
 * Opens the vehicle finder; click handler of the button container.
 */
fun onPhevFinderButtonClick(button: LocalizedButton, cv: View) {
    // Delegates unchanged to openVehicleFinderFromPhev.
    openVehicleFinderFromPhev(button, cv)
}

/**
 * Opens the vehicle finder; click handler of the PHEV button container.
 */
fun onPhevFinderIconClick(button: LocalizedButton, cv: View) {
    // Delegates unchanged to openVehicleFinderFromPhev.
    openVehicleFinderFromPhev(button, cv)
}

/**
 * Requests charging through the host activity, then disables the containers and shows the loader.
 */
fun startPhevCharging(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    phevButtonContainer: LinearLayoutCompat?
) {
    // Same steps as startBevCharging, with the PHEV container as the second one disabled.
    val activity =
        try {
            cv.findParentFragment() as BaseLoginFragment?
        } catch (e: ClassCastException) {
            cv.findParentFragment() as BaseLoginFragment?
        }
    activity?.hostActivity?.let { it.requestStartCharging(fragment = activity) }
    buttonContainer?.isClickable = false
    phevButtonContainer?.isClickable = false
    button.setLoading(true)
}

/**
 * Starts charging; click handler of the button container.
 */
fun onPhevStartButtonClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    phevButtonContainer: LinearLayoutCompat?
) {
    // Delegates unchanged to startPhevCharging.
    startPhevCharging(button, cv, buttonContainer, phevButtonContainer)
}

/**
 * Starts charging; click handler of the PHEV button container.
 */
fun onPhevStartIconClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    phevButtonContainer: LinearLayoutCompat?
) {
    // Delegates unchanged to startPhevCharging.
    startPhevCharging(button, cv, buttonContainer, phevButtonContainer)
}

/**
 * Requests a vehicle status refresh once, then disables the containers,
 * shows the loader and hides the refresh icons.
 */
fun refreshPhevWidget(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    phevButtonContainer: LinearLayoutCompat?,
    refreshIcon: AppCompatImageView?,
    refreshIconLottie: AppCompatImageView?
) {
    // Unlike refreshBevWidget, the fragment is resolved before the flag check, so the lookup runs
    // on every tap, and no padding is reset afterwards.
    val activity =
        try {
            cv.findParentFragment() as BaseLoginFragment?
        } catch (e: ClassCastException) {
            cv.findParentFragment() as BaseLoginFragment?
        }
    // The same shared flag as the BEV path guards the request, so a refresh from either card
    // blocks further refresh taps on both.
    if (!DashboardWidgetFragment.isNotifiedForVin) {
        when (activity) {
            is DashboardWidgetFragment -> {
                activity.refreshVehicleStatus()
            }

            is VehicleInfoFragment -> {
                // VehicleInfoFragment runs the remote operation itself
                activity.clickRemoteOperation()
            }
        }
        // Set after the request; updatePhevActionButton then stays in its pending-refresh branch
        // while the flag is true.
        DashboardWidgetFragment.isNotifiedForVin = true

        buttonContainer?.isClickable = false
        phevButtonContainer?.isClickable = false
        button.setLoading(true)

        // refreshIconLottie receives the deep_refresh_icon_content view that
        // updatePhevActionButton passes in.
        refreshIcon?.makeGone()
        refreshIconLottie?.makeGone()
    }
}

/**
 * Requests a new vehicle status when the button container is clicked.
 */
fun onPhevRefreshButtonClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    phevButtonContainer: LinearLayoutCompat?,
    refreshIcon: AppCompatImageView?,
    refreshIconLottie: AppCompatImageView?
) {
    // Delegates unchanged to refreshPhevWidget.
    refreshPhevWidget(button, cv, buttonContainer, phevButtonContainer, refreshIcon, refreshIconLottie)
}

/**
 * Requests a new vehicle status when the PHEV button container is clicked.
 */
fun onPhevRefreshIconClick(
    button: LocalizedButton,
    cv: View,
    buttonContainer: LinearLayoutCompat?,
    phevButtonContainer: LinearLayoutCompat?,
    refreshIcon: AppCompatImageView?,
    refreshIconLottie: AppCompatImageView?
) {
    // Delegates unchanged to refreshPhevWidget.
    refreshPhevWidget(button, cv, buttonContainer, phevButtonContainer, refreshIcon, refreshIconLottie)
}

/**
 * Splits a total of minutes into hours and minutes and sets the button description
 * from the text array that fits the formatted values.
 */
fun setChargeTimeLabel(totalMinutes: Int, button: LocalizedButton) {
    // Plain integer division and remainder: 135 gives 2 and 15, 59 gives 0 and 59.
    val (hours, minutes) = totalMinutes / 60 to totalMinutes % 60
    // Both parts are formatted with the same DecimalFormat pattern, and the texts, not the
    // numbers, are compared below.
    val hoursText = DecimalFormat(DSADF.dsadg("", "")).format(hours)
    val minutesText = DecimalFormat(DSADF.dsadg("", "")).format(minutes)
    // The four arrays cover whether hoursText and minutesText each equal the DSADF constant on
    // their branch: V_VI_011 when both match, V_VI_014 for hours only, V_VI_013 for minutes only,
    // V_VI_015 for neither; both texts are passed to every array.
    when (hoursText) {
        DSADF.dsadg("", "") -> {
            if (minutesText == DSADF.dsadg("", "")) button.setFormattedDescription(
                button.resources.getTextArray(R.array.V_VI_011),
                hoursText,
                minutesText
            )
            else button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_014), hoursText, minutesText)
        }

        else -> {
            if (minutesText == DSADF.dsadg("", "")) button.setFormattedDescription(
                button.resources.getTextArray(R.array.V_VI_013),
                hoursText,
                minutesText
            )
            else button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_015), hoursText, minutesText)
        }
    }
}

// ---------- Shared Content Binding ----------

/**
 * Binds BEV vehicle info (range, battery) and view state to the BEV card.
 * Determines card background and active lottie based on battery case.
 */
@SuppressLint("")
fun bindBevInfo(
    batteryEntity: BatteryEntity?,
    batteryVehicleCase: BevCase,
    cv: View?,
    context: Context,
) {
    // Nothing happens when cv is null; otherwise the card is made clickable first, and only
    // SignalNotAvailable turns that off below.
    cv?.let { v ->
        v.isClickable = true

        val progressBarVluChd = v.findViewById<LottieAnimationView>(R.id.electric_indicator)
        val batteryPercentIndicator = v.findViewById<LocalizedTextView>(R.id.battery_percent_indicator)
        val vehicleRangeTextView = v.findViewById<LocalizedTextView>(R.id.vehicle_range_tv)
        val evInfoLabel = v.findViewById<LocalizedTextView>(R.id.ev_info_label)
        // The background is cleared before binding because only Charging and ChargeFault set one,
        // so a card rebound into another case loses an earlier gradient.
        val evBackground = v.findViewById<View>(R.id.ev_background)

        // Initialize background
        evBackground?.background = null

        // Range comes from distanceToEmpty; the lowercased unit is compared with a DSADF constant
        // to pick one of two unit keys, and UnitConverter.convertUnit yields the displayed value
        // and unit label.
        val value = batteryEntity?.distanceToEmpty?.value?.toDouble()
        val distanceUnit = if (DSADF.dsadg("", "").equals(batteryEntity?.distanceToEmpty?.unit?.lowercase(), ignoreCase = true)) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }
        val unit = UnitConverter.convertUnit(value, distanceUnit, true, true)

        // The range text depends on distanceToEmpty being present, not on the converted value;
        // without distanceToEmpty the fallback string is shown.
        vehicleRangeTextView?.text = batteryEntity?.distanceToEmpty?.let { "${unit?.value}" } ?: DSADF.dsadg("", "")

        val unitsLabel = v.findViewById<LocalizedTextView>(R.id.units_label)
        unitsLabel?.text = unit?.unit

        // A null stateOfCharge shows the DSADF fallback followed by a percent sign.
        batteryPercentIndicator?.text = "${batteryEntity?.stateOfCharge ?: DSADF.dsadg("", "")}%"

        // The case overrides labels after the generic values are set; SignalNotAvailable replaces
        // range and percent and disables taps on the whole card.
        when (batteryVehicleCase) {
            BevCase.SignalNotAvailable -> {
                evInfoLabel?.text = lookupString(DSADF.dsadg("", ""))
                v.isClickable = false
                vehicleRangeTextView?.text = DSADF.dsadg("", "")
                batteryPercentIndicator?.text = DSADF.dsadg("", "")
            }

            // Charging gets the green gradient background.
            BevCase.Charging -> {
                evInfoLabel.text = lookupString(DSADF.dsadg("", ""))
                evBackground?.background = ContextCompat.getDrawable(v.context, R.drawable.ev_background_green_gradient)
            }

            // ChargeFault gets the red gradient background.
            BevCase.ChargeFault -> {
                evInfoLabel.text = lookupString(DSADF.dsadg("", ""))
                evBackground?.background = ContextCompat.getDrawable(v.context, R.drawable.ev_background_red_gradient)
            }

            else -> {
                // Every other case sets only the info label and keeps the cleared background.
                evInfoLabel.text = lookupString(DSADF.dsadg("", ""))
            }
        }

        // The gauge is bound for every case, SignalNotAvailable included.
        bindBatteryAnimation(progressBarVluChd, batteryVehicleCase, batteryEntity, context)
    }
}

/**
 * Binds battery gauge animation based on vehicle case and battery data.
 */
fun bindBatteryAnimation(
    progressBarVluChd: LottieAnimationView,
    batteryVehicleCase: BevCase,
    batteryEntity: BatteryEntity?,
    context: Context,
) {
    // VehicleMapUtils picks the tint for the case, applied before the animation starts.
    val color = VehicleMapUtils.getBevCaseColor(batteryVehicleCase, context)
    progressBarVluChd.applyColorFilterToView(color)
    // Missing charge counts as 0. Example: a stateOfCharge of 80 sets max progress to 0.8, and
    // resetting progress to 0 makes playAnimation run from empty up to 80 percent of the
    // animation.
    val progressValue = (batteryEntity?.stateOfCharge ?: 0).toFloat()
    progressBarVluChd.setMaxProgress(progressValue / 100)
    progressBarVluChd.progress = 0f
    progressBarVluChd.playAnimation()
}

/**
 * Binds BEV range, battery level and charge state to the BEV charging card.
 */
@SuppressLint("")
fun bindBevChargingInfo(
    batteryEntity: BatteryEntity?,
    batteryVehicleCase: BevCase,
    currentVehSpeedVluChd: ValueUnit?,
    cv: View?,
    context: Context,
) {
    // Nothing happens when cv is null; the card starts clickable and only SignalNotAvailable
    // disables it.
    cv?.let { v ->
        v.isClickable = true

        val progressBarVluChd = v.findViewById<LottieAnimationView>(R.id.electric_indicator)
        val batteryPercentIndicator = v.findViewById<LocalizedTextView>(R.id.battery_percent_indicator)
        val vehicleRangeTextView = v.findViewById<LocalizedTextView>(R.id.vehicle_range_tv)
        val chargeTimeTextView = v.findViewById<LocalizedTextView>(R.id.charging_time_left)
        val chargeTypeLabel = v.findViewById<LocalizedTextView>(R.id.charge_type)
        val evInfoLabel = v.findViewById<LocalizedTextView>(R.id.ev_info_label)
        val brimenoChargeState = v.findViewById<LocalizedTextView>(R.id.brimeno_charge_state)
        val brimenoChargeStateIcon = v.findViewById<LocalizedImageView>(R.id.brimeno_charge_state_icon)
        // Cleared first because only the case branches could set a background, so no earlier
        // gradient carries over.
        val evBackground = v.findViewById<View>(R.id.ev_background)

        // Initialize background
        evBackground?.background = null

        // Unlike bindBevInfo, a null or empty unit falls back on UnitConverter.system: METRIC
        // picks one key, any other system the other; a non-empty unit is compared with a DSADF
        // constant as in bindBevInfo.
        val value = batteryEntity?.distanceToEmpty?.value?.toDouble()
        val distanceUnit = if (batteryEntity?.distanceToEmpty?.unit.isNullOrEmpty()) {
            if (UnitConverter.system == Units.UnitSystem.System.METRIC) {
                DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
        } else {
            if (DSADF.dsadg("", "").equals(batteryEntity?.distanceToEmpty?.unit?.lowercase(), ignoreCase = true)) {
                DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
        }
        val unit = UnitConverter.convertUnit(value, distanceUnit, true, true)

        // Shows the fallback string when distanceToEmpty is missing, whatever convertUnit
        // returned.
        vehicleRangeTextView?.text = batteryEntity?.distanceToEmpty?.let { "${unit?.value}" } ?: DSADF.dsadg("", "")

        val unitsLabel = v.findViewById<LocalizedTextView>(R.id.units_label)
        unitsLabel?.text = unit?.unit

        // A null stateOfCharge shows the DSADF fallback followed by a percent sign.
        batteryPercentIndicator?.text = "${batteryEntity?.stateOfCharge ?: DSADF.dsadg("", "")}%"

        // Info and charge-type labels get generic texts here; the case branch below may overwrite
        // them.
        evInfoLabel?.text = lookupString(DSADF.dsadg("", ""))
        chargeTypeLabel?.text = lookupString(DSADF.dsadg("", ""))

        // The plug-in icon is shown and tinted with a GraphicStyles color chosen by name from
        // plugInStatus; only true counts as plugged in, so null acts like false.
        brimenoChargeStateIcon?.apply {
            show()
            val colorTheme = if (batteryEntity?.plugInStatus == true) DSADF.dsadg("", "") else DSADF.dsadg("", "")
            setColorFilter(GraphicStyles.getColorByName(colorTheme))
        }

        // The charge time is hidden by default and shown only in the Charging branch, so it does
        // not linger from an earlier bind.
        chargeTimeTextView?.hide()
        // The state text also depends on plugInStatus until Charging or ChargeComplete overwrites
        // it.
        brimenoChargeState?.apply {
            show()
            text = if (batteryEntity?.plugInStatus == true) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
        }

        when (batteryVehicleCase) {
            // SignalNotAvailable clears the values, disables the card and hides both plug-in
            // views.
            BevCase.SignalNotAvailable -> {
                evInfoLabel?.text = DSADF.dsadg("", "")
                v.isClickable = false
                vehicleRangeTextView?.text = DSADF.dsadg("", "")
                chargeTypeLabel?.text = lookupString(DSADF.dsadg("", ""))
                batteryPercentIndicator?.text = DSADF.dsadg("", "")
                brimenoChargeStateIcon?.hide()
                brimenoChargeState?.hide()
            }

            BevCase.Charging -> {
                // Uses getTimeToFullyChargeText, the variant that sets no button description.
                chargeTimeTextView?.apply {
                    show()
                    text = getTimeToFullyChargeText(batteryEntity)
                }
                brimenoChargeState?.text = lookupString(DSADF.dsadg("", ""))
                // The speed value is shown truncated to an integer, so "42.7" becomes "42"; an
                // empty value that ValueValidator also reports missing shows the DSADF fallback.
                evInfoLabel?.text = if (currentVehSpeedVluChd?.value.isNullOrEmpty() && ValueValidator.isMissing(currentVehSpeedVluChd?.value)) DSADF.dsadg("", "") else currentVehSpeedVluChd?.value?.toDoubleOrNull()?.toInt().toString()
            }

            // ChargeComplete only replaces the state text; other cases keep the plug-in text set
            // above.
            BevCase.ChargeComplete -> brimenoChargeState?.text = lookupString(DSADF.dsadg("", ""))
            else -> { /* no-op */ }
        }

        // setGoneIf hides the charge-type label in every case except SignalNotAvailable, so it
        // appears only with the text that branch set.
        chargeTypeLabel?.setGoneIf(batteryVehicleCase != BevCase.SignalNotAvailable)
        evInfoLabel?.makeGone()
        // The gauge is bound last, for every case.
        bindBatteryAnimation(progressBarVluChd, batteryVehicleCase, batteryEntity, context)
    }
}

/**
 * Updates the PHEV action button, its containers and refresh icons for the given case.
 */
@SuppressLint("")
fun updatePhevActionButton(
    connectedPluggedNotCharging: Boolean,
    phevCase: PhevCase,
    dashboardApiResponseOk: Boolean,
    vehicleIsConnectedAndNotCharging: Boolean,
    batteryEntity: BatteryEntity?,
    isLoading: Boolean = false,
    cv: View?
) {
    // The PHEV card looks up deep_refresh_icon_content as an image view, where the BEV card uses
    // deep_refresh_icon_content_bev as an image button.
    val refreshIcon = cv?.findViewById<AppCompatImageView?>(R.id.deep_refresh_icon)
    val refreshIconContent = cv?.findViewById<AppCompatImageView?>(R.id.deep_refresh_icon_content)
    val button = cv?.findViewById<LocalizedButton?>(R.id.phev_action_btn) ?: return
    val buttonContainer = cv.findViewById<LinearLayoutCompat>(R.id.button_container)
    val phevButtonContainer = cv.findViewById<LinearLayoutCompat>(R.id.phev_button_container)
    // Containers are shown and enabled on each call, as in the BEV updater; unlike it, no padding
    // is reset here.
    buttonContainer?.show()
    phevButtonContainer?.show()
    buttonContainer?.isClickable = true
    phevButtonContainer?.isClickable = true

    // Defaults
    button.show()
    button.setLoading(false)
    button.setClickable(false)

    // SignalNotAvailable and isLoading return early, so neither reaches the when below; the
    // resulting precedence matches the BEV updater.
    if (phevCase == PhevCase.SignalNotAvailable) {
        hideActionButtons(button, buttonContainer, phevButtonContainer)
        return
    }

    // While loading, both containers stop taking clicks and the loader shows until a later call.
    if (isLoading) {
        buttonContainer?.isClickable = false
        phevButtonContainer?.isClickable = false
        button.setLoading(true)
        return
    }

    when {
        (phevCase == PhevCase.NotPluggedAllGood || phevCase == PhevCase.NotPluggedLowFuel) &&
                connectedPluggedNotCharging == true -> {
            // Finder offer with the V_VI_009 description; both containers open the vehicle finder.
            button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_009))
            button.text = lookupString(DSADF.dsadg("", ""))
            buttonContainer?.setOnClickListener {
                onPhevFinderButtonClick(button, cv)
            }
            phevButtonContainer?.setOnClickListener {
                onPhevFinderIconClick(button, cv)
            }
        }

        (phevCase == PhevCase.PluggedNotChargingLowFuel || phevCase == PhevCase.PluggedNotChargingAllGood) &&
                vehicleIsConnectedAndNotCharging == true -> {
            // Start-charging offer with the V_VI_010 description; a tap sends the request and
            // shows the loader.
            button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_010))
            button.text = lookupString(DSADF.dsadg("", ""))
            buttonContainer?.setOnClickListener {
                onPhevStartButtonClick(button, cv, buttonContainer, phevButtonContainer)
            }
            phevButtonContainer?.setOnClickListener {
                onPhevStartIconClick(button, cv, buttonContainer, phevButtonContainer)
            }
        }

        // Reached only when neither offer applied; failed dashboard data then hides the button
        // even for Charging.
        !dashboardApiResponseOk -> hideActionButtons(button, buttonContainer, phevButtonContainer)

        // Refresh already requested: show loading state and hide refresh icons
        DashboardWidgetFragment.isNotifiedForVin -> {
            // A refresh is already pending, so the loader stays and the refresh icons remain
            // hidden.
            buttonContainer?.isClickable = false
            phevButtonContainer?.isClickable = false
            button.setLoading(true)
            refreshIcon?.makeGone()
            refreshIconContent?.makeGone()
        }

        // Besides Charging and ChargeFault, FuelNotAvailable and BatteryNotAvailable also get the
        // refresh offer; each non-Charging case here uses the V_VI_012 description and a fixed
        // lookup string.
        phevCase == PhevCase.Charging || phevCase == PhevCase.ChargeFault ||
                phevCase == PhevCase.FuelNotAvailable || phevCase == PhevCase.BatteryNotAvailable -> {
            val chargingTimeLeftText = if (phevCase == PhevCase.Charging) {
                buildChargeTimeText(button, batteryEntity)
            } else {
                button.setFormattedDescription(button.resources.getTextArray(R.array.V_VI_012))
                lookupString(DSADF.dsadg("", ""))
            }
            button.text = chargingTimeLeftText
            refreshIcon?.show()
            refreshIconContent?.show()

            // Both containers lead into refreshPhevWidget, which ignores taps once the shared flag
            // is set.
            buttonContainer?.setOnClickListener {
                onPhevRefreshButtonClick(
                    button,
                    cv,
                    buttonContainer,
                    phevButtonContainer,
                    refreshIcon,
                    refreshIconContent
                )
            }
            phevButtonContainer?.setOnClickListener {
                onPhevRefreshIconClick(
                    button,
                    cv,
                    buttonContainer,
                    phevButtonContainer,
                    refreshIcon,
                    refreshIconContent
                )
            }
        }

        else -> hideActionButtons(button, buttonContainer, phevButtonContainer)
    }
}

/**
 * Binds PHEV range, battery and fuel gauges and view state to the PHEV card.
 */
@SuppressLint("")
fun bindPhevInfo(
    batteryEntity: BatteryEntity?,
    batteryVehicleCase: PhevCase,
    fuelEntity: Fuel?,
    cv: View?,
    context: Context,
    fuelTypeVluChd: String?,
    timeLeftToRefillVluChd: Int? = 0,
) {
    // Nothing happens when cv is null; gauges, icons and labels are looked up from the PHEV layout
    // on every bind.
    cv?.let { v ->
        val progressBarVluChd = v.findViewById<LottieAnimationView>(R.id.electric_gauge)
        val fuelGauge = v.findViewById<LottieAnimationView>(R.id.fuel_gauge)
        val totalDistanceRemaining = v.findViewById<LocalizedTextView>(R.id.total_distance_remaining)
        val residualChargeLabel = v.findViewById<LocalizedTextView>(R.id.residual_charge_label)
        val batteryIcon = v.findViewById<ImageView>(R.id.residual_charge_iv)
        val fuelIcon = v.findViewById<ImageView>(R.id.residual_fuel_iv)
        // Only Charging and ChargeFault set a background, so it is cleared first to drop a
        // gradient from an earlier bind.
        val phevBackground = v.findViewById<View>(R.id.phev_background)

        // Initialize background
        phevBackground?.background = null

        // When the fuel type equals the DSADF constant, timeLeftToRefillVluChd (default 0) is the
        // value, otherwise batteryEntity.totalRange; a null result leads to the fallback text in
        // the range view.
        val value = (if (fuelTypeVluChd.equals(DSADF.dsadg("", ""), ignoreCase = true))
            timeLeftToRefillVluChd
        else
            batteryEntity?.totalRange
            )?.toDouble()
        // The unit key is fixed here, unlike in the BEV bindings; only suffixTag varies, by the
        // same fuel-type test.
        val distanceUnit = DSADF.dsadg("", "")
        val unit = UnitConverter.convertUnit(
            value, distanceUnit, true,
            true,
            suffixTag = if (fuelTypeVluChd.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
        )

        // The same fuel-type test swaps the fuel icon to ic_hydrogen; other types leave the icon
        // unchanged.
        if (fuelTypeVluChd.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
            fuelIcon.setImageDrawable(DeviceAuthHelper.getDrawable(v.context, R.drawable.ic_hydrogen))
        }
        totalDistanceRemaining?.text = value?.let { "${unit?.value}" } ?: DSADF.dsadg("", "")

        // The unit label depends on whether the lowercased converted unit contains a DSADF
        // substring; each branch then picks its lookup key by whether phev_background exists in
        // the layout.
        v.findViewById<LocalizedTextView>(R.id.total_distance_unit)?.text = when {
            unit?.unit?.lowercase()?.contains(DSADF.dsadg("", "")) == true -> phevBackground?.let { lookupString(DSADF.dsadg("", "")) } ?: lookupString(DSADF.dsadg("", ""))
            else -> phevBackground?.let { lookupString(DSADF.dsadg("", "")) } ?: lookupString(DSADF.dsadg("", ""))
        }

        // The charging battery drawable needs plugInStatus true and a case other than
        // BatteryNotAvailable, SignalNotAvailable or FuelNotAvailable; it loads through
        // FcaApplication.popupHandler, and a null handler clears the icon.
        batteryIcon.setImageDrawable(
            FcaApplication.popupHandler?.let {
                ContextCompat.getDrawable(
                    it,
                    when {
                        batteryEntity?.plugInStatus == true && batteryVehicleCase != PhevCase.BatteryNotAvailable &&
                                batteryVehicleCase != PhevCase.SignalNotAvailable && batteryVehicleCase != PhevCase.FuelNotAvailable ->
                            R.drawable.ic_battery_chrg_strd
                        else ->
                            R.drawable.ic_battery_nrml_strd
                    }
                )
            }
        )

        // Reusing utility methods
        val progressBarFillLvlColor = VehicleMapUtils.getPhevCaseColor(batteryVehicleCase, batteryEntity, context)
        // The fuel color also depends on the fuel type; both gauges are tinted before any
        // animation runs.
        val fuelGaugeFillLvlColor = VehicleMapUtils.getPhevFuelColor(
            batteryVehicleCase, fuelEntity, context,
            fuelTypeVluChd
        )

        progressBarVluChd.applyColorFilterToView(progressBarFillLvlColor)
        fuelGauge.applyColorFilterToView(fuelGaugeFillLvlColor)

        // Written only in the battery gauge block at the end.
        var progressValue = 0
        when (batteryVehicleCase) {
            // SignalNotAvailable disables the card, replaces the distance text and tints both
            // icons with the gauge colors.
            PhevCase.SignalNotAvailable -> {
                v.isClickable = false
                totalDistanceRemaining?.text = DSADF.dsadg("", "")
                residualChargeLabel?.text = lookupString(DSADF.dsadg("", ""))
                batteryIcon.setColorFilter(progressBarFillLvlColor)
                fuelIcon.setColorFilter(fuelGaugeFillLvlColor)
            }

            // Charging gets the green gradient and its own charge label.
            PhevCase.Charging -> {
                phevBackground?.background = ContextCompat.getDrawable(v.context, R.drawable.ev_background_green_gradient)
                residualChargeLabel?.text = lookupString(DSADF.dsadg("", ""))
            }

            // ChargeFault gets the red gradient and its own charge label.
            PhevCase.ChargeFault -> {
                phevBackground?.background = ContextCompat.getDrawable(v.context, R.drawable.ev_background_red_gradient)
                residualChargeLabel?.text = lookupString(DSADF.dsadg("", ""))
            }

            // The last color filter applied, progressBarFillLvlColor, is the one the battery icon
            // keeps.
            PhevCase.BatteryNotAvailable -> {
                batteryIcon.setColorFilter(ContextCompat.getColor(v.context, R.color.light_grey))
                residualChargeLabel?.text = lookupString(DSADF.dsadg("", ""))
                batteryIcon.setColorFilter(progressBarFillLvlColor)
            }

            else -> {
                // All remaining cases, FuelNotAvailable included, show the distanceToEmpty range
                // in residualChargeLabel, converted as in bindBevInfo.
                val entityValue = batteryEntity?.distanceToEmpty?.value?.toDouble()
                val entityDistanceUnit = if (DSADF.dsadg("", "").equals(batteryEntity?.distanceToEmpty?.unit?.lowercase(), ignoreCase = true)) {
                    DSADF.dsadg("", "")
                } else {
                    DSADF.dsadg("", "")
                }
                val batteryUnit = UnitConverter.convertUnit(entityValue, entityDistanceUnit, true, true)

                // The label is hidden when the fuel type equals either of two DSADF constants; its
                // text is still set below.
                residualChargeLabel?.setGoneIf(
                    fuelTypeVluChd?.equals(DSADF.dsadg("", "")) == true || fuelTypeVluChd?.equals(DSADF.dsadg("", "")) == true
                )

                // The lookup key depends on whether the converted unit equals a DSADF constant; a
                // null converted value is shown as 0.
                residualChargeLabel?.text = if (batteryUnit?.unit?.lowercase() == DSADF.dsadg("", ""))
                    lookupString(DSADF.dsadg("", ""), batteryUnit?.value ?: 0)
                else
                    lookupString(DSADF.dsadg("", ""), batteryUnit?.value ?: 0)
            }
        }

        // FuelNotAvailable also went through the else branch above, and only afterwards gets its
        // fuel icon tint here.
        if (batteryVehicleCase == PhevCase.FuelNotAvailable) {
            fuelIcon.setColorFilter(fuelGaugeFillLvlColor)
        }

        // Fuel gauge animation
        fuelEntity?.fuelAmountLevel?.let { level ->
            fuelGauge.setMinAndMaxFrame(
                DSADF.dsadg("", ""),
                DecimalFormat(
                    DSADF.dsadg("", ""),
                    DecimalFormatSymbols(Locale.ENGLISH)
                ).format(if (level > 0) level else 0),
                true
            )
            // The fuel level, with negatives clamped to 0, is formatted with English symbols into
            // the end marker name given to setMinAndMaxFrame after a DSADF start marker, so the
            // name does not vary with device locale; without fuelAmountLevel the fuel gauge is not
            // animated.
            fuelGauge.playAnimation()
        }

        // Battery gauge animation
        batteryEntity?.stateOfCharge?.toInt()?.let { charge ->
            progressValue = charge
            // stateOfCharge is truncated by toInt, clamped at 0 and formatted into the electric
            // gauge's end marker name the same way; without stateOfCharge that gauge is not
            // animated.
            progressBarVluChd.setMinAndMaxFrame(
                DSADF.dsadg("", ""),
                DecimalFormat(
                    DSADF.dsadg("", ""),
                    DecimalFormatSymbols(Locale.ENGLISH)
                ).format(if (progressValue > 0) progressValue else 0),
                true
            )
            progressBarVluChd.playAnimation()
        }
    }
}

/** The extension form of [formatDuration] the charge time labels use. */
private fun Int.formatDuration(hasLargeHours: Boolean?): String = formatDuration(this, hasLargeHours)

/** The BEV card's header was expanded: the analytics record the opened card on the screen of [button]. */
class BevExpandableListener(private val button: LocalizedButton) : ExpandableWidgetView.ExpandListener {
    // Only a HomeActivity context records the tap, as GENERIC_CLICK with LinkType.CONTENT under a
    // DSADF label; with any other context, expanding does nothing.
    override fun onExpand() {
        (button.context as? app.ui.base2.HomeActivity)?.trackClick(
            com.zaldetra.global.myuconnect.utils.TrackedClickType.GENERIC_CLICK,
            DSADF.dsadg("", ""),
            linkType = com.zaldetra.global.myuconnect.utils.LinkType.CONTENT
        )
    }
}
