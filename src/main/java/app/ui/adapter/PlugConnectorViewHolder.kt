package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.dialog.connectorIcon
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ItemPlugTypeBinding
import com.zaldetra.global.myuconnect.model.ev.PlugConnector

class PlugConnectorViewHolder(
  val binding: ItemPlugTypeBinding,
  val listener: PlugConnectorAdapter.OnPlugConnectorClickListener
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * Binds the data to the row
   */
  fun bind(item: PlugConnector) {

    binding.model = item
    binding.plugIcon.setImageResource(connectorIcon(item.type))

    val root = binding.plugConnectorConstraint
    val checkbox = binding.plugCheckBox

    checkbox.setOnCheckedChangeListener { _, isChecked ->
      applyCheckedLabel(root, item, isChecked)
    }
    root.setOnClickListener {
      toggleSelection(item, this, it)
    }
  }

  companion object {
    /**
     * Factory method to create a new instance of this ViewHolder.
     */
    fun create(
      parent: ViewGroup,
      listener: PlugConnectorAdapter.OnPlugConnectorClickListener
    ): PlugConnectorViewHolder {
      val layoutInflater = LayoutInflater.from(parent.context)
      val binding = ItemPlugTypeBinding.inflate(layoutInflater, parent, false)
      return PlugConnectorViewHolder(binding, listener)
    }

    /**
     * Updates the formatted description of the row based on the checkbox's checked state.
     *
     * Applies either a "checked" or "unchecked" formatted text depending on [isChecked].
     *
     * @param root The root view that contains the checkbox.
     * @param item The PlugConnector model whose type is used for the label.
     * @param isChecked Whether the checkbox is currently checked.
     */
    private fun applyCheckedLabel(root: ConstraintLayout, item: PlugConnector, isChecked: Boolean) {
      val descRes = if (isChecked) R.array.V_EV_040 else R.array.V_EV_041
      val descArray = root.resources.getTextArray(descRes)
      setFormattedDescription(root, descArray, item.type)
    }

    /**
     * Toggles the selection state of the connector, updates the checkbox and notifies the listener.
     *
     * This function handles both internal model updates and propagating the change
     * to the attached [PlugConnectorAdapter.OnPlugConnectorClickListener].
     *
     * @param item The PlugConnector item being selected or deselected.
     * @param holder The current ViewHolder containing bound data.
     * @param view The view that triggered the click event.
     */
    private fun toggleSelection(item: PlugConnector, holder: PlugConnectorViewHolder, view: View) {
      item.isSelected = !item.isSelected // flip state
      holder.binding.plugCheckBox.isChecked = item.isSelected
      holder.listener.onItemClick(item)
    }
  }

}
