/*
 * Shows the same settings row layout and label key as the content-provider variant, but without a
 * view model, so the icon stays as the layout defines it. Tapping the row opens the local-only
 * library settings subsection through replaceFragment, under the same tag the other row uses.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding

import android.os.Bundle
import android.view.View

import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.view.LibraryLocalOnlySettingsSubsectionFragment

class LibraryLocalOnlySettingsRowItemFragment :
    ABaseFragment(R.layout.sps_fragment_settings_item_row) {
    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsItemDescriptionLabel.text =
            LabelManager.getLabel("HP_17")

        // A new subsection instance is built on every tap, so each tap requests its own
        // replacement.
        binding.root.setOnClickListener {
            requireActivity().replaceFragment(
                LibraryLocalOnlySettingsSubsectionFragment.newInstance(),
                "LibrarySettingsSubsectionFragment",
                true,
            )
        }
    }
}
