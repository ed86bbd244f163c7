/*
 * Shows the battery tutorial screen. When its view is created, it pads the root for the left,
 * right and bottom window insets. It then starts a coroutine that writes each value emitted by the
 * "ME_118" label flow into the description text.
 */
package com.lantera.smartphonestation.view.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.databinding.SpsFragmentMagicButtonBatteryTutorialBinding
import kotlinx.coroutines.launch

class MagicButtonBatteryTutorialFragment : ABaseFragment(R.layout.sps_fragment_magic_button_battery_tutorial) {

    private val binding by viewBinding(SpsFragmentMagicButtonBatteryTutorialBinding::bind)

    companion object {
        const val TAG = "MagicButtonBatteryTutorialFragment"
        fun newInstance() = MagicButtonBatteryTutorialFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(left = true, right = true, bottom = true)

        // The collection runs in the view lifecycle scope, so it is cancelled with the view and
        // never writes to a binding whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("ME_118").collect { label ->
                binding.descriptionTextView.text = label
            }
        }

    }
}
