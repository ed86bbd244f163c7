/*
 * RecyclerView adapter that lists time slot strings and highlights one of them, in one of two
 * modes chosen by isDayClick. A click on a row reports the position and text to the listener and
 * records the row as selectedPosition. In day mode it then moves the start marker
 * (mFirstSelectStartPosition) to that row, and in the other mode it moves the end marker
 * (mEndTimePosition), clearing whichever marker is not in use. onBindViewHolder draws the row
 * matching the active marker in the selected style and every other row plain, so each click only
 * has to re-bind the old and new rows. updateTimeSlots swaps in a new list and mode and redraws
 * all rows.
 */
package app.scheduler.timeslot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerAppointmentDetailsFragment
import com.xtn.seapsdk.DSADF

class TimeSlotAdapter(context: Context, private var timeSlots: List<String>, mIsDayClick: Boolean, mIsDayFirstClicked: Int= -1):
    RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder>() {

    /**
     * Every position field uses -1 to mean none. prevSelectedPosition keeps the earlier click so
     * that its row can be re-bound.
     */
    var selectedPosition = -1
    var prevSelectedPosition = -1
    var isDayClick = mIsDayClick

    /**
     * These hold the dayNumber from the latest updateTimeSlots call and the value it replaced.
     */
    var currentPosition = -1
    var mPrevCurrentDayPosition = -1

    /**
     * The start marker, which is the highlighted row while isDayClick is true.
     */
    var mFirstSelectStartPosition = -1

    /**
     * The start marker's value before the last day-mode click; it is kept only so that row can be
     * re-bound.
     */
    var mPrevStartTimePosition = -1

    /**
     * The end marker and its previous value, which control the highlight while isDayClick is
     * false.
     */
    var mEndTimePosition = -1
    var mPrevEndTimePosition = -1

    private var listener: ServiceSchedulerAppointmentDetailsFragment.ItemSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.appointent_time_slot_layout, parent, false)
        return TimeSlotViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        holder.nameTextView.text = timeSlots[position]

        // A new listener is set on every bind. It passes this bind's position to the listener,
        // while the stored selection uses bindingAdapterPosition.
        holder.itemView.setOnClickListener {
            handleDayClickActionClick(this@TimeSlotAdapter, position, holder, it)
        }

        // Nothing selected yet on a day click: highlight the first slot
        if (mFirstSelectStartPosition == -1 && mEndTimePosition == -1 && selectedPosition == -1 && isDayClick) {
            // Whichever row binds first gets the highlight. Setting selectedPosition to 0 then
            // stops later binds from taking this branch, and mFirstSelectStartPosition stays -1.
            val textView = holder.nameTextView
            handleIsEnableAction(textView)
            selectedPosition = 0
        } else {
            // Example: in day mode with mFirstSelectStartPosition set to 3, only row 3 gets the
            // selected style. In the other mode, mEndTimePosition decides instead. Note that &&
            // binds tighter than ||.
            if (isDayClick && mFirstSelectStartPosition == position || !isDayClick && mEndTimePosition == position) {
                val textView = holder.nameTextView
                handleIsEnableAction(textView)
            } else {
                val textView = holder.nameTextView
                // Unselected rows are reset explicitly because a recycled holder can still carry
                // the selected background.
                textView.setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
                textView.setBackgroundResource(R.drawable.background_rectangular_box)
            }
        }
    }

    /**
     * The adapter arrives as a parameter, and propertyAlermaY is just another reference to that
     * same adapter.
     */
    private fun handleDayClickActionClick(timeSlotAdapter: TimeSlotAdapter, position: Int,holder: TimeSlotViewHolder,view: View) {
        // The cast requires the row's text to be a String.
        timeSlotAdapter.listener?.onItemSelected(position, holder.nameTextView.text as String)
        val propertyAlermaY = timeSlotAdapter
        propertyAlermaY.prevSelectedPosition = timeSlotAdapter.selectedPosition
        propertyAlermaY.selectedPosition = holder.bindingAdapterPosition
        propertyAlermaY.notifyItemChanged(timeSlotAdapter.prevSelectedPosition)
        propertyAlermaY.notifyItemChanged(timeSlotAdapter.selectedPosition)
        // Day mode. Example: with the start marker at 2, clicking row 5 sets
        // mPrevStartTimePosition to 2, moves the start marker to 5 and clears the end marker; rows
        // 2 and 5 are re-bound and only row 5 stays highlighted.
        if (timeSlotAdapter.isDayClick) {
            val selectionPosition = timeSlotAdapter.selectedPosition
            if (selectionPosition != -1) {
                timeSlotAdapter.mEndTimePosition = -1
                timeSlotAdapter.mPrevStartTimePosition = timeSlotAdapter.mFirstSelectStartPosition
                val startPosition = timeSlotAdapter.mPrevStartTimePosition
                timeSlotAdapter.mFirstSelectStartPosition = timeSlotAdapter.selectedPosition
                timeSlotAdapter.notifyItemChanged(startPosition)
                timeSlotAdapter.notifyItemChanged(timeSlotAdapter.mFirstSelectStartPosition)
            }
        }
        // This mirrors the day branch using the end marker. Only one of the two branches runs,
        // because isDayClick does not change between them.
        if (!timeSlotAdapter.isDayClick) {
            val selectionPosition = timeSlotAdapter.selectedPosition
            if (selectionPosition != -1) {
                timeSlotAdapter.mFirstSelectStartPosition = -1
                timeSlotAdapter.mPrevEndTimePosition = timeSlotAdapter.mEndTimePosition
                val startPosition = timeSlotAdapter.mPrevEndTimePosition
                timeSlotAdapter.mEndTimePosition = timeSlotAdapter.selectedPosition
                timeSlotAdapter.notifyItemChanged(startPosition)
                timeSlotAdapter.notifyItemChanged(timeSlotAdapter.mEndTimePosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return timeSlots.size
    }

    class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextView: TextView = itemView.findViewById(R.id.time_textView)
    }

    /**
     * Selected style: marks the text view not clickable and applies the selected background. Row
     * clicks are handled on itemView, not on this view.
     */
    private fun handleIsEnableAction(view: TextView) {
        view.isClickable = false
        view.setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
        view.setBackgroundResource(R.drawable.calendar_selected_day)
    }

    /**
     * Leaving day mode clears selectedPosition. Staying in day mode keeps it, so the first-slot
     * default in onBindViewHolder does not run again.
     */
    fun updateTimeSlots(newTimeSlots: List<String>, isDayClick: Boolean, dayNumber: Int) {
        timeSlots = newTimeSlots
        this.isDayClick = isDayClick
        if (!isDayClick) this.selectedPosition = -1

        mPrevCurrentDayPosition = currentPosition
        currentPosition = dayNumber

        notifyDataSetChanged()

        // A dayNumber of -1 skips re-binding the previous day position.
        if (dayNumber!=-1){
            notifyItemChanged(mPrevCurrentDayPosition)
        }
    }

    fun setItemSelectionListener(listener: ServiceSchedulerAppointmentDetailsFragment.ItemSelectionListener) {
        this.listener = listener
    }
}
