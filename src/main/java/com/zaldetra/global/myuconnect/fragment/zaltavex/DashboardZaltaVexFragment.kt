/*
 * Shows a horizontal, snapping carousel of dashboard cards loaded by a view model, with left and
 * right arrows and a position indicator that follow scrolling. onCreateView inflates the binding.
 * onViewCreated then sets up the toolbar, logo, list and observers in that order. Each new
 * response replaces the adapter's list and resets the indicator to the first card. Button taps on
 * a card come back through onButtonClick, which navigates or opens a link depending on the action
 * type.
 */
package com.zaldetra.global.myuconnect.fragment.zaltavex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseLoginFragment
import app.zaltavex.ui.ZaltaVexDirections
import app.zaltavex.viewmodel.ZaltaVexViewModel
import app.tripreport.ui.CarouselSnapHelper
import app.ui.adapter.ZaltaVexAdapter
import app.util.AppUtils
import app.util.observeData
import app.util2.getIconDrawable
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardZaltavexBinding
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltavexActionType

class DashboardZaltaVexFragment : BaseLoginFragment(), ZaltaVexAdapter.ZaltaVexActionListener {
    val viewModel by viewModels<ZaltaVexViewModel>()
    /**
     * The fragment passes itself as the listener, so card button taps reach onButtonClick.
     */
    private val zaltaVexAdapter = ZaltaVexAdapter(this)
    lateinit var binding: FragmentDashboardZaltavexBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDashboardZaltavexBinding.inflate(inflater, container, false).apply {
            // With a lifecycle owner set, LiveData used in the layout's binding expressions
            // updates the views automatically.
            lifecycleOwner = this@DashboardZaltaVexFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The toolbar with its back arrow is shown only when the activity's fragment back
            // stack has at least one entry to return to.
            val hasBackArrow = requireActivity().supportFragmentManager.backStackEntryCount > 0
            toolbar.setGoneIf(!hasBackArrow)
            toolbarBackArrow.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        setupLogo()
        setupRecyclerView()
        setupObservers()
    }

    private fun setupObservers() {
        // The load is requested first, and its result is delivered through the response observed
        // below.
        viewModel.fetchNextStep()

        viewModel.response.observeData(viewLifecycleOwner) { dashboards ->
            zaltaVexAdapter.submitList(dashboards.dashboards?.toMutableList())

            val itemCount = zaltaVexAdapter.itemCount
            // An empty list hides the right arrow. The left arrow keeps its state here, and the
            // indicator is reset for the new list.
            binding.zaltavexRightArrow.setInvisibleIf(itemCount < 1)
            binding.recyclerViewIndicator.apply {
                size = itemCount
                currentPosition = 0
            }
        }
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.zaltavexRecyclerView.apply {
            layoutManager = manager
            adapter = zaltaVexAdapter
            setHasFixedSize(false)
            CarouselSnapHelper(false).attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The guard leaves the arrows as they are when the list is empty. With 3
                    // cards, fully showing index 2 hides the right arrow and fully showing index 0
                    // hides the left one.
                    if (manager.itemCount > 0) {
                        val isRightArrowHide = manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1
                        val isLeftArrowHide = manager.findFirstCompletelyVisibleItemPosition() == 0
                        binding.zaltavexLeftArrow.setInvisibleIf(isLeftArrowHide)
                        binding.zaltavexRightArrow.setInvisibleIf(isRightArrowHide)
                    }
                }
            })
        }

        binding.zaltavexLeftArrow.setOnClickListener {
            // This steps back one card from the first partly visible card. If that card is 2, the
            // list scrolls to 1 and the indicator moves to 1. At card 0 the result is -1 and the
            // tap is ignored.
            val left = manager.findFirstVisibleItemPosition() - 1
            if (left >= 0) {
                binding.zaltavexRecyclerView.smoothScrollToPosition(left)
                binding.recyclerViewIndicator.currentPosition = left
            }
        }
        binding.zaltavexRightArrow.setOnClickListener {
            // This mirrors the left arrow. With 3 cards and last visible card 1, the list scrolls
            // to 2. At the last card the result equals itemCount, so nothing happens.
            val right = manager.findLastVisibleItemPosition() + 1
            if (right < manager.itemCount) {
                binding.zaltavexRecyclerView.smoothScrollToPosition(right)
                binding.recyclerViewIndicator.currentPosition = right
            }
        }
    }

    fun setupLogo() {
        // The logo is found by id in the fragment's root view, and nothing is set if that view is
        // null.
        view?.findViewById<AppCompatImageView>(R.id.zaltavex_brand_logo)?.setImageDrawable(getIconDrawable("I_HP_02"))
    }

    override fun onButtonClick(type: ZaltavexActionType?) {
        when(type) {
            ZaltavexActionType.vehicles -> findNavController().navigate(ZaltaVexDirections.openVehiclesFeaturesZaltaVex())
            ZaltavexActionType.services -> findNavController().navigate(ZaltaVexDirections.openServicesFeaturesZaltaVex())
            // The support link comes from a string lookup. A null or unmatched type falls into the
            // empty branch and does nothing.
            ZaltavexActionType.CUSTOMER_SUPPORT -> AppUtils.openUrl(lookupString("PDS_31"))

            else -> {

            }
        }
    }
}
