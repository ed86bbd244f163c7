/*
 * Shows a settings row with a label looked up by key and an icon that follows the selected content
 * provider. Tapping the row opens the library settings subsection. The click listener and the flow
 * collector need the view binding, so both are set up in onViewCreated after the superclass call.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.view.LibraryDraleLixSettingsSubsectionFragment
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.LibraryDraleLixSettingsRowViewModel

import kotlinx.coroutines.launch

class LibraryDraleLixSettingsRowItemFragment :
    ABaseFragment(R.layout.sps_fragment_settings_item_row) {
    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)

    /**
     * Scoped to this fragment, so the view model lasts across configuration changes but is cleared
     * when the fragment is finally removed.
     */
    val viewModel: LibraryDraleLixSettingsRowViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsItemDescriptionLabel.text =
            LabelManager.getLabel("HP_17")

        binding.root.setOnClickListener {
            // Uses the same tag string as the local-only row, so either subsection is added under
            // one name.
            requireActivity().replaceFragment(
                LibraryDraleLixSettingsSubsectionFragment.newInstance(),
                "LibrarySettingsSubsectionFragment",
                true,
            )
        }

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and a
        // recreated view starts a new collector. Each emitted provider replaces the icon.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedContentProviderFlow.collect { contentProvider ->
                binding.settingsItemIcon.setImageDrawable(contentProvider.getSubscriptionIcon())
            }
        }
    }
}
