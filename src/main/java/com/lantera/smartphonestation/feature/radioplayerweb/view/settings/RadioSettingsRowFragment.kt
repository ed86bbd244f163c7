/*
 * Shows a streaming-quality settings row that opens RadioQualityFragment when tapped and shows the
 * current quality from the view model's flow. The view model is scoped to this fragment. The flow
 * is collected in the view lifecycle scope, so collection stops when the view is destroyed.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioSettingsRowBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.RadioQualityFragment
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioSettingsRowViewModel
import kotlinx.coroutines.launch

class RadioSettingsRowFragment : ABaseFragment(R.layout.sps_fragment_radio_settings_row) {

    /**
     * The binding is built from requireView(), so it can only be used while the fragment has a
     * view.
     */
    val binding by viewBinding { fragment -> SpsFragmentRadioSettingsRowBinding.bind(fragment.requireView())
    }
    val viewModel: RadioSettingsRowViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.streamingQuality.setOnClickListener {
            // The tag matches the one used by RadioSettingsRowItemFragment, so both rows push the
            // same screen.
            requireActivity().replaceFragment(RadioQualityFragment.newInstance(), "RadioQualityFragment", true)
            }

        // Will put the quality next to the Streaming Quality in the settings
        val label = binding.streamingQuality.text
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission shows the quality description beside the row's label.
            viewModel.radioPlayerQualityFlow.collect {
                binding.streamingQuality.text = "$label ${it.description}"
            }
        }
    }
}
