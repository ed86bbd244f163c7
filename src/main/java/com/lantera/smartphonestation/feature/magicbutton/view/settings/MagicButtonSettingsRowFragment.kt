/*
 * Shows a settings row whose button, with its text taken from a label flow, opens a confirmation
 * step before navigating to the unpair screen. The row is visible only while the view model's
 * magic button state is non-null. Both collections run in the view lifecycle scope, so they are
 * cancelled when the view is destroyed and never write to a released binding.
 */
package com.lantera.smartphonestation.feature.magicbutton.view.settings

import com.afollestad.materialdialogs.MaterialDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.magicbutton.R
import com.lantera.smartphonestation.feature.magicbutton.databinding.SpsFragmentMagicButtonSettingsRowBinding
import com.lantera.smartphonestation.feature.magicbutton.view.MagicButtonUnpairFragment
import com.lantera.smartphonestation.feature.magicbutton.viewmodel.MagicButtonSettingsRowViewModel
import kotlinx.coroutines.launch

class MagicButtonSettingsRowFragment : ABaseFragment(R.layout.sps_fragment_magic_button_settings_row) {
    val binding by viewBinding(SpsFragmentMagicButtonSettingsRowBinding::bind)
    val viewModel: MagicButtonSettingsRowViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // labels
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow is collected rather than read once, so the button text follows every later
            // change to this label.
            LabelManager.getLabelFlow("ME_24").collect { label ->
                binding.flicButton.text = label
            }
        }

        binding.flicButton.setOnClickListener {
            // confirmation dialog before unpairing the button
            val dialog = MaterialDialog(requireContext())
            dialog.message(text = LabelManager.getLabel("ME_25"))
            // Its callback pushes the unpair fragment onto the back stack, so Back returns to this
            // settings screen.
            dialog.positiveButton(text = LabelManager.getLabel("ME_26")) {
                requireActivity().replaceFragment(
                    MagicButtonUnpairFragment.newInstance(), "MagicButtonUnpairFragment",
                    addToBackStack = true
                )
            }
            dialog.negativeButton(text = LabelManager.getLabel("ME_27")) {
                dialog.dismiss()
            }
            dialog.show()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null state hides the whole row. Any non-null value shows it, whatever its content.
            viewModel.magicButtonState.collect { state ->
                binding.root.isVisible = state != null
            }
        }
    }
}
