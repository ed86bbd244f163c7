/*
 * Shows a settings row whose description comes from LabelManager under key "ME_109", and handles
 * taps by launching a coroutine in the view lifecycle's scope.
 */
package com.lantera.smartphonestation.view.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.radiotuner.R
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

class RadioTunerSettingsRowItemFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set on every view creation, so the row shows the label LabelManager holds at that
        // moment.
        binding.settingsItemDescriptionLabel.setText(LabelManager.getLabel("ME_109"))

        binding.root.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
            }
        }
    }
}
