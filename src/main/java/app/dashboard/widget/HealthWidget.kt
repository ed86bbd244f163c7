/*
 * Draws the vehicle-health dashboard card and opens the vehicle info screen when it is tapped.
 * onBindViewHolder and updateReport both turn a health report into a list and pass it to
 * updateHealthCounts. That method counts flagged items by their colour and hands a count, a status
 * icon and a timestamp to updateViewState, which fills the text, the accessibility description and
 * the timer views. The shared loading flag is set before updateHealthCounts runs. It decides
 * whether counting is skipped, whether the no-signal text shows and whether taps are ignored.
 * updateReport draws into the view saved at the last bind, so it has no visible effect until a
 * bind has happened.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.HealthReportBuilder
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.model.Health
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.TimerLocalizedTextView
import com.xtn.seapsdk.DSADF

class HealthWidget(var activity: Activity) : DashboardWidget() {

    override val itemCount: Int = 5
    var dataSource: DashboardViewModel? = null

    /**
     * Holds the last count passed to updateViewState. onClick reuses it in the tracking label; for
     * example, a count of 3 gives "widget:vhr-3".
     */
    private var widgetIndex: Int = 0
    /**
     * Item view from the most recent bind. While it is null, every findViewById in updateViewState
     * is skipped through safe calls.
     */
    private var itemRootView: View? = null

    /**
     * True while no report can be shown. It suppresses counting, shows the no-signal text and
     * blocks clicks.
     */
    private var loading: Boolean = false

    override var singleLayoutRes = R.layout.widget_health_single_view
    override var multipleLayoutRes = R.layout.widget_health_multiple_view

    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }

    override fun onBindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {

        // Stored before the null checks, so a later updateReport can still draw into this view
        // even if the view model has no data yet.
        itemRootView = holder.itemView

        val dataSource = this.dataSource ?: return
        val data = dataSource.vehicleHealthReport ?: return
        val responseDataResult = data.value ?: return
        val vehicle =
            (dataSource.vehicleDetailsLiveData?.value as VehicleDetails?)?.vehicle
        val isFlightModeBrimeno = VehicleMapUtils.isFlightModeBrimeno(vehicle)
        // When isFlightModeBrimeno is true, the widget draws the loading state with no list and a
        // zero timestamp instead of the report.
        if (isFlightModeBrimeno) {
            loading = true
            updateHealthCounts(view = itemRootView, null, 0)
            return
        }
        loading = false
        // isBev counts as true only when the session, its vehicle and the flag are all present and
        // true. Any null counts as false.
        val healthList: MutableList<Health> = HealthReportBuilder.buildHealthList(responseDataResult, dataSource.userSession?.vehicle?.isBev == true)
        updateHealthCounts(view = itemRootView, healthList, responseDataResult.healthReportCard?.timestamp ?: 0)
    }

    @SuppressLint("")
    fun updateViewState(i: Int, view: View?, image: Drawable?, startDate: Long) {

        val healthText = view?.findViewById<LocalizedTextView>(R.id.health_text)
        val cardView = view?.findViewById<CardView>(R.id.cardWidgetHealth)
        view?.findViewById<ImageView>(R.id.health_icon)?.setImageDrawable(image)
        view?.findViewById<ImageView>(R.id.icon_health)?.setImageDrawable(image)

        widgetIndex = i
        // Picks the card text by count: 0 has its own text path, and 1 and higher pass the count
        // to lookupString. Every branch sets the card description from V_VH_008.
        when (widgetIndex) {
            0 -> {
                healthText?.text =
                    StringUtils.getStringfromJson(DSADF.dsadg("", ""))

                if (cardView != null) {
                    cardView.setFormattedDescription(
                        cardView.resources.getTextArray(R.array.V_VH_008),
                        StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                    )
                }

            }
            1 -> {
                healthText?.text =
                    lookupString(DSADF.dsadg("", ""), i)

                if (cardView != null) {
                    cardView.setFormattedDescription(
                        cardView.resources.getTextArray(R.array.V_VH_008),
                        StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                    )
                }
            }
            else -> {
                healthText?.text =
                    lookupString(DSADF.dsadg("", ""), i)

                if (cardView != null) {
                    cardView.setFormattedDescription(
                        cardView.resources.getTextArray(R.array.V_VH_008),
                        StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                    )
                }
            }
        }

        // Both the single-layout and multiple-layout ids are tried. An id missing from the bound
        // layout yields null and is skipped.
        view?.findViewById<TimerLocalizedTextView>(R.id.last_update_tv)?.setStartDate(startDate)
        view?.findViewById<TimerLocalizedTextView>(R.id.last_update)?.setStartDate(startDate)
        view?.findViewById<LocalizedTextView>(R.id.no_signal_tv)
            ?.setVisible(loading)
        view?.findViewById<TimerLocalizedTextView>(R.id.last_update_tv)?.setGoneIf(loading)
        view?.findViewById<TimerLocalizedTextView>(R.id.last_update)?.setGoneIf(loading)
        // Loader placeholders are hidden as soon as any state is drawn, including the loading
        // state.
        view?.findViewById<FrameLayout>(R.id.container_health_single_loader_animation_view)
            ?.makeGone()
        view?.findViewById<FrameLayout>(R.id.container_health_multiple_loader_animation_view)
            ?.makeGone()
        // In the loading state, the V_PM_010 description replaces the one set by the when branch
        // above.
        if (loading && cardView != null) {
            cardView.setFormattedDescription(
                cardView.resources.getTextArray(R.array.V_PM_010),
                lookupString(DSADF.dsadg("", ""))
            )
        }
    }

    fun updateReport(response: VehicleHealthReport?, isLoading: Boolean = false) {
        // Stored first because updateHealthCounts and updateViewState read loading rather than a
        // parameter.
        loading = isLoading

        if (isLoading) {
            updateHealthCounts(itemRootView, null, 0)
            return
        }
        // A null response is passed to buildHealthList unchanged, and the timestamp below falls
        // back to 0.
        val healthList: MutableList<Health> =
            HealthReportBuilder.buildHealthList(response, dataSource?.userSession?.vehicle?.isBev == true)
        updateHealthCounts(itemRootView, healthList, response?.healthReportCard?.timestamp ?: 0)
    }

    fun updateHealthCounts(view: View?, list: MutableList<Health>?, timeStamp: Long) {

        var primaryCounts = 0
        var secondaryCounts = 0
        // Counting is skipped while loading, even if a list is supplied.
        if (!list.isNullOrEmpty() && !loading) {
            for (i in list) {
                // Groups whose father colour equals the compared key are skipped whole. In the
                // other groups, each item is checked against two keys with two independent ifs.
                if (i.healthFather.stringColor != DSADF.dsadg("", "")) {

                    for (health in i.healthItems) {
                        if (health.stringColor == DSADF.dsadg("", ""))
                            primaryCounts++
                        if (health.stringColor == DSADF.dsadg("", ""))
                            secondaryCounts++
                    }
                }
            }
        }

        // Primary items take precedence. For example, 2 primary and 3 secondary give count 5 with
        // the primary icon, while 0 primary and 3 secondary give 3 with the secondary icon. A
        // non-empty list with no hits, or the loading state, gives 0. An empty or null list while
        // not loading leaves the view unchanged.
        if (primaryCounts > 0) {
            updateViewState(
                primaryCounts + secondaryCounts,
                view,
                GraphicStyles.getStatusIconDrawable(DSADF.dsadg("", "")),
                timeStamp
            )
        } else if (secondaryCounts > 0) {
            updateViewState(secondaryCounts, view, GraphicStyles.getStatusIconDrawable(DSADF.dsadg("", "")), timeStamp)
        } else if (!list.isNullOrEmpty() || loading) {
            updateViewState(0, view, GraphicStyles.getStatusIconDrawable(DSADF.dsadg("", "")), timeStamp)
        }
    }

    private fun onClick() {
        // Taps are ignored while loading, so no tracking or navigation happens.
        if (loading) {
            return
        }
        (activity as? HomeActivity)?.trackClick(
            TrackedClickType.DASHBOARD_WIDGET_VHR_CLICK,
            label = "widget:vhr-$widgetIndex"
        )
        val healthIntent = Intent(activity, VehicleInfoActivity::class.java).apply {
            putExtra(DSADF.dsadg("", ""), dataSource?.buildVehicleServices())
            putExtra(DSADF.dsadg("", ""), true)
            // Assignment replaces all flags rather than adding to them.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        activity.run {
            startActivity(healthIntent)
            // Called right after startActivity so that the slide-in animation applies to this
            // transition.
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
        }
    }
}
