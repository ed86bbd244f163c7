/*
 * Dashboard widget three columns wide that shows battery information and opens VehicleInfoActivity
 * when tapped. Battery data arrives through updateBatteryInfo and is cached, while bind records
 * the recycled item view; both paths go through updateLoaders, which fills the view via
 * BatteryViewBinder and hides the single and multiple loader containers. Either call can come
 * first, because each renders with the view or info the other stored.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util2.makeGone
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.data.local.BatteryInfo
import com.xtn.seapsdk.DSADF

class BatteryHealthWidget(
    var activity: Activity
) : DashboardWidget() {

    /**
     * Last item view passed to bind. It is null until the first bind, and the safe calls in
     * updateLoaders then skip the loader lookups.
     */
    var view: View? = null
    public var vehicleModel: DashboardViewModel? = null
    private var batteryInfo: BatteryInfo? = null
    override val spanCount: Int = 3
    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }

    override var singleLayoutRes: Int = R.layout.widget_battery_health_single_view
    override var multipleLayoutRes: Int = R.layout.widget_battery_health_multiple_view
    override fun bind(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        view = holder.itemView
        updateLoaders(view, batteryInfo)
    }

    @SuppressLint("")
    fun updateLoaders(view: View?, batteryInfo: BatteryInfo?) {
        BatteryViewBinder.bindBatteryInfo(batteryInfo, view)
        view?.findViewById<FrameLayout?>(R.id.container_health_single_loader_animation_view)?.makeGone()
        view?.findViewById<FrameLayout?>(R.id.container_health_multiple_loader_animation_view)
            ?.makeGone()
    }

    fun updateBatteryInfo(batteryInfo: BatteryInfo?) {
        this.batteryInfo = batteryInfo
        updateLoaders(view, this.batteryInfo)
    }

    private fun onClick() {
        // Opens VehicleInfoActivity in a new task, adding the view model's vehicle services as an
        // extra, and slides it in from the left.
        val intent = Intent(activity, VehicleInfoActivity::class.java)
        intent
            .putExtra(DSADF.dsadg("", ""), vehicleModel?.buildVehicleServices())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }
}
