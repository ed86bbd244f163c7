/*
 * Shows one dealer's details by placing a DealerDetailsFragment into this fragment's container
 * layout through a child fragment transaction when the view is created. The dealer comes from a
 * "myDealer" result when getCurrentResult returns one, and otherwise from the required navigation
 * argument.
 */
package com.zaldetra.global.myuconnect.fragment.dealer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseLoginFragment
import app.dealer.coupons.DealerDetailsFragment
import app.util2.getCurrentResult
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

class DealerDetailsContainerFragment : BaseLoginFragment() {

    /**
     * navArgs parses lazily, so the argument bundle is only read when no "myDealer" result is
     * present.
     */
    val args: DealerDetailsContainerFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dealer_details_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val childFragmentManager = childFragmentManager
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // A dealer passed back as a result takes precedence over the navigation argument
        getCurrentResult<GetMyDealerResponse>("myDealer").also {
            // replace swaps out any child already in R.id.fragment, so when the view is recreated
            // a second details fragment is not stacked on the first.
            fragmentTransaction.replace(R.id.fragment, DealerDetailsFragment.newInstance(it ?: args.myDealer, true))
        }
        // commit schedules the transaction, so the child fragment is attached after this method
        // returns.
        fragmentTransaction.commit()
    }
}
