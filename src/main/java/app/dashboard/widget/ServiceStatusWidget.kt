/*
 * Draws the service-status dashboard card and opens the service status screen when it is tapped.
 * onBindViewHolder reads the progress from the view model's serviceStatusData and passes it with
 * the bound view to updateStatusView. That method maps the progress to an icon and a text and
 * writes both into the view.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceStatusActivity
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceStatusProgress
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ServiceStatusWidget(var activity: Activity) : DashboardWidget() {

    override var itemCount: Int = 0
    var dataSource: DashboardViewModel? = null

    /**
     * Saved at bind before the data checks. It is still set even when nothing is drawn.
     */
    private var itemRootView : View? = null

    override var singleLayoutRes = R.layout.widget_service_status_single
    override var multipleLayoutRes = R.layout.widget_service_status_multiple

    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }


    override fun onBindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {

        itemRootView = holder.itemView

        val dataSource = this.dataSource ?: return
        val data = dataSource.serviceStatusData ?: return
        val value = data.value ?: return
        updateStatusView(value.getServiceStatusProgress(), itemRootView)
    }

    @SuppressLint("")
    fun updateStatusView(progress: ServiceStatusProgress?, view: View? = null) {

        val imageView: ImageView? = view?.findViewById(R.id.ss_image_view)
        val statusInfo: LocalizedTextView? = view?.findViewById(R.id.ss_info_tv)

        val resId: Int
        val infoTxt: String
        // Only COMPLETED and IN_PROGRESS have their own icon. A null or any other progress value
        // falls back to the alert icon and text.
        when (progress) {
            ServiceStatusProgress.COMPLETED -> {
                resId = R.drawable.ic_completed
                infoTxt = lookupString(DSADF.dsadg("", ""))
            }
            ServiceStatusProgress.IN_PROGRESS -> {
                resId = R.drawable.ic_hourglass
                infoTxt = lookupString(DSADF.dsadg("", ""))
            }
            else -> {
                resId = R.drawable.ic_alert_round
                infoTxt = lookupString(DSADF.dsadg("", ""))
            }
        }
        imageView?.setImageResource(resId)

        // The same info text goes into both the accessibility description, built from V_SS_000,
        // and the visible label.
        view?.setFormattedDescription(
            view.resources.getTextArray(R.array.V_SS_000),
            infoTxt
        )
        statusInfo?.text = infoTxt
    }

    /**
     * Unlike the health widget, this has no loading guard, no click tracking and no extras.
     */
    fun onClick() {
        val switchIntent = Intent(activity.applicationContext, ServiceStatusActivity::class.java)
        activity.startActivity(switchIntent)
    }
}
