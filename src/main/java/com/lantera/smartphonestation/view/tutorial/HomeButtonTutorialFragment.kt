/*
 * Shows a paged tutorial whose pages come from HomeButtonTutorialAdapter, with a tab indicator
 * kept in step with the pager. A page callback shows the close button only on the last page.
 * Pressing that button sends a back press through the activity's dispatcher.
 */
package com.lantera.smartphonestation.view.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.invisibleIf
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentHomeButtonTutorialBinding
import com.lantera.smartphonestation.view.tutorial.adapter.HomeButtonTutorialAdapter
import androidx.viewpager2.widget.ViewPager2

class HomeButtonTutorialFragment : ABaseFragment(R.layout.sps_fragment_home_button_tutorial) {
    private val binding by viewBinding(SpsFragmentHomeButtonTutorialBinding::bind)

    /**
     * Assigned in onViewCreated before the page callback is registered, so the callback can always
     * read itemCount.
     */
    private lateinit var tutorialAdapter: HomeButtonTutorialAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            root.applyWindowInsetsAsPadding(top = true, right = true, bottom = true)

            // The title is read once with getLabel, so a later change to the label does not update
            // the toolbar.
            toolbarView.setCenterModule(TextToolbarModule(LabelManager.getLabel("ME_131"), R.style.SPS_Toolbar_Title))
            tutorialAdapter = HomeButtonTutorialAdapter()
            pager.adapter = tutorialAdapter
            // The tab callback leaves each tab unconfigured, so the tabs only mark pages, one per
            // adapter item.
            TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
            // With three pages, itemCount - 1 is 2, so the button becomes invisible on positions 0
            // and 1.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The close button is only shown on the last page
                    button.invisibleIf { position != tutorialAdapter.itemCount - 1 }
                }
            })
            button.setOnClickListener {
                // Closing goes through the back dispatcher, so it takes the same path as the
                // system back action.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {
        const val TAG = "HomeButtonTutorialFragment"

        fun newInstance() = HomeButtonTutorialFragment()
    }
}
