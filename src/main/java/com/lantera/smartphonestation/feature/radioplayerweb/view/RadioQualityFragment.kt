/*
 * Shows the radio player's quality setting as a two-option radio group and writes the user's
 * choice back through RadioQualityViewModel. In onViewCreated, one coroutine per text feeds the
 * title and button texts from LabelManager. Another coroutine checks the button that matches the
 * view model's current quality. A checked-change listener turns each selection back into a Quality
 * value.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.feature.audioplayer.handler.model.Quality
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioQualityBinding
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioQualityViewModel
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * This [Fragment] class permits for now to display and change radio player quality parameter.
 */
class RadioQualityFragment :
    ABaseFragment(R.layout.sps_fragment_radio_quality) {

    /**
     * The TAG constant and the newInstance factory, which returns a new fragment with no
     * arguments.
     */
    companion object {
        const val TAG: String = "RadioQualityFragment"

        fun newInstance(): RadioQualityFragment {
            return RadioQualityFragment()
        }
    }

    /**
     * The binding is tied to the fragment's view, so it is only usable between view creation and
     * view destruction.
     */
    val binding by viewBinding(SpsFragmentRadioQualityBinding::bind)
    val viewModel: RadioQualityViewModel by viewModels()

    /***********************************************************************************************
     * - Fragment Override Functions -
     **********************************************************************************************/

    /**
     * Called once the fragment view has been created.
     * Applies the window insets, binds the labels and the current quality to the UI components
     * and listens to quality changes made by the user.
     *
     * @param view:               The fragment view.
     * @param savedInstanceState: The saved instance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Padding is added for the right, bottom and left insets but not the top.
        binding.scrollView.applyWindowInsetsAsPadding(
            right = true,
            bottom = true,
            left = true
        )

        // Each flow gets its own coroutine because collect suspends until the flow ends. All of
        // them stop when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow(
                "ME_46"
            ).collect { label ->
                binding.titleTextView.text = label
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow(
                "ME_48"
            ).collect { label ->
                binding.highQualityRadioButton.text = label
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow(
                "ME_49"
            ).collect { label ->
                binding.normalQualityRadioButton.text = label
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.radioPlayerQualityFlow.collect { quality ->
                // Reflect the stored quality on the matching radio button
                when (quality) {
                    // Quality values other than HIGH and LOW leave the radio buttons as they are.
                    Quality.HIGH -> binding.highQualityRadioButton.isChecked = true
                    Quality.LOW -> binding.normalQualityRadioButton.isChecked = true
                    else -> Unit
                }
            }
        }

        // Only the two known button ids change the quality. Any other id, such as the one reported
        // when the group is cleared, is ignored.
        binding.qualityRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.high_quality_radio_button) {
                viewModel.setRadioPlayerQuality(Quality.HIGH)
            } else if (checkedId == R.id.normal_quality_radio_button) {
                viewModel.setRadioPlayerQuality(Quality.LOW)
            }
        }
    }
}
