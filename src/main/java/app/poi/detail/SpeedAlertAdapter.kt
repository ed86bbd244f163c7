/*
 * Binds each Speed alert into a row_alert_detail row showing its name, sorted schedule days, first
 * timing's hours, speed threshold and an active switch. Switch changes go to onSwitchChanged with
 * the identifier (empty when null), the new state and the schedule, and the edit button sends the
 * identifier to onItemClicked. Whether accessibility is enabled decides which view takes focus and
 * which view receives the toggle click. Empty rows and onItemClick bind nothing.
 */
package app.poi.detail

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util.formatSpeedThreshold
import app.util.sortDaysOfWeek
import app.util2.isAccessibilityEnabled
import app.util2.setFormattedDescription
import app.util2.show
import app.util2.toDaysOfWeek
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.data.local.Speed
import com.zaldetra.global.myuconnect.view.LocalizedTextView

/**
 * Binds by position into the same speeds list handed to the base adapter, so the two must stay the
 * same list.
 */
class SpeedAlertAdapter(
    val speeds: List<Speed>,
    private val onSwitchChanged: (identifier: String, isChecked: Boolean, schedule: ArrayList<Schedule>) -> Unit,
    private val onItemClicked: (speedIdentifier: String) -> Unit,
    val context: Context
) : EmptyAwareRecyclerAdapter<Speed>(speeds) {

    override val itemLayoutRes: Int = R.layout.row_alert_detail

    /**
     * Left empty, so an empty-state row keeps only what its layout inflates.
     */
    override fun bindEmpty(holder: EmptyAwareRecyclerAdapter<Speed>.ItemViewHolder, position: Int) {

    }

    override fun bindItem(holder: EmptyAwareRecyclerAdapter<Speed>.ItemViewHolder, position: Int) {
        val item = speeds[position]

        with(holder.itemView) {
            // Every lookup is nullable and later steps are safe-called, so a layout without one of
            // these ids just skips that part of the binding.
            val alertCard: ConstraintLayout? = findViewById(R.id.alert_card)
            val alertDetailLayout: ConstraintLayout? =
                    alertCard?.findViewById(R.id.alert_detail_layout)
            val alertTitle: LocalizedTextView? =
                    alertDetailLayout?.findViewById(R.id.row_alert_detail_title)
            val alertDays: LocalizedTextView? =
                    alertDetailLayout?.findViewById(R.id.row_alert_detail_days)
            val alertHours: LocalizedTextView? =
                    alertDetailLayout?.findViewById(R.id.row_alert_detail_hours)
            val alertSeparator: View? =
                    alertDetailLayout?.findViewById(R.id.row_alert_detail_fake_margin)
            val alertSpeedLabel: LocalizedTextView? =
                    alertDetailLayout?.findViewById(R.id.row_alert_detail_size)
            val alertSwitch: SwitchCompat? =
                    alertDetailLayout?.findViewById(R.id.row_alert_detail_switch)
            val alertEditButton: LocalizedTextView? = alertCard?.findViewById(
                    R.id.row_alert_detail_edit
            )

            // With accessibility on, the inner detail layout is the focusable element instead of the card
            val accessibilityEnabled = this.context.isAccessibilityEnabled()
            if (accessibilityEnabled) {
                alertCard?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                alertDetailLayout?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                alertCard?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                alertDetailLayout?.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            // The description is built from V_DA_020 when the alert is active and from V_DA_016
            // otherwise, formatted with the alert name.
            alertDetailLayout?.setFormattedDescription(
                    (if (item.active) resources.getTextArray(R.array.V_DA_020)
                    else resources.getTextArray(R.array.V_DA_016)),
                    item.name
            )

            alertTitle?.text = item.name

            // Days come from the whole schedule list and are sorted before being formatted.
            val days = sortDaysOfWeek(item.schedule.toDaysOfWeek())

            alertDays?.text = formatDays(days)

            if (alertHours != null) {
                // Only the first timing of the first schedule is shown, so the item needs at least
                // one schedule with at least one timing or indexing throws.
                val timing = item.schedule[0].timings[0]
                alertHours.text = formatTiming(timing, context, days, alertDays, alertSeparator)
            }

            alertSpeedLabel?.apply {
                show()
                text = item.formatSpeedThreshold()

            }

            // The bound state is set before this item's listener is attached, so this assignment
            // does not report through this item's callback.
            alertSwitch?.isChecked = item.active
            alertSwitch?.setOnCheckedChangeListener { _, isChecked ->
                onSwitchChanged(item.identifier.orEmpty(), isChecked, item.schedule)
            }

            // Clicking the row toggles the switch and refreshes the spoken description
            if (this.context.isAccessibilityEnabled()) {
                alertDetailLayout?.setOnClickListener {
                    // Sets the switch to the inverse of the bound item's active flag rather than
                    // its current state. A real change fires the checked listener and so
                    // onSwitchChanged. For example, active true unchecks the switch and rebuilds
                    // the description from V_DA_016.
                    alertSwitch?.isChecked = item.active.not()

                    alertDetailLayout.setFormattedDescription(
                            (
                                    if (alertSwitch?.isChecked == true)
                                        resources.getTextArray(R.array.V_DA_020)
                                    else resources.getTextArray(R.array.V_DA_016)
                                    ),
                            item.name
                    )
                }
            } else {
                // Without accessibility, the whole row view takes the click instead of the inner
                // detail layout.
                setOnClickListener {
                    alertSwitch?.isChecked = item.active.not()

                    alertDetailLayout?.setFormattedDescription(
                            (
                                    if (alertSwitch?.isChecked == true)
                                        resources.getTextArray(R.array.V_DA_020)
                                    else resources.getTextArray(R.array.V_DA_016)
                                    ),
                            item.name
                    )
                }
            }

            alertEditButton?.apply {
                setOnClickListener {
                    onItemClicked(item.identifier.orEmpty())
                }
                // Gives the edit button its own description from V_DA_008 with the alert name,
                // separate from the row's description.
                setFormattedDescription(
                        resources.getTextArray(R.array.V_DA_008),
                        item.name
                )
            }
        }

    }

    /**
     * Left empty, so clicks are handled only by the listeners set in bindItem.
     */
    override fun onItemClick(holder: EmptyAwareRecyclerAdapter<Speed>.ItemViewHolder, v: View, position: Int) {

    }
}
