/*
 * Shows a paged calendar tutorial under a titled toolbar, with tab indicators kept in step with
 * the pager and a closing button that is visible only on the last page. All wiring happens in
 * onViewCreated: the adapter is created, set on the pager, mirrored by the tabs, and watched by a
 * page callback. Each callback is also stored in a list so the binding's release hook can
 * unregister it. Tutorial links that carry the settings route open the calendar settings
 * subsection, and the button leaves through the activity's back dispatcher.
 */
package com.lantera.smartphonestation.feature.calendar.view

import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.lantera.smartphonestation.core.base.extensions.view.invisibleIf
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.calendar.R
import com.lantera.smartphonestation.feature.calendar.databinding.SpsFragmentCalendarTutorialBinding
import com.lantera.smartphonestation.feature.calendar.view.adapter.CalendarTutorialAdapter
import com.lantera.smartphonestation.feature.calendar.view.settings.subsection.CalendarSettingsSubsectionFragment

class CalendarTutorialFragment : ABaseFragment(R.layout.sps_fragment_calendar_tutorial) {
    /**
     * Assigned in onViewCreated before the pager or the page callback reads its itemCount.
     */
    lateinit var tutorialAdapter: CalendarTutorialAdapter
    // Registered page callbacks are removed from the pager when the binding is released
    val binding: SpsFragmentCalendarTutorialBinding by viewBinding(
        SpsFragmentCalendarTutorialBinding::bind, onViewDestroyed = {
        viewPagerCallbackList.forEach(it.pager::unregisterOnPageChangeCallback)
    })
    /**
     * The release lambda of the binding reads this list, so every registered callback must also be
     * added here.
     */
    val viewPagerCallbackList by lazy { mutableListOf<ViewPager2.OnPageChangeCallback>() }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(needInsetTop = true)
        binding.pager.applyWindowInsetsAsPadding(
            needInsetTop = true,
            needInsetEnd = true,
            needInsetBottom = true
        )
        binding.button.applyWindowInsetsAsMargins(
            needInsetEnd = true,
            needInsetBottom = true
        )

        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                text = LabelManager.getLabel("ME_119"),
                textStyle = R.style.SPS_Toolbar_Title
            )
        )
        tutorialAdapter = CalendarTutorialAdapter(
            onLinkClicked = { url ->
                when (url) {
                    "internal://route_settings_calendar" -> {
                        requireActivity().replaceFragment(
                            CalendarSettingsSubsectionFragment.newInstance(),
                            "CalendarSettingsSubsectionFragment",
                            true
                        )
                        true
                    }

                    else -> false
                }
            }
        )
        binding.pager.adapter = tutorialAdapter

        // The adapter is set first because TabLayoutMediator.attach throws when the pager has no
        // adapter. The empty lambda leaves the tabs without text, so they act only as page
        // indicators.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
        }.attach()

        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The condition is true on every page except the last. With 3 pages, the button
                // shows only at position 2.
                binding.button.invisibleIf { position != tutorialAdapter.itemCount - 1 }
            }

        }.apply {
            viewPagerCallbackList.add(this)
            binding.pager.registerOnPageChangeCallback(this)
        }
        binding.button.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
    companion object {
        const val TAG = "MagicButtonUsageTutorialFragment"
        fun newInstance(): CalendarTutorialFragment = CalendarTutorialFragment()
    }
}
