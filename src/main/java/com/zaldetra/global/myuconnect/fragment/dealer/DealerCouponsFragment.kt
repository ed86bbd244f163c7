/*
 * Shows a dealer's coupons in a vertical list driven by DealerViewModel, and reacts to its
 * loading, empty, dealer and error signals. onViewCreated builds the adapter and list first, then
 * each setup method ties a LiveData observer to viewLifecycleOwner, so observers stop when the
 * view is destroyed. Tapping a coupon opens its detail screen, a coupon error shows a banner and
 * leaves the screen, and a dealer-save error only shows a banner. A saved dealer is passed back to
 * the previous destination as the "myDealer" result.
 */
package com.zaldetra.global.myuconnect.fragment.dealer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dealer.coupons.CouponDetailDirections
import app.dealer.coupons.DealerCouponsAdapter
import app.dealer.viewmodel.DealerViewModel
import app.dialog.DialogHelper
import app.tripreport.ui.TopBottomSpacingDecoration
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.lookupString
import app.util2.setPreviousResult
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF

class DealerCouponsFragment : BaseLoginFragment() {

    companion object {
        fun newInstance(myDealer: GetMyDealerResponse?): DealerCouponsFragment {
            return DealerCouponsFragment().apply {
                // When myDealer is null the arguments are left unset, so the fragment gets no
                // bundle at all rather than a bundle holding null.
                if (myDealer != null) arguments = bundleOf(DSADF.dsadg("", "") to myDealer)
            }
        }
    }

    val viewModel: DealerViewModel by viewModels()

    lateinit var navController: NavController
    lateinit var dealerCouponsAdapter: DealerCouponsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dealer_coupons, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navController and dealerCouponsAdapter are lateinit and read by the click lambda,
        // setupErrorEvent and setupCoupons, so both must be assigned before those run, or an
        // UninitializedPropertyAccessException is thrown.
        navController = findNavController()
        dealerCouponsAdapter = DealerCouponsAdapter {
            navController.navigate(CouponDetailDirections.openCouponDetail(it))
        }
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = dealerCouponsAdapter
        val bottomDecor = getItemDecorator()
        recyclerView.addItemDecoration(bottomDecor)
        // These setup calls rely on requireView, which only succeeds once the view exists, so they
        // belong here and not in onCreateView.
        setupErrorEvent()
        setupProgressView()
        setupCoupons()
        setupIsEmpty()
        setupSelectError()
        setupMyDealer()
        setupSelectEvent()
    }

    fun setupMyDealer() {
        val button: View = requireView().findViewById(R.id.select_dealer_button)
        button.setOnClickListener {
            viewModel.refreshPreferredDealer()
        }
        viewModel.dealer.observe(viewLifecycleOwner) {
            // The button stays visible for a null dealer or a null or false preferred flag, and is
            // hidden only when preferred is true.
            setVisible(button, it?.preferred != true)
        }
    }

    fun setupSelectEvent() {
        viewModel.dealerSavedEvents.observeData(viewLifecycleOwner) {
            // The saved dealer goes back to the previous screen under the "myDealer" key.
            setPreviousResult("myDealer", it)
        }
    }

    private fun setupErrorEvent() {
        viewModel.couponErrorEvents.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("SSR_60"),
                lookupString("SSR_62")
            )
            // After the banner the screen is left, so a failed coupon load never shows an empty
            // list.
            navController.popBackStack()
        }
    }

    private fun setupProgressView() {
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // true while loading calls onPrimaryAction, and false calls onSecondaryAction.
            if (it) onPrimaryAction() else onSecondaryAction()
        }
    }

    fun setupCoupons() {
        viewModel.dealerAndCoupons.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's whole list.
            dealerCouponsAdapter.submitList(it)
        }
    }

    fun setupIsEmpty() {
       val emptyView = requireView().findViewById<View>(R.id.empty_view)
        viewModel.noCouponsState.observe(viewLifecycleOwner) {
            // The !! throws a NullPointerException if noCouponsState ever emits null.
            setVisible(emptyView, it!!)
        }
    }

    fun getItemDecorator(): RecyclerView.ItemDecoration {
        // The 20 dp gap becomes pixels truncated toward zero, for example density 2.0 gives 40 px
        // and density 2.625 gives 52.5, stored as 52.
        val bottomSpacing =
            (20 * resources.displayMetrics.density).toInt()
        val topSpacing = 0
        return TopBottomSpacingDecoration(topSpacing, bottomSpacing)
    }

    fun setupSelectError() {
        // Unlike a coupon error, a dealer-save error keeps the user on this screen.
        viewModel.dealerErrorEvents.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("SSR_60"),
                lookupString("SSR_62")
            )
        }
    }
}
