/*
 * Binds one reminder row: shows the reminder's time text and a checkbox that mirrors and writes
 * back the reminder's checkBoxEnabled flag, reporting each user toggle to the adapter's listener
 * with that time text.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItemNafta
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ReminderViewHolder2(
    view: View,
    val listener: ReminderAdapter.OnCheckBoxClickListener
) : RecyclerView.ViewHolder(view)
{
    fun bind(reminder: ReminderItemNafta) {
        itemView.findViewById<LocalizedTextView>(R.id.reminder_textView).text = reminder.elem.timeString
        val checkBox = itemView.findViewById<LocalizedCheckBox>(R.id.reminder_item_checkbox)
        // Detached first so that setting the recycled checkbox's state does not fire the listener
        // of the reminder this holder showed before.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = reminder.checkBoxEnabled
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            reminder.checkBoxEnabled = isChecked
            listener.onCheckBoxClick(isChecked, reminder.elem.timeString)
        }
    }
}
