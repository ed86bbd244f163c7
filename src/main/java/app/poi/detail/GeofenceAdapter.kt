/*
 * Binds one alert row per geofence, showing its name, sorted schedule days, first timing, a radius
 * or other shape label, a breach-type label and an active switch. Toggling the switch reports the
 * identifier, the new state and the full schedule through onSwitchToggled, while the edit view
 * reports only the identifier through onEditRequested. Tapping the row also flips the switch, so
 * that tap reaches onSwitchToggled through the switch's own listener. Accessibility mode decides
 * whether the card or its inner detail layout takes focus and receives the tap. A null identifier
 * is passed on as an empty string.
 */
package app.poi.detail

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util.AppUtils
import app.util2.DeviceAuthHelper
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.show
import app.util2.toDaysOfWeek
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.Geofence
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/**
 * Adapter for geofence alert rows
 */
class GeofenceAdapter(
    val geofences: List<Geofence>,
    private val onSwitchToggled: (String, Boolean, ArrayList<Schedule>) -> Unit,
    private val onEditRequested: (String) -> Unit,
    private val year: Int
) : EmptyAwareRecyclerAdapter<Geofence>(geofences) {
    override val itemLayoutRes: Int
        get() = R.layout.row_alert_detail

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val geofence = geofences[position]
        // Declare views
        with(holder.itemView) {
            // Main container
            val mainView: ConstraintLayout? = findViewById(R.id.alert_card)
            // Every lookup is nullable and chained from alert_card, so when the card is missing,
            // each view below is null and its binding is skipped rather than failing.
            val detailView: ConstraintLayout? = mainView?.findViewById(R.id.alert_detail_layout)
            val titleTextView: LocalizedTextView? =
                detailView?.findViewById(R.id.row_alert_detail_title)
            val daysTextView: LocalizedTextView? =
                detailView?.findViewById(R.id.row_alert_detail_days)
            val hoursTextView: LocalizedTextView? =
                detailView?.findViewById(R.id.row_alert_detail_hours)
            val fakeMarginView: View? =
                detailView?.findViewById(R.id.row_alert_detail_fake_margin)
            val recurrenceTextView: LocalizedTextView? =
                detailView?.findViewById(R.id.row_alert_detail_size)
            val activeSwitch: SwitchCompat? =
                detailView?.findViewById(R.id.row_alert_detail_switch)
            val editImageView: LocalizedTextView? =
                mainView?.findViewById(R.id.row_alert_detail_edit)
            val notificationTextView: LocalizedTextView? =
                mainView?.findViewById(R.id.row_alert_notification)

            // If accessibility is turned on, the detail layout takes accessibility focus instead of the card
            if (DeviceAuthHelper.isAccessibilityEnabled(context)) {
                // With accessibility on, the card is hidden from accessibility services and the
                // detail layout becomes the spoken element; the tap handler further down is
                // attached to the same view, so focus and action match.
                mainView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                detailView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                mainView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                detailView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            // The spoken description picks one text array for an active geofence and another for
            // an inactive one, combined with the name; the tap handlers rebuild it after the
            // switch changes.
            detailView?.setFormattedDescription(
                if (geofence.active) {
                    resources.getTextArray(R.array.V_DA_020)
                } else {
                    resources.getTextArray(R.array.V_DA_016)
                },
                geofence.name
            )
            titleTextView?.text = geofence.name

            // Daysoftheweek
            val daysOfWeek = AppUtils.sortDaysOfWeek(geofence.schedule.toDaysOfWeek())
            // The sorted list is both formatted here and handed to formatTiming, which only
            // receives the first timing of the first schedule entry, so an empty schedule or
            // timing list throws IndexOutOfBoundsException.
            daysTextView?.text = formatDays(daysOfWeek)

            // Hours
            hoursTextView?.text = formatTiming(
                geofence.schedule[0].timings[0],
                context,
                daysOfWeek,
                daysTextView,
                fakeMarginView
            )

            recurrenceTextView?.apply {
                show()
                // Only a shape equal to this compared value shows its radius, and radiusUnits is
                // force-unwrapped, so that shape needs non-null units or binding throws; any other
                // shape gets a looked-up label.
                text = if (geofence.shape == DSADF.dsadg("", "")) {
                    formatValue(geofence.radius, geofence.radiusUnits!!)
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
            }

            // Set if active
            activeSwitch?.apply {
                // The switch starts from the stored active flag, and the listener then forwards
                // each later change, including those made by the row tap handlers below.
                isChecked = geofence.active
                setOnCheckedChangeListener { _, isChecked ->
                    onSwitchToggled(geofence.identifier.orEmpty(), isChecked, geofence.schedule)
                }
            }

            editImageView?.apply {
                setOnClickListener {
                    onEditRequested(geofence.identifier.orEmpty())
                }
            }

            // Make container clickable to change the active value
            if (DeviceAuthHelper.isAccessibilityEnabled(context)) {
                // The tap sets the switch to the opposite of the stored active flag, which fires
                // the switch listener when the state actually changes, then rebuilds the
                // description from the switch's current state.
                detailView?.setOnClickListener {
                    activeSwitch?.isChecked = !geofence.active
                    detailView.setFormattedDescription(
                        if (activeSwitch != null && activeSwitch.isChecked) {
                            resources.getTextArray(R.array.V_DA_020)
                        } else {
                            resources.getTextArray(R.array.V_DA_016)
                        },
                        geofence.name
                    )
                }
            } else {
                setOnClickListener {
                    activeSwitch?.isChecked = !geofence.active
                    detailView?.setFormattedDescription(
                        if (activeSwitch != null && activeSwitch.isChecked) {
                            resources.getTextArray(R.array.V_DA_020)
                        } else {
                            resources.getTextArray(R.array.V_DA_016)
                        },
                        geofence.name
                    )
                }
            }

            notificationTextView?.apply {
                // The label is made visible only when year is above 2019; otherwise its visibility
                // stays as the layout or an earlier bind left it. Its text comes from matching
                // breachType against three values, with a fallback label for any other value.
                if (year > 2019) {
                    show()
                }
                this.text = when (geofence.breachType) {
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    else -> lookupString(DSADF.dsadg("", ""))
                }
            }
        }
    }

    override fun bindEmpty(holder: ItemViewHolder, position: Int) {
    }

    /**
     * Row clicks need nothing here because the switch, edit and tap listeners are attached in
     * bindItem.
     */
    override fun onItemClick(holder: ItemViewHolder, view: View, position: Int) {
    }
}
