/*
 * Inflates the subscription payment card for a vehicle; its VIN comes from the arguments that
 * newInstance sets.
 */
package app.client.android.core.fragment.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

/** The subscription payment screen of a vehicle, on the subscription payment card's layout. */
class SubscriptionPaymentFragment : BaseLoginFragment() {

    /**
     * Read on first access only; requireArguments throws when the fragment has no arguments, and a
     * missing VIN gives an empty string.
     */
    val vin: String by lazy { requireArguments().getString(ARG_VIN).orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.card_subscription_payment, container, false)

    companion object {
        private const val ARG_VIN = "vin"

        fun newInstance(vin: String): SubscriptionPaymentFragment =
            SubscriptionPaymentFragment().apply { arguments = bundleOf(ARG_VIN to vin) }
    }
}
