/*
 * Renders a dashboard tile showing a fuel gauge and either the distance to empty or the fuel
 * percentage, and opens the vehicle info screen when tapped. Data arrives in one of two ways: bind
 * reads the view model's fuel data, and setFuel pushes a Fuel into the last bound view; both then
 * call updateViews. The shared unavailable flag can be set by either path. It blanks the fuel
 * data, swaps the label and accessibility text, and makes taps do nothing. The view field holds
 * the last bound item view, so calling setFuel before any bind changes nothing on screen.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.dialog.DialogHelper
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.isFlightModeBrimeno
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.vehicle.viewmodel.DashboardViewModel
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class FuelLevelWidget(var activity: Activity, var title: String = DSADF.dsadg("", "")) : DashboardWidget() {
    override val spanSize: Int = 1
    override var singleLayoutRes: Int = R.layout.widget_fuel_level_single
    override var multipleLayoutRes: Int = R.layout.widget_fuel_level_multiple
    var viewModel: DashboardViewModel? = null
    private var view: View? = null
    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }
    /**
     * Used only in the click tracking label. Only setFuel sets it, not bind, so it stays 0 until
     * setFuel runs.
     */
    private var fuelLevel: Int = 0
    private var unavailable: Boolean = false

    override fun bind(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        this.view = holder.itemView
        // When the fuel data is absent, nothing is refreshed, so the loader and earlier texts stay
        // in place.
        viewModel?.fuelData?.value?.data?.let { data ->
            if (viewModel?.vehicleDetailsLiveData?.value?.vehicle.isFlightModeBrimeno()) {
                unavailable = true
                updateViews(holder.itemView, null)
            } else {
                unavailable = false
                updateViews(holder.itemView, data)
            }
        }
    }

    private fun onClick() {
        // Taps are ignored while unavailable. Otherwise the click is tracked with the current
        // level before VehicleInfoActivity opens in a new task; for example, a level of 40 gives
        // widget:gas-fuel-level-40.
        if (!unavailable) {
            (activity as? HomeActivity)?.trackClick(TrackedClickType.DASHBOARD_WIDGET_GAS_CLICK, null, "widget:gas-fuel-level-${fuelLevel}")
            SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))
            activity.startActivity(Intent(activity, VehicleInfoActivity::class.java)
                    .putExtra(DSADF.dsadg("", ""), viewModel?.buildVehicleServices())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
        }
    }

    fun setFuel(fuel: Fuel?, unavailable: Boolean = false) {
        this.unavailable = unavailable
        updateViews(this.view, if (unavailable) null else fuel)
        // Forced to 0 when unavailable, or when the fuel or its level is null.
        fuelLevel = if (unavailable) 0 else fuel?.fuelAmountLevel ?: 0
    }

    @SuppressLint("")
    fun updateViews(view: View?, fuel: Fuel?) {
        if (view != null) {

            val fuelTv = view.findViewById<LocalizedTextView>(R.id.vehicle_fuel_tv)
            val metricTv = view.findViewById<LocalizedTextView>(R.id.metric_tv)

            val fuelGauge: LottieAnimationView? = view.findViewById(R.id.fuel_gauge)
            if (fuelGauge != null) {
                // The gauge colour depends on the level: 10 is below 12.5 and picks
                // notificationMediumColor, while 50 picks notificationLowColor. A null level
                // counts as 0.
                DialogHelper.setLottieColor(fuelGauge,
                        if ((fuel?.fuelAmountLevel ?: 0) < 12.5) {
                            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationMediumColor
                        } else {
                            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationLowColor
                        })
                // The animation runs between two named markers. The end marker is the level
                // formatted with English symbols, and a zero, negative or missing level is
                // formatted as 0. The gauge only plays when the level is above 0.
                fuelGauge.setMinAndMaxFrame(DSADF.dsadg("", ""),
                        DecimalFormat(DSADF.dsadg("", ""), DecimalFormatSymbols(Locale.ENGLISH))
                                .format(if ((fuel?.fuelAmountLevel ?: 0) > 0) fuel?.fuelAmountLevel else 0),
                        true)
                if ((fuel?.fuelAmountLevel ?: 0) > 0) fuelGauge.playAnimation()
            }

            // The distance to empty is shown only when it is present, non-empty and not equal to
            // one reserved value. If its unit is null, the title property is passed as the unit
            // instead.
            if (fuel != null && !fuel.distanceToEmpty.isEmpty
                    && fuel.distanceToEmpty.value?.isNotEmpty() == true
                    && fuel.distanceToEmpty.value != DSADF.dsadg("", "")) {
                val valueUnit = UnitConverter.toValueUnit(
                        fuel.distanceToEmpty.value?.toDouble(), fuel.distanceToEmpty.unit ?: title, true, true)

                fuelTv?.text = valueUnit?.value
                metricTv?.text = valueUnit?.unit

                // The converted unit, lowercased with English rules, selects one of three
                // description templates, and the chosen template is filled with the converted
                // value.
                val remaining = when (valueUnit?.unit?.lowercase(Locale.ENGLISH)) {
                    DSADF.dsadg("", "") -> view.resources.getTextArray(R.array.V_VI_005)
                    DSADF.dsadg("", "") -> view.resources.getTextArray(R.array.V_VI_004)
                    else -> view.resources.getTextArray(R.array.V_VI_006)
                }
                view.setFormattedDescription(remaining, "${valueUnit?.value}")

            } else {
                // No usable distance to empty: show the fuel percentage instead
                fuelTv?.text = fuel?.fuelAmountLevel?.let { "$it%" } ?: DSADF.dsadg("", "")
                metricTv?.makeGone()

                val unavailable = view.resources.getTextArray(R.array.V_VI_007)
                view.setFormattedDescription(unavailable)
            }

            val loadingLayout: FrameLayout? = view.findViewById(R.id.container_fuel_single_loader_animation_view)
            // The loader is hidden on every update, including when no fuel is given.
            loadingLayout?.makeGone()

            val title: LocalizedTextView? = view.findViewById(R.id.fuel_label)
            title?.text = if(unavailable) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))

            // This runs last so that the not-available description replaces the descriptions set
            // above.
            if (unavailable) {
                val notAvailable = view.resources.getTextArray(R.array.V_PM_010)
                view.setFormattedDescription(notAvailable, lookupString(DSADF.dsadg("", "")))
            }
        }
    }

}
