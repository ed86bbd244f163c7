/*
 * Shows a remote vehicle status card on the dashboard. bindItem stores the item view and draws the
 * view model's current status response, and bindStatus can be called again with newer responses to
 * update the vehicle image and the door, engine and HVAC icons. Each icon is fully opaque for a
 * known active or locked state and drawn at 0.3 alpha when the state is missing or off. A click
 * opens RemoteStatusV2Activity with a slide-up transition.
 */
package app.dashboard.widget

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.remote.roc2.RemoteStatusViewModel
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util2.VehicleMapUtils
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.roc.RemoteStatusV2Activity
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model.Status
import com.zaldetra.global.myuconnect.view.RemoteVehicleStatusImageView

class RemoteStatusWidget(
    private val activity: Activity,
    private val viewModel: RemoteStatusViewModel
) : DashboardWidget() {

    override val viewType: Int
        get() = 3

    override var singleLayoutRes: Int = R.layout.remote_status_v2_widget_single
    override var multipleLayoutRes: Int = R.layout.remote_status_v2_widget_multiple

    /**
     * Null until the first bindItem; bindStatus does nothing before then because it works through
     * this view.
     */
    private var widgetView: View? = null

    override fun bindItem(
        holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder,
        position: Int
    ) {
        widgetView = holder.itemView
        // The live value may still be null, in which case every icon falls into its dimmed
        // fallback.
        bindStatus(viewModel.statusResponse.value)
    }

    override var clickListener: View.OnClickListener = View.OnClickListener { openRemoteStatus(it) }

    private fun openRemoteStatus(view: View) {
        val intent = Intent(activity, RemoteStatusV2Activity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
    }

    fun bindStatus(statusResponse: RemoteStatusV2Model.Get.Response?) {
        widgetView?.apply {
            findViewById<RemoteVehicleStatusImageView>(R.id.vehicle_imageView)
                ?.updateFromResponse(statusResponse)

            findViewById<AppCompatImageView>(R.id.doors_icon)?.apply {
                val allLocked = VehicleMapUtils.getDoorsLocked(statusResponse)
                // The lock state is three-valued: false shows the unlock icon, true the lock icon,
                // and null (unknown) a lock icon dimmed to 0.3.
                when (allLocked) {
                    false -> {
                        setImageResource(R.drawable.ic_roc2_unlock)
                        alpha = 1.0f
                    }
                    true -> {
                        setImageResource(R.drawable.ic_roc2_lock)
                        alpha = 1.0f
                    }
                    else -> {
                        setImageResource(R.drawable.ic_roc2_lock)
                        alpha = 0.3f
                    }
                }
            }

            findViewById<AppCompatImageView>(R.id.engine_icon)?.apply {
                // A missing engine block or status counts as off, so the icon is dimmed rather
                // than hidden.
                val engineOn = statusResponse?.engine?.status?.let { VehicleMapUtils.statusToActiveState(it) } ?: false
                alpha = if (engineOn) {
                    1.0f
                } else {
                    0.3f
                }
            }

            findViewById<AppCompatImageView>(R.id.hvac_icon)?.apply {
                // A null HVAC block or status shows a dimmed HVAC icon; AUTO keeps that icon at
                // full opacity; OPENED, ON or UNLOCKED shows the preconditioning-on icon; any
                // other status shows preconditioning-off, still at full opacity.
                when (statusResponse?.hvac?.status) {
                    null -> {
                        setImageResource(R.drawable.ic_roc2_hvac)
                        alpha = 0.3f
                    }
                    Status.AUTO -> {
                        setImageResource(R.drawable.ic_roc2_hvac)
                        alpha = 1.0f
                    }
                    Status.OPENED,
                    Status.ON,
                    Status.UNLOCKED -> {
                        setImageResource(R.drawable.ic_roc2_precond_on)
                        alpha = 1.0f
                    }
                    else -> {
                        setImageResource(R.drawable.ic_roc2_precond_off)
                        alpha = 1.0f
                    }
                }
            }
        }
    }
}
