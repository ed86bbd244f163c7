/*
 * Shows dashboard settings with a time switch and, only when the caller says weather is supported,
 * a weather switch, and stores each change through DashboardSettingsViewModel. The weather flag is
 * passed in the arguments by newInstance and read in onCreate, before onViewCreated builds the
 * view. The toolbar title follows a label flow for as long as the view exists.
 */
package com.lantera.smartphonestation.view.settings.subsection

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentSettingsSubsectionDashboardBinding
import com.lantera.smartphonestation.viewmodel.settings.subsection.DashboardSettingsViewModel
import kotlinx.coroutines.launch

class SimpleDashboardSettingsSubsectionFragment : ABaseFragment(R.layout.sps_fragment_settings_subsection_dashboard) {
    /**
     * Stays false until onCreate copies the argument, so it is read only after that point.
     */
    private var isWeatherSupported = false

    private val viewModel: DashboardSettingsViewModel by viewModels()

    private val binding by viewBinding(SpsFragmentSettingsSubsectionDashboardBinding::bind)

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so the fragment must be built through
        // newInstance.
        isWeatherSupported = requireArguments().getBoolean(BUNDLE_IS_WEATHER_SUPPORTED).safe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            group.applyWindowInsetsAsPadding(right = true, bottom = true)
            toolbarView.setLeftModule(BackButtonToolbarModule())
            // Collection runs in the view's lifecycle scope, so it stops when the view is
            // destroyed; each emitted label replaces the centre toolbar module.
            viewLifecycleOwner.lifecycleScope.launch {
                LabelManager.getLabelFlow("ME_84").collect { title ->
                    toolbarView.setCenterModule(TextToolbarModule(title, R.style.SPS_Toolbar_Title))
                }
            }
            switchTime.apply {
                // The listener is attached before isChecked is assigned; if the stored value
                // differs from the switch's initial state, the listener fires once and writes that
                // same value back to the view model.
                setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setTimePreferences(isChecked)
                }
                isChecked = viewModel.timePreferences
            }
            // When weather is unsupported the weather switch never gets a listener and its row is
            // hidden.
            if (isWeatherSupported) {
                switchWeather.apply {
                    setOnCheckedChangeListener { _, isChecked ->
                        viewModel.setWeatherPreferences(isChecked)
                    }
                    isChecked = viewModel.weatherPreferences
                }
            } else {
                // The divider is hidden along with the weather row, so no separator is left below
                // the time row.
                dashboardLineDividerView.gone()
                weatherContainerView.gone()
            }
        }
    }

    companion object {
        const val TAG = "SimpleDashboardSettingsSubsectionFragment"

        const val BUNDLE_IS_WEATHER_SUPPORTED = "bundle_is_weather_supported"

        /**
         * The flag goes into arguments rather than a constructor, so it survives when the system
         * recreates the fragment.
         */
        fun newInstance(isWeatherSupported: Boolean) = SimpleDashboardSettingsSubsectionFragment().apply {
            arguments = bundleOf(BUNDLE_IS_WEATHER_SUPPORTED to isWeatherSupported)
        }
    }
}
