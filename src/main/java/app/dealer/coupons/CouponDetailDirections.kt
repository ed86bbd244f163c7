/*
 * Builds navigation directions that carry a single Coupon to the openDealerCouponDetailFragment
 * action. The companion's openCouponDetail wraps the coupon in a data class. That class's
 * arguments getter builds a new Bundle on every read. It picks Parcelable or Serializable storage
 * by checking the Coupon class, and stores the coupon under the key returned by DSADF.dsadg.
 */
package app.dealer.coupons

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class CouponDetailDirections {
    companion object {
        fun openCouponDetail(coupon: Coupon): NavDirections = OpenDealerCouponDetailFragment(coupon)
    }

    data class OpenDealerCouponDetailFragment constructor(
            val coupon: Coupon
        ) : NavDirections {

        override val actionId: Int = R.id.openDealerCouponDetailFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the Coupon class, not on the instance. If Coupon implements
                // neither interface, reading arguments throws instead of returning an empty
                // Bundle.
                if (Parcelable::class.java.isAssignableFrom(Coupon::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), this.coupon as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Coupon::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), this.coupon as Serializable)
                } else {
                    throw UnsupportedOperationException(Coupon::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
