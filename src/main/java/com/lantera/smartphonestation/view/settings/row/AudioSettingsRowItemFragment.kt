/*
 * Shows a single settings row whose description text comes from LabelManager under one fixed key,
 * and opens the audio settings subsection when the row is tapped. The row holds no state of its
 * own. On each click it asks the hosting activity to put in a new AudioSettingsSubsectionFragment,
 * passing its tag and keepHistoryInBackStack set to true.
 */
package com.lantera.smartphonestation.view.settings.row

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.view.settings.subsection.AudioSettingsSubsectionFragment

/**
 * Audio settings row item fragment
 */
class AudioSettingsRowItemFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    /**
     * The delegate binds from the fragment's root view, so this is usable only from onViewCreated
     * until the view is destroyed.
     */
    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsItemDescriptionLabel.text = LabelManager.getLabel("ME_66")

        binding.root.setOnClickListener {
            requireActivity().replaceFragment(
                AudioSettingsSubsectionFragment.newInstance(),
                "AudioSettingsSubsectionFragment", keepHistoryInBackStack = true
            )
        }
    }

}
