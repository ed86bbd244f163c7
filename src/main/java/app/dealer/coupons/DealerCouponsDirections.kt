/*
 * Builds navigation directions for the openDealerCouponsFragment action, carrying an optional
 * dealer response. The arguments getter builds a new Bundle on every read. It stores myDealer as
 * Parcelable or Serializable depending on the GetMyDealerResponse class, so a null dealer is
 * stored as a null value under the key.
 */
package app.dealer.coupons

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class DealerCouponsDirections {
    companion object {
        fun openDealerCoupons(myDealer: GetMyDealerResponse? = null): NavDirections =
            OpenDealerCouponsFragment(myDealer)
    }

    data class OpenDealerCouponsFragment @JvmOverloads constructor(
            val myDealer: GetMyDealerResponse? = null
        ) : NavDirections {
        override val actionId: Int = R.id.openDealerCouponsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If GetMyDealerResponse implements neither interface, the result is an empty
                // Bundle, not an exception as in the coupon directions.
                if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
                    result.putParcelable(DSADF.dsadg("", ""), this.myDealer as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
                    result.putSerializable(DSADF.dsadg("", ""), this.myDealer as Serializable?)
                }
                return result
            }
    }
}
