/*
 * Shows an oil-change tile whose icon and message come from an OilLevel, and opens the vehicle
 * info screen when tapped. The level can arrive before or after the view is bound. setOilLevel
 * stores it and redraws the current view, and bindViewHolder redraws the stored value onto a newly
 * bound view. Each redraw also hides both loader containers. A tap records an analytics click
 * keyed by level band, then starts VehicleInfoActivity with services built by the view model.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util2.lookupString
import app.util2.makeGone
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.data.local.OilLevel
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/** Oil Level widget with loaders and click navigation. */
class OilLevelWidget(var activity: Activity) : DashboardWidget() {
    /**
     * Last value passed to setOilLevel, kept so a later bind can render it.
     */
    private var oilLevel: OilLevel? = null
    var controller: DashboardViewModel? = null

    override val spanSize = 1
    override val getSpanSize: Int
        get() = spanSize

    override var singleLayoutRes: Int = R.layout.widget_oil_level_single_view

    override var multipleLayoutRes: Int = R.layout.widget_oil_level_multiple_view

    override var clickListener: View.OnClickListener = View.OnClickListener { onClick() }

    override fun bindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        rootView = holder.itemView
        hideLoaders(rootView, oilLevel)
    }

    @SuppressLint("")
    fun hideLoaders(view: View?, oilLevelMsg: OilLevel?) {
        updateOilStatus(oilLevelMsg, view)
        view?.findViewById<FrameLayout?>(R.id.container_oil_level_single_loader_animation_view)?.makeGone()
        view?.findViewById<FrameLayout?>(R.id.container_oil_level_multiple_loader_animation_view)?.makeGone()
    }

    /**
     * Item view from the last bind. While it is null, setOilLevel only stores the value.
     */
    var rootView: View? = null

    fun setOilLevel(oilLevel: OilLevel?) {
        this.oilLevel = oilLevel
        hideLoaders(rootView, oilLevel)
    }

    @SuppressLint("")
    fun updateOilStatus(oilLevelMsg: OilLevel?, view: View?) {
        // Only levels 0 and 1..5 change the view. A null or any other level leaves the icon and
        // text as they were, so on a reused view a level of 7 arriving after a level of 3 keeps
        // the icon set for 3.
        oilLevelMsg?.level?.let { level ->
            when (level) {
                0 -> {
                    view?.findViewById<ImageView?>(R.id.oil_state_change_icon)?.setImageResource(R.drawable.ic_oil_now)
                    view?.findViewById<LocalizedTextView?>(R.id.oil_status_text)?.text = lookupString(DSADF.dsadg("", ""))
                }
                in 1..5 -> {
                    view?.findViewById<ImageView?>(R.id.oil_state_change_icon)?.setImageResource(R.drawable.ic_oil_soon)
                    view?.findViewById<LocalizedTextView?>(R.id.oil_status_text)?.text = lookupString(DSADF.dsadg("", ""))
                }
            }
        }
    }

    private fun onClick() {
        trackOilChange(oilLevel?.level)

        // putExtra returns the same Intent, so setFlags applies FLAG_ACTIVITY_NEW_TASK to it. The
        // services extra is null when controller is null.
        activity.startActivity(Intent(activity, VehicleInfoActivity::class.java).apply {
            putExtra(DSADF.dsadg("", ""), controller?.buildVehicleServices())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    fun trackOilChange(oilChange: Int?) {
        // Three bands: 0, 1..5, and everything else, including null.
        val oilChangeValue = when (oilChange) {
            0 -> DSADF.dsadg("", "")
            in 1..5 -> DSADF.dsadg("", "")
            else -> DSADF.dsadg("", "")
        }

        // No click is recorded when the chosen band value equals the value compared here; the
        // other bands are sent as "content:oil-change:<value>".
        if (oilChangeValue != DSADF.dsadg("", "")) {
            val homeActivity = activity as? HomeActivity
            // Only a HomeActivity host records the click.
            homeActivity?.trackClick(
                trackedClickType = TrackedClickType.DASHBOARD_WIDGET_OIL_CHANGE_CLICK,
                linkTitleOverride = "content:oil-change:$oilChangeValue",
            )
        }
    }

}
