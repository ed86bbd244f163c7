/*
 * Shows a settings row that opens the simple dashboard subsection and passes along whether weather
 * is supported. newInstance writes that flag into the arguments bundle, and the click handler
 * reads it back. This way the value survives fragment recreation and reaches
 * SimpleDashboardSettingsSubsectionFragment.newInstance unchanged.
 */
package com.lantera.smartphonestation.view.settings.row

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.view.settings.subsection.SimpleDashboardSettingsSubsectionFragment

/**
 * Simple dashboard settings row item fragment
 */
class SimpleDashboardSettingsRowItemFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsItemDescriptionLabel.text = LabelManager.getLabel("ME_68")

        // requireArguments throws if the fragment has no arguments bundle. If the key is absent,
        // getBoolean yields false, so the subsection receives false.
        binding.root.setOnClickListener {
            requireActivity().replaceFragment(
                SimpleDashboardSettingsSubsectionFragment.newInstance(requireArguments().getBoolean(BUNDLE_IS_WEATHER_SUPPORTED)),
                "SimpleDashboardSettingsSubsectionFragment", keepHistoryInBackStack = true
            )
        }

    }

    companion object {

        const val BUNDLE_IS_WEATHER_SUPPORTED = "bundle_is_weather_supported"

        /**
         * For example, newInstance(true) stores true under BUNDLE_IS_WEATHER_SUPPORTED, and a
         * later tap opens the subsection with true.
         */
        fun newInstance(isWeatherSupported: Boolean) = SimpleDashboardSettingsRowItemFragment().apply {
            arguments = bundleOf(BUNDLE_IS_WEATHER_SUPPORTED to isWeatherSupported)
        }
    }

}
