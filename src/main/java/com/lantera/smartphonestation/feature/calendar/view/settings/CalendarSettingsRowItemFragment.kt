/*
 * Shows a settings row whose description is a fixed label and whose title follows the navigation
 * app value emitted by the calendar row view model. Tapping anywhere on the row opens the calendar
 * settings subsection. Data flows one way, from the view model's flow into the title text, and the
 * row never writes anything back.
 */
package com.lantera.smartphonestation.feature.calendar.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.calendar.R
import com.lantera.smartphonestation.feature.calendar.view.settings.subsection.CalendarSettingsSubsectionFragment
import com.lantera.smartphonestation.feature.calendar.viewmodel.settings.CalendarSettingsItemRowViewModel
import kotlinx.coroutines.launch

class CalendarSettingsRowItemFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    // View binding delegate; the trailing arguments select the library's default destroy callback
    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)
    private val viewModel: CalendarSettingsItemRowViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsItemDescriptionLabel.setText(LabelManager.getLabel("ME_69"))
        binding.root.setOnClickListener {
            // The subsection's own TAG constant identifies this transaction, so the tag always
            // matches the name the subsection declares.
            requireActivity().replaceFragment(
                CalendarSettingsSubsectionFragment.newInstance(),
                CalendarSettingsSubsectionFragment.TAG,
                true
            )
        }
        // The collection is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed, before the binding becomes unusable. Unlike the subsection screen, it does
        // not use repeatOnLifecycle, so the title keeps updating while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.calendarNavigationAppFlow.collect { navigationApp ->
                binding.settingsItemTitleLabel.text = navigationApp
            }
        }
    }
}
