/*
 * Shows a paged usage tutorial with a toolbar titled by label "ME_35". A ViewPager2 gets its pages
 * from MagicButtonUsageTutorialAdapter, which is built with the enabled state of the
 * "radioPlayerWeb" feature, and a tab layout is linked to the pager. A page-change callback
 * reveals the action button only on the last page. That button closes the screen through the
 * activity's back dispatcher.
 */
package com.lantera.smartphonestation.view.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.invisibleIf
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentMagicButtonUsageTutorialBinding
import com.lantera.smartphonestation.view.tutorial.adapter.MagicButtonUsageTutorialAdapter

class MagicButtonUsageTutorialFragment : ABaseFragment(R.layout.sps_fragment_magic_button_usage_tutorial) {

    private val binding by viewBinding(SpsFragmentMagicButtonUsageTutorialBinding::bind)
    /**
     * Assigned in onViewCreated before the page callback is registered, so reading itemCount in
     * that callback never hits an uninitialised property.
     */
    private lateinit var tutorialAdapter : MagicButtonUsageTutorialAdapter

    companion object {
        const val TAG = "MagicButtonUsageTutorialFragment"
        fun newInstance() = MagicButtonUsageTutorialFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(left = true, right = true, bottom = true)

        binding.toolbarView.setCenterModule(TextToolbarModule(LabelManager.getLabel("ME_35"), R.style.SPS_Toolbar_Title))

        tutorialAdapter = MagicButtonUsageTutorialAdapter(BlacklistManager.isFeatureEnabled("radioPlayerWeb"))
        binding.pager.apply {
            adapter = tutorialAdapter
        }

        // The empty configure block gives the tabs no text or icon. attach() must come after the
        // pager's adapter is set, because the mediator reads that adapter when it attaches.
        TabLayoutMediator(binding.tabLayout, binding.pager) {_, _ ->
            //do nothing
        }.attach()


        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The condition is true on every page except the last. With three items, positions
                // 0 and 1 give true and position 2 gives false.
                binding.button.invisibleIf { position != tutorialAdapter.itemCount - 1 }
            }
        })


        // Going through onBackPressedDispatcher runs any registered back callbacks, the same way
        // the system back gesture does.
        binding.button.setOnClickListener {
            //back action
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    }
}
