package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem

/**
 * Shows reminder items in a ListAdapter that diffs each submitted list. Rows are matched by their
 * element's time value. The checkbox listener goes to each holder when it is created and receives
 * the reminder state and type code from the holder.
 */
class ReminderAdapter2(private val listener: OnCheckBoxClickListener) : ListAdapter<ReminderItem, ReminderViewHolder>(
    reminderDiffCallback
) {

    interface OnCheckBoxClickListener {
        fun onCheckBoxClick(remindersEnabled: Boolean, typeCode: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.reminder_list_item,
            parent,
            false
        )
        return ReminderViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val reminder = getItem(position)
        holder.bind(reminder)
    }

    companion object {
        private val reminderDiffCallback = object : DiffUtil.ItemCallback<ReminderItem>() {
            override fun areItemsTheSame(
                oldItem: ReminderItem,
                newItem: ReminderItem
            ): Boolean {
                // A reminder's identity is its timeLong, so two reminders with the same time count
                // as one row to DiffUtil.
                return oldItem.elem.timeLong == newItem.elem.timeLong
            }

            override fun areContentsTheSame(
                oldItem: ReminderItem,
                newItem: ReminderItem
            ): Boolean {
                // A row is rebound only when ReminderItem equality reports a change.
                return oldItem == newItem
            }

        }
    }
}
