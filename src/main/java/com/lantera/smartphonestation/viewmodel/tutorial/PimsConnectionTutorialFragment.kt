/*
 * Shows a paged connection tutorial under a toolbar whose centre title comes from LabelManager.
 * onViewCreated pads the root for window insets, creates the adapter, links the tab layout to the
 * pager and shows the button only on the last page. Pressing the button dispatches a back press.
 * newInstance builds the fragment and TAG names it.
 */
package com.lantera.smartphonestation.viewmodel.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.invisibleIf
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentPimsConnectionTutorialBinding
import com.lantera.smartphonestation.viewmodel.tutorial.adapter.PimsConnectionTutorialAdapter

class PimsConnectionTutorialFragment : ABaseFragment(R.layout.sps_fragment_pims_connection_tutorial) {

    val binding: SpsFragmentPimsConnectionTutorialBinding by viewBinding(SpsFragmentPimsConnectionTutorialBinding::bind)

    /**
     * Assigned in onViewCreated; the page callback reads its itemCount, so it must not be accessed
     * before then.
     */
    lateinit var tutorialAdapter: PimsConnectionTutorialAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        binding.root.applyWindowInsetsAsPadding(
            top = true,
            right = true,
            bottom = true
        )

        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                LabelManager.getLabel("ME_102"),
                R.style.SPS_Toolbar_Title
            )
        )

        tutorialAdapter = PimsConnectionTutorialAdapter()

        binding.pager.apply {
            adapter = tutorialAdapter
        }

        // The empty configuration lambda leaves each tab without text or icon; attach creates one
        // tab per page and keeps tab and page selection in sync.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager
        ) { _, _ ->
            // Tabs are left unconfigured
        }.attach()

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With three pages, itemCount - 1 is 2, so the predicate is true at positions 0
                // and 1 and false only at position 2, the last page.
                binding.button.invisibleIf { position != tutorialAdapter.itemCount - 1 }
            }
        })

        binding.button.setOnClickListener {
            // Going through the dispatcher lets registered back callbacks run before the default
            // back handling.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        const val TAG = "PimsConnectionTutorialFragment"

        fun newInstance() = PimsConnectionTutorialFragment()
    }
}
