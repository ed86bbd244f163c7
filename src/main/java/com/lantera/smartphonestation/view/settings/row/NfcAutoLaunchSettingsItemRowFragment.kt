/*
 * Shows a settings row labelled through LabelManager. When it is tapped, the hosting activity
 * replaces the current screen with a new NfcAutoLaunchSubsectionFragment under its class-name tag,
 * with keepHistoryInBackStack set to true. Unlike the other rows it takes no arguments, so nothing
 * is read at click time.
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
import com.lantera.smartphonestation.view.settings.subsection.NfcAutoLaunchSubsectionFragment

/**
 * NFC auto-launch settings row item fragment
 */
class NfcAutoLaunchSettingsItemRowFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsItemDescriptionLabel.text = LabelManager.getLabel("NC_33")

        binding.root.setOnClickListener {
            requireActivity().replaceFragment(
                NfcAutoLaunchSubsectionFragment.newInstance(),
                "NfcAutoLaunchSubsectionFragment", keepHistoryInBackStack = true
            )
        }
    }

    companion object {

        /**
         * Takes no parameters and sets no arguments bundle, so it gives the same result as the
         * plain constructor.
         */
        fun newInstance() = NfcAutoLaunchSettingsItemRowFragment()

    }

}
