/*
 * Shows a reminder's time in a RecyclerView row, with a checkbox whose state comes from the item
 * and whose toggles go back to the item and the listener.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ReminderViewHolder(view: View, private val listener: ReminderAdapter2.OnCheckBoxClickListener) :
    RecyclerView.ViewHolder(view) {
    fun bind(reminderItem: ReminderItem) {
        itemView.findViewById<LocalizedTextView>(R.id.reminder_textView)
            .setText(reminderItem.elem.timeString)
        itemView.findViewById<LocalizedCheckBox>(R.id.reminder_item_checkbox)
            .apply {
                // Detach the listener of a previously bound item before restoring the state
                setOnCheckedChangeListener(null)
                // Set while no listener is attached, so restoring state reports nothing to the
                // listener.
                isChecked = reminderItem.checkBoxEnabled
                setOnCheckedChangeListener { _, isChecked ->
                    reminderItem.checkBoxEnabled = isChecked
                    listener.onCheckBoxClick(isChecked, reminderItem.elem.timeString)
                }
            }

    }
}
