/*
 * Hosts a screen that embeds MagicButtonOnboardingPermissionStepsFragment for Bluetooth
 * configuration. It pads the root for window insets and collects a label flow. The embedded
 * fragment is placed only on first creation.
 */
package com.lantera.smartphonestation.view.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.databinding.SpsFragmentBluetoothConfigurationTutorialBinding
import com.lantera.smartphonestation.view.onboarding.steps.MagicButtonOnboardingPermissionStepsFragment
import kotlinx.coroutines.launch

class BluetoothConfigurationTutorialFragment : ABaseFragment(R.layout.sps_fragment_bluetooth_configuration_tutorial) {
    private val binding by viewBinding(SpsFragmentBluetoothConfigurationTutorialBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the top, right and bottom edges to keep the content clear of system bars.
        binding.root.applyWindowInsetsAsPadding(top = true, right = true, bottom = true)
        // The view's lifecycleScope is used, so the collection lasts until the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("BT_11").collect { title ->
            }
        }

        // After recreation the saved state is non-null, so the embedded fragment is not replaced
        // by a fresh instance.
        if (savedInstanceState == null) {
            replaceFragment(
                MagicButtonOnboardingPermissionStepsFragment.newInstance(true),
                "MagicButtonOnboardingPermissionStepsFragment"
            )
        }
    }

    companion object {
        const val TAG = "BluetoothConfigurationTutorialFragment"

        fun newInstance() = BluetoothConfigurationTutorialFragment()
    }
}
