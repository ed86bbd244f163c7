/*
 * Shows a dealer header and that dealer's coupons in one RecyclerView list. Each item in the list
 * is either a GetMyDealerResponse or a Coupon. getItemViewType maps the item's class to view type
 * 0 or 1, onCreateViewHolder inflates the layout for that type, and onBindViewHolder picks the
 * binding by the holder's class, so all three must stay in agreement. Any other kind of item
 * throws when its view type is requested.
 */
package app.dealer.coupons

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.view.dealer.CouponView

class DealerCouponsAdapter(val offerListener: CouponView.OnViewOfferClickListener): ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Two items are the same when both are coupons with equal couponId, or both are dealer
         * responses with equal dealerId. A coupon compared with a dealer response is never the
         * same item.
         */
        val diffCallback = object: DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                if(oldItem is Coupon && newItem is Coupon) {
                    return oldItem.couponId == newItem.couponId
                } else if(oldItem is GetMyDealerResponse && newItem is GetMyDealerResponse) {
                    return oldItem.dealerId == newItem.dealerId
                } else {
                    return false
                }
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                // Content equality relies on the items' own equals, so whether a changed field is
                // noticed depends on how Coupon and GetMyDealerResponse define equality.
                return oldItem == newItem
            }
        }
    }

    // View type 0 is the dealer header, 1 is a coupon
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if(viewType == 0) {
            return DealerHeaderViewHolder(inflater.inflate(R.layout.dealer_coupons_header_view_item, parent, false))
        } else {
            val couponView = inflater.inflate(R.layout.coupon_item_view, parent, false) as CouponView
            // The listener is attached once, when the view is created, so a recycled coupon view
            // keeps offerListener across binds.
            couponView.setOnViewOfferClickListener(offerListener)
            return CouponViewHolder(couponView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is DealerHeaderViewHolder) {
            holder.bind(getItem(position) as GetMyDealerResponse)
        } else {
            (holder as CouponViewHolder).bind(getItem(position) as Coupon)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, the list [dealer, coupon, coupon] gives the view types 0, 1, 1.
        return when(val item = getItem(position)) {
            is GetMyDealerResponse -> 0
            is Coupon -> 1
            else -> throw RuntimeException("Unknown view type $item")
        }
    }
}
