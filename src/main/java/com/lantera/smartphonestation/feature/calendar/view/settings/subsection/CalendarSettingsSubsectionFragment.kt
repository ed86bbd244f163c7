/*
 * Calendar settings subsection screen with a back-button toolbar, a title taken from a label flow,
 * a calendar notification switch and a radio list of navigation apps. The switch reads its initial
 * state from the view model and writes every change straight back to it. The list is fed by
 * navigationAppsFlow, and an app picked in the list goes to the view model through the adapter
 * callback. init must run before the flow is collected, because onNavigationAppsChanged uses the
 * lateinit adapter that init creates.
 */
package com.lantera.smartphonestation.feature.calendar.view.settings.subsection

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.increaseHitArea
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.adapter.RadioButtonAdapter
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.modelview.RadioButtonModelView
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.calendar.R
import com.lantera.smartphonestation.feature.calendar.databinding.SpsFragmentSettingsSubsectionCalendarBinding
import com.lantera.smartphonestation.feature.calendar.viewmodel.settings.CalendarSettingsSubsectionViewModel
import kotlinx.coroutines.launch

class CalendarSettingsSubsectionFragment : ABaseFragment(R.layout.sps_fragment_settings_subsection_calendar) {
    companion object {
        fun newInstance() = CalendarSettingsSubsectionFragment()
        const val TAG = "CalendarSettingsSubsectionFragment"
    }

    // View binding delegate; the trailing arguments select the library's default destroy callback
    private val binding: SpsFragmentSettingsSubsectionCalendarBinding by viewBinding(SpsFragmentSettingsSubsectionCalendarBinding::bind)
    private val viewModel: CalendarSettingsSubsectionViewModel by viewModels()
    /**
     * This is assigned only in init, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigationAppAdapter: RadioButtonAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled when the
            // view stops and starts again from the flow's beginning when the view returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationAppsFlow.collect { onNavigationAppsChanged(it) }
            }
        }
    }

    /**
     * Each emission replaces the whole list. An empty list clears the adapter, and the favorite
     * label's visibility then follows whether the list is empty.
     */
    fun onNavigationAppsChanged(content: List<RadioButtonModelView>) {
        navigationAppAdapter.submitList(content)
        binding.navAppFavoriteLabel.visibleIf { content.isNotEmpty() }
    }

    private fun init() {
        // Insets are applied as padding on the bottom, left and right only, so the top edge is
        // left to the toolbar.
        binding.scrollView.applyWindowInsetsAsPadding(bottom = true, left = true, right = true)
        binding.toolbarView.setLeftModule(BackButtonToolbarModule())
        // The title flow is collected for the whole view lifetime, not only while started, so
        // label changes reach the toolbar even while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("ME_89").collect { label ->
                binding.toolbarView.setTitle(label)
            }
        }
        with(binding.switchCalendarNotification) {
            increaseHitArea(25.getDp())
            // The initial state is set before the listener is attached, so setting it does not
            // call setCalendarNotificationEnabled with the value just read.
            isChecked = viewModel.isCalendarNotificationEnabled()
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.setCalendarNotificationEnabled(isChecked)
            }
        }
        with(binding.navAppFavoriteSelectorRecyclerView) {
            // A tapped item goes straight to the view model. The adapter's list changes only when
            // the flow emits again.
            navigationAppAdapter = RadioButtonAdapter {
                viewModel.setCalendarNavigationApp(it)
            }
            adapter = navigationAppAdapter
            // With no animator, each submitted list updates the rows without the default change
            // animations.
            itemAnimator = null
        }
    }
}
