/*
 * Hosts a nested dealer navigation graph inside a bottom sheet and drives its share and close
 * buttons. newInstance puts the dealer response into the fragment arguments. onViewCreated
 * forwards those same arguments to the graph's start destination, and the share button reads them
 * again on each click. The close button steps back through the nested back stack and reports to
 * the attached listener only once nothing is left to pop.
 */
package app.dealer.coupons

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF
import app.ui.base.BaseLoginFragment
import app.util2.openMapsNavigation
import app.util2.setGoneIf

/**
 * This Fragment receives the GetMyDealerResponse object during its creation and instantiates
 * the dealer NavHost with it.
 */
class DealerBottomSheetFragment : BaseLoginFragment() {

    var callback: DealerBottomSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null when the host context does not implement the
        // listener, so pressing close at the root then does nothing.
        callback = context as? DealerBottomSheetListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dealer_bottom_sheet_container, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val navHost = navController.navInflater.inflate(R.navigation.nav_graph_dealer)
        navHost.setStartDestination(R.id.dealerDetailsContainerFragment)
        // Passing the fragment's own arguments gives dealerDetailsContainerFragment the dealer
        // response under the same key that newInstance used.
        navController.setGraph(navHost, arguments)

        val shareButton = view.findViewById<View>(R.id.share_button)
        shareButton.setOnClickListener {

            val response = requireArguments().get(DSADF.dsadg("", "")) as GetMyDealerResponse
            // Maps navigation opens only when both coordinates are present; otherwise the click is
            // ignored.
            if (response.latitude != null && response.longitude != null) {
                requireActivity().openMapsNavigation(response.latitude, response.longitude)
            }
        }

        // The share button is shown only on the dealer details destination and is gone on every
        // other screen of the nested graph.
        navController.addOnDestinationChangedListener { _, destination, _ ->

            shareButton.setGoneIf(destination.id != R.id.dealerDetailsContainerFragment)
        }

        val closeButton = view.findViewById<View>(R.id.close_button)
        closeButton.setOnClickListener {

            // popBackStack returns false when nothing is left to pop, and only then does the sheet
            // ask the listener to close.
            if (!navController.popBackStack()) {
                callback?.onClose()
            }
        }

        val parentActivity = hostActivity
        if (parentActivity is VehicleFinderMapActivity) {
            parentActivity.applyButtonsAccessibility(this)
        }
    }

    companion object {

        /**
         * Creates a new instance of this class holding the given GetMyDealerResponse as its argument.
         */
        fun newInstance(response: GetMyDealerResponse) = DealerBottomSheetFragment().apply {
            arguments = bundleOf(DSADF.dsadg("", "") to response)
        }
    }

    interface DealerBottomSheetListener {

        fun onClose()
    }
}
