/*
 * Shows a dashboard tile with the vehicle's digital key pairing status and opens the digital key
 * screen when tapped. The adapter calls bindViewHolder, which keeps the item view and renders the
 * view model's current digitalKeyFlow value through bindState. bindState can also be called
 * directly with a newer result. While the flow's current value is Loading, the loader stays up and
 * no status is drawn. A Success sets a paired or unpaired title and icon and sends an analytics
 * event, a Failure shows the unknown icon, and a tap does nothing unless the flow holds a Success.
 */
package app.dashboard.widget

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.repository.ApiResult
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util2.lookupString
import app.util2.setGoneIf
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DigitalKeyActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/** Digital Key widget with loader and click navigation. */
class DigitalKeyWidget(var activity: Activity) : DashboardWidget() {
    /**
     * Item view from the last bind. It is null until the first bind, so bindState and showStatus
     * change nothing before then.
     */
    private var rootView: View? = null

    /**
     * Span reported to the dashboard grid through getSpanSize.
     */
    override val spanSize = 9
    override val getSpanSize: Int
        get() = spanSize

    override var singleLayoutRes: Int = R.layout.widget_digital_key_single

    override var multipleLayoutRes: Int = R.layout.widget_digital_key_multiple

    override var clickListener: View.OnClickListener = View.OnClickListener { onClick() }

    /**
     * Source of both the key state and the vehicle details. When it is null, the loader is hidden
     * and taps are ignored.
     */
    var controller: DashboardViewModel? = null

    override fun bindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        rootView = holder.itemView
        // Reading the flow's value at bind time lets a recycled view show the latest known state
        // rather than an older one.
        bindState(controller?.digitalKeyFlow?.value)
    }

    /**
     * Loader visibility follows the view model's live value, while container visibility follows
     * the passed state. For example, with state Success(PAIRED) while the flow is still Loading,
     * the loader is kept, the container is shown, and the method returns before drawing any
     * status.
     */
    fun bindState(state: ApiResult<DigitalKeyVehicleState>?) {
        rootView?.findViewById<FrameLayout>(R.id.digital_key_widget_loader)?.let { loader ->
            val digitalKeyFlow = controller?.digitalKeyFlow?.value
            // The loader is kept only while the live flow value is Loading.
            loader.setGoneIf(digitalKeyFlow !is ApiResult.Loading)
        }
        rootView?.findViewById<ConstraintLayout>(R.id.digital_key_container)?.let { container ->
            container.setGoneIf(state is ApiResult.Loading)

        }
        val flow = controller?.digitalKeyFlow?.value
        // Returning here stops a pending request from overwriting the title and icon, and stops an
        // analytics event from being sent mid-load.
        if (flow is ApiResult.Loading) return
        when (state) {
            is ApiResult.Failure -> showStatus(lookupString(DSADF.dsadg("", "")), R.drawable.ic_digital_key_unknown)
            is ApiResult.Success -> {
                // Every value other than PAIRED renders as unpaired.
                when (state.data) {
                    DigitalKeyVehicleState.PAIRED -> showStatus(
                        lookupString(DSADF.dsadg("", "")),
                        R.drawable.ic_digital_key_paired
                    )

                    else -> showStatus(
                        lookupString(DSADF.dsadg("", "")),
                        R.drawable.ic_digital_key_unpaired
                    )
                }
                (activity as? HomeActivity)?.let {
                    // The event goes out only when the host is a HomeActivity. It is sent on every
                    // Success render, so rebinding the same item sends it again.
                    AnalyticsTracker2.sendTrackingEvent(
                        activity = it,
                        screenName = it.currentFragment,
                        contentOverride = if (state.data == DigitalKeyVehicleState.PAIRED) DSADF.dsadg("", "") else DSADF.dsadg("", ""),
                    )
                }
            }
            else -> { }
        }
    }

    /**
     * Writes the title and icon into the bound view. It is a no-op before binding or when the
     * layout lacks either view.
     */
    fun showStatus(title: String, iconRes: Int) {
        rootView?.findViewById<LocalizedTextView>(R.id.pair_key_title)?.text = title
        rootView?.findViewById<ImageView>(R.id.digital_key_icon)?.setImageResource(iconRes)
    }

    /**
     * Only a Success value opens DigitalKeyActivity; Loading, Failure or null are ignored. The
     * tracked link title depends on whether the key is PAIRED.
     */
    private fun onClick() {
        val flow = controller?.digitalKeyFlow?.value
        if (flow is ApiResult.Success) {
            try {
                val homeActivity = activity as? HomeActivity
                homeActivity?.let { it.trackClick(
                    trackedClickType = TrackedClickType.DIGITAL_KEY_DASHBOARD_CLICK,
                    linkTitleOverride = if (flow.data == DigitalKeyVehicleState.PAIRED) DSADF.dsadg("", "") else DSADF.dsadg("", ""),
                )
                }
                activity.startActivity(Intent(activity, DigitalKeyActivity::class.java).apply {
                    // The VIN extra is null when vehicle details have not loaded yet, but the
                    // activity is still started.
                    putExtra(DSADF.dsadg("", ""), controller?.vehicleDetailsLiveData?.value?.vehicle?.vin)
                })
                // Slides the new screen in from the left with no exit animation.
                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
            } catch (e: Exception) {
                AppLog.appendLog("[" + DigitalKeyWidget::class.java.simpleName + "] DigitalKeyActivity not available")
                AppLog.logException(e)
            }
        }
    }
}
