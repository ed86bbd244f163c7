/*
 * Shows secure delivery partner rows in a RecyclerView, building each row through
 * SecureDeliveryViewHolder.create with the listener, whose onSelectionChanged reports a partner's
 * new selection state. Lists arrive through submitList, where ListAdapter compares old and new
 * items using DIFF_CALLBACK.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.model.securedeliveryservice.SecureDeliveryListItem

class SecureDeliveryAdapter(
  private val listener: SecureDeliveryListener
) : ListAdapter<SecureDeliveryListItem, SecureDeliveryViewHolder>(DIFF_CALLBACK) {

  /**
   * Besides the updates ListAdapter works out from the diff, notifyDataSetChanged marks every row
   * as changed, so all visible rows are bound again.
   */
  override fun submitList(list: List<SecureDeliveryListItem>?) {
    super.submitList(list)
    notifyDataSetChanged()
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecureDeliveryViewHolder {
    return SecureDeliveryViewHolder.create(parent, listener)
  }

  override fun onBindViewHolder(holder: SecureDeliveryViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  interface SecureDeliveryListener {
    /**
     * Called when the selection of a partner changes.
     * @param selected The new selection state.
     * @param partnerName The name of the partner.
     */
    fun onSelectionChanged(selected: Boolean, partnerName: String)
  }

  companion object {
    val DIFF_CALLBACK: DiffUtil.ItemCallback<SecureDeliveryListItem> =
      object : DiffUtil.ItemCallback<SecureDeliveryListItem>() {
        // Rows count as the same item when partnerName matches; only then does areContentsTheSame
        // use equals to decide whether the row must be rebound.
        override fun areItemsTheSame(
          oldItem: SecureDeliveryListItem,
          newItem: SecureDeliveryListItem
        ) = oldItem.partnerName == newItem.partnerName

        override fun areContentsTheSame(
          oldItem: SecureDeliveryListItem,
          newItem: SecureDeliveryListItem
        ) = oldItem == newItem
      }
  }
}
