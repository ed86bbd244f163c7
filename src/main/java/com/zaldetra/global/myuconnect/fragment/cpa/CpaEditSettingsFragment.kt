/*
 * Shows a bottom sheet for editing a profile name, prefilled from the navigation argument. Tapping
 * update records a CTA click through the host activity, hands the edited text to the
 * activity-scoped view model, then pops the back stack. Tapping close pops it without saving.
 */
package com.zaldetra.global.myuconnect.fragment.cpa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cpa.viewmodel.CpaViewModel
import app.poi.detail.ProgressBottomSheetFragment
import app.ui.base2.HomeActivity
import app.util2.toEditable
import com.zaldetra.global.myuconnect.databinding.FragmentCpaEditSettingsBinding
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType

/**
 *  [ProgressBottomSheetFragment] that lets the user edit the CPA profile name.
 */
class CpaEditSettingsFragment : ProgressBottomSheetFragment() {
    /**
     * Scoped to the activity, so the name set here stays in the same CpaViewModel instance that
     * other fragments of this activity obtain.
     */
    private val viewModel: CpaViewModel by activityViewModels()
    val args: CpaEditSettingsFragmentArgs by navArgs()
    internal lateinit var binding: FragmentCpaEditSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCpaEditSettingsBinding.inflate(inflater, container, false)
        // Ties data-binding observation to the view lifecycle, so bound expressions on the view
        // model stop updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefill only on first creation; after recreation the EditText restores its own text, so
        // the user's unsaved edits are not replaced by the original argument.
        if (savedInstanceState == null) {
            binding.editText.text = args.profileName.toEditable()
        }

        binding.updateButton.setOnClickListener {
            (activity as? HomeActivity)?.trackClick(TrackedClickType.GENERIC_CLICK, "cpa-name:update", linkType = LinkType.CTA)
            // The name is set before popping, while the binding still refers to a live view.
            viewModel.setUsername(binding.editText.text.toString())
            findNavController().popBackStack()
        }

        binding.closeButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? HomeActivity)?.onFragmentResumed(this)
    }
}
