package app.ui.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.setCheckedIfChanged
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceListItem
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ServiceListItemViewHolder(
  itemView: View,
  private val listener: ServiceListAdapter.OnCheckBoxClickListener,
  var redTint: Boolean
) : RecyclerView.ViewHolder(itemView) {

  @SuppressLint("ClickableViewAccessibility")
  fun bind(item: ServiceListItem) {
    itemView.findViewById<LocalizedTextView>(R.id.name_textView).text = item.service.description
    val context = itemView.findViewById<LocalizedCheckBox>(R.id.checkbox)

    if(redTint) {
      context.buttonTintList = ColorStateList.valueOf(context.context.getColor(R.color.button_red))
    }

    context.setCheckedIfChanged(item.checked)
    context.setOnCheckedChangeListener { buttonView, isChecked ->
      onCheckChanged(this, item, buttonView, isChecked)
    }

  }

  companion object {
    /**
     * Handles checkbox state change:
     * - Triggers the listener only if the checkbox is pressed (manual interaction).
     *
     * @param holder The current [ServiceListItemViewHolder] instance.
     * @param item The [ServiceListItem] bound to this row.
     * @param buttonView The checkbox view that was interacted with.
     * @param isChecked New state of the checkbox.
     */
    private fun onCheckChanged(
      holder: ServiceListItemViewHolder,
      item: ServiceListItem,
      buttonView: android.widget.CompoundButton,
      isChecked: Boolean
    ) {
      if (buttonView.isPressed) {
        holder.listener.onCheckBoxClick(isChecked, item.service)
      }
    }
  }
}
