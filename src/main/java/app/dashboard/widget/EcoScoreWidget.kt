/*
 * Fills the eco score dashboard card from the trip summary held by the DashboardViewModel and
 * opens EcoScoreActivity when the card is tapped. onBindViewHolder hides the loader when a summary
 * is already loaded, stores the bound view and then calls updateSummary. updateSummary can also be
 * called later with fresh data: it always records the summary and integer score, but it only
 * redraws when a view has been bound. The score it stores also feeds the click event key.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.animateScore
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.MelleDorV2
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel.TripSummaryV2 as TripSummary
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.data.repository.Resource
import app.vehicle.viewmodel.DashboardViewModel
import java.text.DecimalFormat

class EcoScoreWidget(
    var activity: Activity,
    val vehicle: DashboardViewModel
) : DashboardWidget() {

    override val spanCount = 4
    /**
     * The last summary passed to updateSummary; it can be read from outside but is set only here,
     * and it is null when no trip data is loaded.
     */
    var summary : TripSummary? = null
        private set


    override var singleLayoutRes = R.layout.eco_widget_single
    override var multipleLayoutRes = R.layout.eco_widget_multiple
    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }

    /**
     * The view from the latest bind; it stays null until onBindViewHolder runs, so an earlier
     * updateSummary only records the score.
     */
    private var itemView : View? = null
    /**
     * Converted with toInt from the summary's ecoIndex; it is 0 when the summary or the index is
     * null.
     */
    private var ecoScore : Int = 0

    /*
            CLICK
     */

    private fun onClick() {
        // Two click events are tracked, and only the first carries the score in its key: a score
        // of 72 gives "widget:eco-score-72".
        val act = activity
        if (act is HomeActivity) {
            act.trackClick(
                TrackedClickType.DASHBOARD_WIDGET_ECOSCORE_CLICK,
                eventKey = "widget:eco-score-$ecoScore"
            )
        }

        (activity as HomeActivity).trackClick(TrackedClickType.ECO_WIDGET_CLICK, DSADF.dsadg("", ""))
        val intent = Intent(activity, EcoScoreActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    /*
            BINDER
     */

    @SuppressLint
    override fun onBindViewHolder(
        holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemHolder,
        index: Int
    ) {
        val view = holder.itemView
        holder.itemView.findViewById<FrameLayout>(R.id.loader)?.apply {
            // The loader is hidden only when a trip summary is already present; otherwise it stays
            // visible, because updateSummary never hides it.
            setGoneIf((vehicle.getMelleDorData().value as Resource<MelleDorV2>?)?.data?.tripSummary != null)
        }
        // The view is stored before updateSummary runs, so that call finds a view to fill.
        itemView = view
        updateSummary((vehicle.getMelleDorData().value as Resource<MelleDorV2>?)?.data?.tripSummary)
    }

    @SuppressLint
    fun updateSummary(summary: TripSummary?) {
        this.summary = summary
        ecoScore = summary?.ecoIndex?.toInt() ?:0

        itemView?.let {
            val scoreText = it.findViewById<LocalizedTextView>(R.id.title)
            val container = it.findViewById<ConstraintLayout>(R.id.eco_score_container)
            val headerLabel = it.findViewById<LocalizedTextView>(R.id.header_label)


            scoreText?.text = DecimalFormat(DSADF.dsadg("", "")).format(ecoScore)
            container?.show()
            // The start margin is forced to 0 on every update, whatever the layout declared.
            scoreText?.let { text -> (text.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0 }
            headerLabel?.text = lookupString(DSADF.dsadg("", ""))

            it.findViewById<LottieAnimationView>(R.id.lottie)?.let { lottie ->
                animateScore(lottie, ecoScore)
            }

            it.findViewById<ImageView>(R.id.icon)?.let { icon ->
                val scoreIcon = when(ecoScore) {
                    in 1..39 -> 2131231105
                    in 40..69 -> R.drawable.ic_vehicle_info_warning
                    else -> R.drawable.ic_checkmark_round
                }

                icon.setImageResource(scoreIcon)
            }
        }
    }
}
