/*
 * Fills a fixed list of four driver alert rows (speed, curfew, geofence, valet) from one
 * VehicleZalteTor object held by the adapter. Each row position chooses its own icon, title and
 * subtitle, and sets a toggle button based on whether that category has an active entry. setAlerts
 * swaps in the data and redraws every row. A tap on a row passes its position to onItemClick.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import app.base.recycler.BaseRecyclerAdapter
import app.util.DriveAlertUtils
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/**
 * alerts may be null; every row then takes the no-timestamp branch, and the count and active
 * checks fall back to 0 and false.
 */
class DriverAlertAdapter(
    @JvmField var alerts: VehicleZalteTor? = null,
    @JvmField val onItemClick: (position: Int) -> Unit
) : BaseRecyclerAdapter() {
    /**
     * All four rows read from this one object, so a full dataset refresh is needed rather than a
     * single-item update.
     */
    fun setAlerts(alerts: VehicleZalteTor?) {
        this.alerts = alerts
        notifyDataSetChanged()
    }

    @SuppressLint("")
    override fun onBindViewHolder(holder: BaseRecyclerAdapter.Holder, position: Int) {
        // The listener is attached again on every bind, so a recycled view always reports the
        // position it was last bound to.
        holder.itemView.setOnClickListener {
            onItemClick(position)
        }

        with(holder.itemView) {
            findViewById<LocalizedTextView>(R.id.subtitle_driver).text = lookupString(DSADF.dsadg("", ""))
            val zalteTor = alerts?.zalteTor
            // This is also true when alerts or zalteTor is null, so missing data shows the lookup
            // text instead of a count.
            val noTimeStamp = alerts?.zalteTor?.timestamp == null
            val alertIcon = findViewById<ImageView>(R.id.alert_driver_item)
            val alertTitle = findViewById<LocalizedTextView>(R.id.title_driver_item)
            val alertSubtitle = findViewById<LocalizedTextView>(R.id.subtitle_driver)
            // Only positions 0 to 3 occur, because getItemCount returns 4.
            when (position) {
                0 -> {
                    alertIcon.setImageResource(R.drawable.ic_speed)
                    alertTitle.text = lookupString(DSADF.dsadg("", ""))
                    alertSubtitle.text = if (noTimeStamp) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        // This counts only entries whose active is exactly true, and a null list
                        // gives 0. For example, a speed list of three entries with two active
                        // passes 2.
                        formatCountLabel(zalteTor?.speed?.count { it?.active == true } ?: 0)
                    }

                    // This is true when at least one speed entry is active. It sets the toggle and
                    // chooses between the two description text arrays.
                    val activeSpeed = zalteTor?.speed?.firstOrNull { it!!.active } != null
                    updateToggleButton(this, activeSpeed)
                    setFormattedDescription(
                        this,
                        resources.getTextArray(if (activeSpeed) R.array.V_DA_002 else R.array.V_DA_040)
                    )
                }
                1 -> {
                    alertIcon.setImageResource(R.drawable.ic_clock)
                    alertTitle.text = lookupString(DSADF.dsadg("", ""))
                    alertSubtitle.text = if (noTimeStamp) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        formatCountLabel(zalteTor?.curfew?.count { it?.active == true } ?: 0)
                    }

                    val activeCurfew = zalteTor?.curfew?.firstOrNull { it!!.active } != null
                    updateToggleButton(this, activeCurfew)
                    setFormattedDescription(
                        this,
                        resources.getTextArray(if (activeCurfew) R.array.V_DA_003 else R.array.V_DA_041)
                    )
                }
                2 -> {
                    alertIcon.setImageResource(R.drawable.ic_boundary)
                    alertTitle.text = lookupString(DSADF.dsadg("", ""))
                    alertSubtitle.text = if (noTimeStamp) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        formatCountLabel(zalteTor?.geofence?.count { it?.active == true } ?: 0)
                    }

                    // Unlike rows 0 and 1, the geofence row sets no formatted description.
                    val activeGeoFence = zalteTor?.geofence?.firstOrNull { it!!.active } != null
                    updateToggleButton(this, activeGeoFence)
                }
                3 -> {
                    alertIcon.setImageResource(R.drawable.ic_valet)
                    alertTitle.text = lookupString(DSADF.dsadg("", ""))
                    // Valet is a single object, not a list. When it is null, neither the toggle
                    // nor this subtitle is set here, so the view keeps its earlier state.
                    zalteTor?.valet?.let {
                        // A null active counts as inactive.
                        val activeValet = it.active ?: false
                        updateToggleButton(this, activeValet)

                        alertSubtitle.text = if (noTimeStamp) {
                            lookupString(DSADF.dsadg(
                                "",
                                ""
                            ))
                        } else {
                            // With a timestamp, the subtitle shows the formatted radius of the
                            // valet object instead of a count.
                            DriveAlertUtils.formatRadius(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The button lookup is null-tolerant, so a row without a button_on_off view is skipped.
     */
    fun updateToggleButton(view: View, activeToggle: Boolean) {
        view.findViewById<LocalizedTextView>(R.id.button_on_off)?.let {
            // Enabled is set first, and the label below reads isEnabled, so the label always
            // matches the state just set.
            it.isEnabled = activeToggle
            it.text =
                lookupString(DSADF.dsadg(
                    if (it.isEnabled) "" else "",
                    if (it.isEnabled) "" else ""
                ))
        }
    }

    /**
     * The row count is fixed and matches the four when branches, whatever the data holds.
     */
    override fun getItemCount(): Int = 4

    // Every row uses the same layout, whose resource id serves as the view type
    override fun getItemViewType(position: Int): Int = R.layout.driver_alert_item
}
