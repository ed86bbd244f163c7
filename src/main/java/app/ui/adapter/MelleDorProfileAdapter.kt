/*
 * Lists ProfileEcoV2 profiles as radio-button rows, where the checked row is the one whose
 * profileName equals selectedName. Items arrive through ListAdapter submissions and are diffed by
 * profile name plus last-trip timestamp. onBindViewHolder passes each item's name, its timestamp
 * (0 when null) and whether it is the last row to ProfileViewHolder.bind. Changing selectedName
 * rebinds every row. Each bind and each card tap call back into the radio-button listener, and a
 * tap also reaches the click listener.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.createDateFormat
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.melledor2.ProfileEcoV2
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.SimpleDateFormat
import java.util.Date

class MelleDorProfileAdapter(private val itemClickListener: OnItemClickListener,
                                private val rbListener: OnRbCheckedListener,
                                selectedName: String): ListAdapter<ProfileEcoV2, MelleDorProfileAdapter.ProfileViewHolder>(diffCallback) {

    /**
     * Setting a new selection calls notifyDataSetChanged so every visible row re-evaluates its
     * checked state; bind is the only place the radio button is updated.
     */
    var selectedName: String = selectedName
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val datePattern: String = DSADF.dsadg("", "")
    private val dateTimeZone: String = DSADF.dsadg("", "")
    /**
     * Must stay below datePattern and dateTimeZone, because property initializers run in
     * declaration order. The single formatter is shared by all holders to format last-trip
     * timestamps.
     */
    val dateFormat: SimpleDateFormat = createDateFormat(datePattern, dateTimeZone)

    interface OnRbCheckedListener {
        fun onRbChecked(option: String?)
    }

    interface OnItemClickListener {
        fun onItemClicked(option: String?)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ProfileEcoV2>() {
            override fun areItemsTheSame(oldItem: ProfileEcoV2, newItem: ProfileEcoV2): Boolean {
                // Two rows count as the same item only when both name and last-trip time match, so
                // a new timestamp for a profile is handled as a removed and inserted row rather
                // than an in-place change.
                return oldItem.profileName == newItem.profileName &&
                        oldItem.lastTripTimeStamp == newItem.lastTripTimeStamp
            }

            // Content changes are detected with ProfileEcoV2's equals.
            override fun areContentsTheSame(oldItem: ProfileEcoV2, newItem: ProfileEcoV2): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_eco2_coaching_item, parent, false)
        return ProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = getItem(position)
        val option = item.profileName

        // Last-row flag: with 3 items, position 2 gives 2 + 1 == 3, so only that row hides its
        // divider. A null timestamp is passed as 0L, which bind treats as no last trip.
        holder.bind(
            option,
            itemClickListener,
            rbListener,
            selectedName,
            item.lastTripTimeStamp ?: 0L,
            position + 1 == itemCount
        )
    }

    /**
     * Inner class so bind can read the adapter's dateFormat and current selectedName.
     */
    inner class ProfileViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val radioButton = view.findViewById<LocalizedRadioButton>(R.id.rb_eco_user)
        private val tvName = view.findViewById<LocalizedTextView>(R.id.tv_eco_name_user)
        private val tvLastTrip = view.findViewById<LocalizedTextView>(R.id.tv_eco_last_trip)
        private val dividerView = view.findViewById<View>(R.id.divider_view)
        private val cardView = view.findViewById<LinearLayout>(R.id.profile_container_card)

        @SuppressLint("")
        fun bind(
            option: String?,
            clickListener: OnItemClickListener,
            rbListener: OnRbCheckedListener,
            selectedName: String?,
            lastTripTimeStamp: Long,
            isLastItem: Boolean
        ) {
            tvName?.text = option
            // Reports the selectedName argument, not this row's option, so every bound row calls
            // the listener with the same value.
            rbListener.onRbChecked(selectedName)

            // Only positive timestamps are shown; 0, whether real or substituted for null, and
            // negative values hide the last-trip text.
            if(lastTripTimeStamp > 0L) {
                tvLastTrip?.show()
                val date = dateFormat.format(Date(lastTripTimeStamp))
                tvLastTrip?.text = lookupString(DSADF.dsadg("", ""), date)
            } else {
                tvLastTrip?.makeGone()
            }

            // Reads the adapter's current selectedName, which from onBindViewHolder carries the
            // same value as the parameter.
            val isChecked = option == this@MelleDorProfileAdapter.selectedName
            if (cardView != null) {
                // The accessibility-style description array is chosen by checked state, then
                // filled with the option name, or the fallback string when it is null.
                val description = cardView.resources.getTextArray(
                    if(isChecked) R.array.V_EC2_010 else R.array.V_EC2_011
                )

                cardView.setFormattedDescription(
                    description,
                    (option ?: DSADF.dsadg("", ""))
                )

                // A tap reports to the click listener first, then the radio listener. selectedName
                // is not changed here, so the check mark moves only once the owner sets
                // selectedName.
                cardView.setOnClickListener {
                    clickListener.onItemClicked(option)
                    rbListener.onRbChecked(option)
                }
            }

            if (isLastItem) {
                dividerView?.makeGone()
            } else {
                dividerView?.show()
            }

            // Set on every bind so a recycled holder never keeps a previous row's checked state.
            radioButton?.isChecked = isChecked
        }
    }
}
