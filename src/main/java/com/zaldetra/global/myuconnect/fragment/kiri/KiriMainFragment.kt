/*
 * Shows a view pager of sections from an activity-scoped view model, plus a partner logo and link
 * buttons. onCreateView builds the binding and gives it the view model and this fragment.
 * onViewCreated then wires the pager and observers, which needs that binding to exist. Each
 * emitted section list replaces the adapter's data and shows or collapses the tab bar. Non-empty
 * links open in a browser flow; empty ones are only logged.
 */
package com.zaldetra.global.myuconnect.fragment.kiri

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.kiri.fragment.KiriPagerAdapter
import app.kiri.phev.KiriPhevViewModel
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util2.lookupString
import app.util2.openUrlFromFragment
import app.util2.show
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentKiriMainBinding
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class KiriMainFragment : BaseLoginFragment() {

    /**
     * Scoped to the host activity, so other fragments in that activity share this instance and its
     * state.
     */
    val viewModel by activityViewModels<KiriPhevViewModel>()
    lateinit var binding: FragmentKiriMainBinding
    lateinit var adapter: KiriPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKiriMainBinding.inflate(inflater, container, false)
        // Bound data stops updating once the fragment's view is destroyed, not the fragment
        // itself.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        attachObservers()
    }

    fun setupViewPager() {

        adapter = KiriPagerAdapter(this)
        binding.kiriMainViewPager.adapter = adapter

        // Setup Tab Layout
        TabLayoutMediator(binding.kiriTabLayout, binding.kiriMainViewPager) { tab, position ->
            tab.text = if (position == 0) lookupString("KR_06") else lookupString("KR_07")
        }.attach()

        // Resize the pager to the measured height of the current page
        binding.kiriMainViewPager.setPageTransformer { page, position ->
            page.post {
                // Posting waits until the page has a real width. An exact width with an
                // unspecified height gives the content's natural height.
                page.measure(
                    View.MeasureSpec.makeMeasureSpec(page.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )

                // Reassigning layoutParams makes the pager lay out again with the new height.
                binding.kiriMainViewPager.layoutParams.let {
                    it.height = page.measuredHeight
                    binding.kiriMainViewPager.layoutParams = it
                }
            }
        }

        // Collection stops with the view lifecycle. collectLatest drops a pending update when a
        // newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sections.collectLatest { sections ->
                adapter.sections = sections
                val dynamicTabsCount = sections.size
                // For zero or one section the tabs collapse to zero height. With two sections,
                // position 0 is titled KR_06 and position 1 KR_07.
                if (dynamicTabsCount <= 1) {
                    binding.kiriTabLayout.layoutParams.height = 0
                } else {
                    binding.kiriDivider.show()
                    binding.kiriTabLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    fun attachObservers() {
        viewModel.marketplacePartner.observe(viewLifecycleOwner) { data ->
            val logoUrl = MarketplaceModel.getFormattedImageUrl(data?.partnerStackedLogo, hostActivity.sharedState.imageUrlFormat())
            Glide.with(this)
                .load(logoUrl)
                .placeholder(R.drawable.marketplace_error_placeholder)
                .error(R.drawable.marketplace_error_placeholder)
                .into(binding.kiriFragmentImage)
        }
    }

    fun onButtonClick(link: String?) {
        // Both null and "" take the logging branch.
        if (!link.isNullOrEmpty()) {
            openUrlFromFragment(link)
        } else {
            AppLog.appendLog("Kiri Link is empty: $link")
        }
    }

}
