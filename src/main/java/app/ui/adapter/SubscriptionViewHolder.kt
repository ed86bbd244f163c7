/*
 * Holds one row of the subscriptions list, which uses one of two layouts chosen when the holder is
 * created: a subscription entry or a view-more toggle. bind branches on the concrete binding
 * class, so the viewType passed to create must match the kind of item later bound. Clicks leave
 * the holder in two ways: through the OnSubscriptionClickListener with the item's product URL, or
 * through the optional onViewMore lambda.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SubscriptionListAdapter.OnSubscriptionClickListener
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.SubscriptionsListItemViewBinding
import com.zaldetra.global.myuconnect.databinding.SubscriptionsViewMoreItemBinding
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionListViewItem
import com.xtn.seapsdk.DSADF

class SubscriptionViewHolder private constructor(
    val binding: ViewDataBinding, private val callback: OnSubscriptionClickListener,
    private val onViewMore: ((viewMore: Boolean) -> Unit)? = null
): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SubscriptionListViewItem) {
        when(binding) {
            is SubscriptionsListItemViewBinding -> {
                binding.item = item
                // When the item has no title, a fixed fallback string is used. The same title is
                // then passed to the formatted description of both the button and the product name
                // view.
                val title = item.title ?: DSADF.dsadg("", "")
                binding.viewDetailsBtn.apply {
                    setOnClickListener { callback.onSubscriptionClick(item.productUrl) }
                    setFormattedDescription(resources.getTextArray(R.array.V_M_109), title)
                }
                binding.productNameTv.apply {
                    setFormattedDescription(binding.root.resources.getTextArray(R.array.V_M_109), title)
                }
            }
            is SubscriptionsViewMoreItemBinding -> {
                binding.viewMoreTv.apply {
                    // A null isViewMore is handled like false and selects the second text and
                    // description array.
                    if (item.isViewMore == true) {
                        text = lookupString(DSADF.dsadg("", ""))
                        setFormattedDescription(resources.getTextArray(R.array.V_M_111))
                    } else {
                        text = lookupString(DSADF.dsadg("", ""))
                        setFormattedDescription(resources.getTextArray(R.array.V_M_116))
                    }
                    setOnClickListener {
                        // The lambda receives the item's isViewLess flag, with null read as false.
                        // If no onViewMore was supplied, the click does nothing.
                        onViewMore?.invoke(item.isViewLess == true)
                    }
                }
            }
            else -> {
                // create only ever builds one of the two binding classes above, since every
                // viewType maps to one of them.
                throw RuntimeException()
            }
        }
    }


    companion object {
        fun create(parent: ViewGroup, callback: OnSubscriptionClickListener, viewType: Int,
                   onViewMore: ((viewMore: Boolean) -> Unit)? = null): SubscriptionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // view type 0 is a subscription row, any other type the view-more row
            val viewBinding = when(viewType) {
                0 -> SubscriptionsListItemViewBinding.inflate(layoutInflater, parent, false)
                else -> SubscriptionsViewMoreItemBinding.inflate(layoutInflater, parent, false)
            }
            return SubscriptionViewHolder(viewBinding, callback, onViewMore)
        }
    }

}
