/*
 * Renders the shared settings item row for radio quality. It sets the description label from
 * LabelManager, opens RadioQualityFragment when the whole row is tapped, and shows the current
 * quality next to the label. The value comes from a RadioSettingsRowViewModel scoped to this
 * fragment. Its flow is collected in the view lifecycle scope, so updates end when the view is
 * destroyed.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.view.RadioQualityFragment
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioSettingsRowViewModel
import kotlinx.coroutines.launch

class RadioSettingsRowItemFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    /**
     * Built from requireView(), so the binding is valid only between view creation and view
     * destruction.
     */
    private val binding by viewBinding { fragment -> SpsFragmentSettingsItemRowBinding.bind(fragment.requireView())}
    private val viewModel: RadioSettingsRowViewModel by viewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The label text comes from LabelManager by key ME_04, not from the layout.
            settingsItemDescriptionLabel.text = LabelManager.getLabel("ME_04")
            root.setOnClickListener {
                requireActivity().replaceFragment(RadioQualityFragment.newInstance(), "RadioQualityFragment", true)
            }
            // Shows the current quality in the row
            viewLifecycleOwner.lifecycleScope.launch {
                // Quality updates go to qualityTypeText, a separate view, so each emission changes
                // only the value and leaves the description label intact.
                viewModel.radioPlayerQualityFlow.collect {
                    binding.qualityTypeText.text = it.description
                }
            }
        }
    }
}
