/*
 * Wraps a CouponView as a RecyclerView row and binds a Coupon into it, always passing false as the
 * second flag.
 */
package app.dealer.coupons

import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.zaldetra.global.myuconnect.view.dealer.CouponView

class CouponViewHolder(val couponView: CouponView) : RecyclerView.ViewHolder(couponView) {

    fun bind(coupon: Coupon) {
        couponView.bind(coupon, false)
    }
}
