package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

/**
 * MyDealerAdapter displays a list of dealers
 * The adapter extends [ListAdapter], which supports efficient updates via [submitList]
 * using the provided [DiffUtil.ItemCallback] to compare items
 *
 *
 * @property redTint Flag passed to each [DealerViewHolder]
 * @property onItemClick Click callback passed to each [DealerViewHolder]
 */
class MyDealerAdapter(
  private val redTint: Boolean = false,
  private val onItemClick: (View) -> Unit
) : ListAdapter<GetMyDealerResponse, DealerViewHolder>(DIFF_CALLBACK) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealerViewHolder {
    val binding = LayoutInflater.from(parent.context).inflate(R.layout.item_mydealer_search, parent,false)
    return DealerViewHolder(redTint, onItemClick, binding)
  }

  override fun onBindViewHolder(holder: DealerViewHolder, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }

  companion object {
    val DIFF_CALLBACK: DiffUtil.ItemCallback<GetMyDealerResponse> = object: DiffUtil.ItemCallback<GetMyDealerResponse>() {
      override fun areItemsTheSame(oldItem: GetMyDealerResponse, newItem: GetMyDealerResponse): Boolean = oldItem.dealerId == newItem.dealerId
      override fun areContentsTheSame(oldItem: GetMyDealerResponse, newItem: GetMyDealerResponse): Boolean = oldItem == newItem
    }
  }
}
