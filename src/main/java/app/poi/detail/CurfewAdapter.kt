/*
 * Binds each Curfew to an alert-detail row. Each row shows the name, the sorted days and the first
 * timing, and keeps a switch in step with the curfew's active flag. Switch changes and edit taps
 * go to the constructor callbacks. Whether accessibility is on decides if the whole card or only
 * the inner details layout is the focusable, clickable unit. Tapping that unit flips the switch
 * and refreshes the description text. Empty-state binding and item clicks do nothing here.
 */
package app.poi.detail

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util.AppUtils
import app.util2.DeviceAuthHelper
import app.util2.VehicleMapUtils
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.Curfew
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class CurfewAdapter(
    val curfews : List<Curfew>,
    private val onToggle : (identifier : String, checked : Boolean, schedule : ArrayList<Schedule>) -> Unit,
    private val onEdit : (identifier : String) -> Unit
) : EmptyAwareRecyclerAdapter<Curfew>(curfews) {

    override val itemLayoutRes = R.layout.row_alert_detail

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val curfew = curfews[position]

        // Every lookup is nullable, so a row layout without one of these ids skips the matching
        // step instead of throwing.
        val cardLayout = holder.itemView.findViewById<ConstraintLayout?>(R.id.alert_card)
        val detailsLayout = cardLayout?.findViewById<ConstraintLayout?>(R.id.alert_detail_layout)

        val title = detailsLayout?.findViewById<LocalizedTextView?>(R.id.row_alert_detail_title)
        val days = detailsLayout?.findViewById<LocalizedTextView?>(R.id.row_alert_detail_days)
        val hours = detailsLayout?.findViewById<LocalizedTextView?>(R.id.row_alert_detail_hours)
        val fakeMargin = detailsLayout?.findViewById<View?>(R.id.row_alert_detail_fake_margin)
        val switch = detailsLayout?.findViewById<SwitchCompat?>(R.id.row_alert_detail_switch)
        val edit = cardLayout?.findViewById<LocalizedTextView?>(R.id.row_alert_detail_edit)

        val context = holder.itemView.context

        // With accessibility on, only the details layout is announced, so the screen reader reads
        // the description set below as one item; otherwise the card is the focus target.
        if (DeviceAuthHelper.isAccessibilityEnabled(context)) {
            cardLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            detailsLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            cardLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            detailsLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        if(detailsLayout != null) {
            // The description is set before the empty-schedule check, so rows without a schedule
            // still get the active or inactive text.
            val layoutRes = if(curfew.active) R.array.V_DA_020 else R.array.V_DA_016
            val formattedText = holder.itemView.resources.getTextArray(layoutRes)
            detailsLayout.setFormattedDescription(formattedText, curfew.name)
        }

        // This guards schedule[0] below. A curfew with no schedule leaves the title, days and
        // switch as the reused holder last showed them.
        if(curfew.schedule.size == 0) {
            return
        }

        title?.text = curfew.name
        val daysOfWeek = AppUtils.sortDaysOfWeek(VehicleMapUtils.toDaysOfWeek(curfew.schedule))
        days?.text = formatDays(daysOfWeek)

        // Only the first timing of the first schedule is shown, so that timings list must not be
        // empty or this index throws.
        hours?.text = formatTiming(curfew.schedule[0].timings[0], holder.itemView.context, daysOfWeek, days, fakeMargin)
        // Clearing the listener first stops the isChecked assignment from firing onToggle with a
        // previously bound curfew on this reused switch.
        switch?.setOnCheckedChangeListener(null)
        switch?.isChecked = curfew.active
        switch?.setOnCheckedChangeListener { _, isChecked ->
            onToggle(curfew.identifier.orEmpty(), isChecked, curfew.schedule)
        }
        edit?.setOnClickListener {
            onEdit(curfew.identifier.orEmpty())
        }

        // The click target matches the accessibility choice above: the details layout when
        // accessibility is on, the whole row otherwise.
        if (DeviceAuthHelper.isAccessibilityEnabled(holder.itemView.context)) {
            detailsLayout?.setOnClickListener {
                // Setting isChecked here fires the switch listener, so the tap also reaches
                // onToggle; the description is then rebuilt from the switch's new state.
                switch?.isChecked = !curfew.active
                val layoutRes = if(switch?.isChecked == true) R.array.V_DA_020 else R.array.V_DA_016
                val formattedText = holder.itemView.resources.getTextArray(layoutRes)
                detailsLayout.setFormattedDescription(formattedText, curfew.name)
            }
        } else {
            holder.itemView.setOnClickListener {
                switch?.isChecked = !curfew.active
                if(detailsLayout != null) {
                    val layoutRes = if(switch?.isChecked == true) R.array.V_DA_020 else R.array.V_DA_016
                    val formattedText = holder.itemView.resources.getTextArray(layoutRes)
                    detailsLayout.setFormattedDescription(formattedText, curfew.name)
                }
            }
        }
    }

    /**
     * Empty placeholder rows need no binding here.
     */
    override fun bindEmpty(holder: ItemViewHolder, position: Int) {}

    override fun onItemClick(holder: ItemViewHolder, view: View, position: Int) {}

}
