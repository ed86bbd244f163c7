/*
 * Shows a dashboard tile that sets its accessibility description and two title views from
 * looked-up strings, and opens TelviBexActivity when tapped. Each title view is looked up as
 * optional, so a layout that lacks one is simply skipped. The view and viewModel fields are stored
 * but never read here.
 */
package app.dashboard.widget

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util.AppLog
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.TelviBexActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class TelviBexWidget(var activity: Activity) : DashboardWidget() {
    override val spanSize: Int = 8
    override var singleLayoutRes: Int = R.layout.widget_digital_glove_box_single
    override var multipleLayoutRes: Int = R.layout.widget_digital_glove_box_multiple
    private var view: View? = null
    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }
    var viewModel: DashboardViewModel? = null

    override fun bind(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        this.view = holder.itemView
        val accessibilityText: Array<CharSequence> =
                holder.itemView.resources.getTextArray(R.array.V_DGB_000)
        holder.itemView.setFormattedDescription(accessibilityText)

        val title: LocalizedTextView? = holder.itemView.findViewById(R.id.digital_glove_box_title)
        // Each title joins two looked-up strings on separate lines.
        title?.text = lookupString(DSADF.dsadg("", "")) + "\n" + lookupString(DSADF.dsadg("", ""))
        val titleFull: LocalizedTextView? = holder.itemView.findViewById(R.id.digital_glove_box_title_full)
        titleFull?.text = lookupString(DSADF.dsadg("", "")) + "\n" + lookupString(DSADF.dsadg("", ""))
    }

    /**
     * Any exception from starting the activity is logged with the class name instead of being
     * thrown further. The transition override is then skipped, because it comes after the failing
     * call.
     */
    private fun onClick() {
        try {
            val intent = Intent(activity, TelviBexActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
        } catch (e: Exception) {
            AppLog.appendLog("[" + TelviBexWidget::class.java.simpleName + "] TelviBexActivity not available")
            AppLog.logException(e)
        }
    }


}
