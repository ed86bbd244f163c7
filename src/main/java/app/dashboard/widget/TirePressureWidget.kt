/*
 * Shows tire pressure status on a dashboard card and opens VehicleInfoActivity when the card is
 * tapped. The caller sets vehicle after construction, and both the TPMS check and the tire data
 * are read from it. onBindViewHolder pulls the current tire list from the view model, and
 * refreshTires redraws the stored view with a new list. Both go through bindTires, which fills the
 * tire cards, counts statuses with buildStatusCounts and picks one of three status texts.
 * bindTires also sets the statusText that onClick later puts in its tracking key.
 */
package app.dashboard.widget

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util2.getIconDrawable
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.data.repository.Resource
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.widget.TiresWidgetCard
import com.xtn.seapsdk.DSADF

class TirePressureWidget(
    var activity: Activity,
) : DashboardWidget() {


    override val spanCount: Int = 2
    override var singleLayoutRes = R.layout.widget_pressure_single_view
    override var multipleLayoutRes = R.layout.widget_pressure_multiple_view
    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }
    /**
     * Evaluated once, on first access. If vehicle is still null at that moment, null is cached and
     * never recomputed.
     */
    val vinRegistered: Boolean? by lazy {
        vehicle?.isTpmsVehicle(FcaApplication.getInstance().getSelectedVehicle().vin)
    }

    /**
     * The status chosen by the last bindTires; it keeps its initial value until a list has been
     * bound.
     */
    private var statusText: String = DSADF.dsadg("", "")
    private var itemView: View? = null
    var vehicle: DashboardViewModel? = null

    private fun onClick() {
        (activity as? HomeActivity)?.trackClick(
            TrackedClickType.DASHBOARD_WIDGET_TIRE_CLICK,
            eventKey = "widget:tier-pressure-$statusText"
        )

        val intent = Intent(activity, VehicleInfoActivity::class.java)
        // The extra is null when vehicle has not been set.
        intent.putExtra(DSADF.dsadg("",""), vehicle?.buildVehicleServices())
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)

    }

    /**
     * Seeds three status keys with 0 and then counts wheels whose status equals one of the three
     * compared values; all other statuses and null statuses are skipped. An empty list returns the
     * three zero counts.
     */
    fun buildStatusCounts(list: ArrayList<TyrePressure>): Map<String, Int> {
        val statuses = DSADF.dsadg("","")
        val counts = HashMap<String, Int>()
        counts.put(statuses, 0)
        counts.put(DSADF.dsadg("", ""), 0)
        counts.put(DSADF.dsadg("", ""), 0)
        for (wheel in list) {
            val status = wheel.status
            if (status != null && (status == DSADF.dsadg("", "") || status == DSADF.dsadg("", "") || status == DSADF.dsadg("", ""))) {
                val previousCount = counts.get(status)
                // The !! relies on every counted status being one of the keys seeded above.
                counts.put(status, previousCount!! + 1)
            }
        }
        return counts
    }

    override fun onBindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemHolder, position: Int) {
        val view = holder.itemView
        itemView = view
        // The wheel count falls back to 0 when no view model is set.
        val count = vehicle?.wheelCount2 ?: 0
        val list = (vehicle?.tyrePressureData?.value as Resource<ArrayList<TyrePressure>>?)?.data
        // When no tire data is loaded, bindTires is skipped and both loaders stay visible.
        list?.let { bindTires(view, it, count) }
    }

    /**
     * Uses the view from the last bind, so it does nothing before the first bind or when the list
     * is null.
     */
    fun refreshTires(list: ArrayList<TyrePressure>?, count: Int) {
        list?.let {
            bindTires(itemView, it, count)
        }
    }

    fun bindTires(view: View?, list: ArrayList<TyrePressure>, count: Int) {
        view?.let {
            val stringArray: Array<CharSequence> = it.resources.getTextArray(R.array.V_VI_008)
            setFormattedDescription(it, stringArray)

            val tireStatus = it.findViewById<LocalizedTextView?>(R.id.tire_pressure_title)
            val tireTitle = it.findViewById<LocalizedTextView?>(R.id.tire_title)
            val tireImageTiresPressureWidget = it.findViewById<TiresWidgetCard?>(R.id.tires_pressure_card)
            val tireImage = it.findViewById<TiresWidgetCard?>(R.id.tire_widget)



            tireImageTiresPressureWidget?.apply {
                // Both card variants receive the same list, TPMS flag and wheel count, and only
                // the first is forced visible.
                bindPressures(list, vinRegistered, count)
                show()
            }

            tireImage?.bindPressures(list, vinRegistered, count)
            val map = buildStatusCounts(list)
            // Two of the three seeded statuses are summed together, and the third is counted on
            // its own.
            val combinedCount = (map[DSADF.dsadg("","")] ?: 0) + (map[DSADF.dsadg("","")] ?: 0)
            val otherCount = map[DSADF.dsadg("","")] ?: 0
            // Because && binds tighter than ||, the first branch is taken when vinRegistered is
            // false or when only the summed statuses occur. With summed 2 and other 0 the first
            // branch runs, with 0 and 4 the second, and with 1 and 1 the third.
            if (combinedCount > 0 && otherCount == 0 || vinRegistered == false) {
                statusText = DSADF.dsadg("","")
                tireStatus?.text = (StringUtils.getStringfromJson(DSADF.dsadg("","")))
                tireTitle?.text = (StringUtils.getStringfromJson(DSADF.dsadg("","")))
            } else if (combinedCount == 0 && otherCount > 0) {
                statusText = DSADF.dsadg("","")
                tireStatus?.text = (StringUtils.getStringfromJson(DSADF.dsadg("","")))
                tireTitle?.text = (StringUtils.getStringfromJson(DSADF.dsadg("","")))
            } else {
                statusText = DSADF.dsadg("","")
                tireStatus?.text = (StringUtils.getStringfromJson(DSADF.dsadg("","")))
                tireTitle?.text = (StringUtils.getStringfromJson(DSADF.dsadg("","")))
            }


            val scoreIcon = it.findViewById<ImageView>(R.id.tire_icon)
            scoreIcon?.setImageDrawable(getIconDrawable(DSADF.dsadg("","")))
            // Both loader containers are hidden, whichever layout variant is bound, once the tires
            // have been drawn.
            it.findViewById<FrameLayout>(R.id.container_pressure_single_loader_animation_view)?.makeGone()
            it.findViewById<FrameLayout>(R.id.container_pressure_multiple_loader_animation_view)?.makeGone()
        }

    }

}
