/*
 * Shows ReminderItemNafta entries as reminder_list_item rows. Each row is a ReminderViewHolder2
 * that receives the one checkbox listener passed to the adapter, and list updates are diffed with
 * ITEM_CALLBACK.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItemNafta

class ReminderAdapter(
    private val listener: OnCheckBoxClickListener
) : ListAdapter<ReminderItemNafta, ReminderViewHolder2>(ITEM_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            inflater.inflate(R.layout.reminder_list_item, parent, false)
        return ReminderViewHolder2(binding, listener)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder2, position: Int) {

        val reminder = getItem(position)
        holder.bind(reminder)

    }

    /**
     * Implemented by the adapter's owner and passed unchanged to every holder the adapter creates.
     */
    interface OnCheckBoxClickListener {
        fun onCheckBoxClick(isChecked: Boolean, value: String)
    }

    companion object {
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<ReminderItemNafta>() {
            override fun areItemsTheSame(
                oldItem: ReminderItemNafta,
                newItem: ReminderItemNafta
            ): Boolean {
                // Row identity is elem.timeLong alone. For example, an old and a new reminder that
                // both have timeLong 1000 but different other fields count as the same row, so the
                // row is rebound rather than removed and reinserted.
                return oldItem.elem.timeLong == newItem.elem.timeLong
            }

            override fun areContentsTheSame(
                oldItem: ReminderItemNafta,
                newItem: ReminderItemNafta
            ): Boolean {
                // Contents are compared with ReminderItemNafta's equals, so any difference that
                // equals detects triggers a rebind.
                return oldItem == newItem
            }
        }
    }
}
