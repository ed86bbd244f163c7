/*
 * Shows a settings row that opens the auto-launch subsection and forwards three values it was
 * created with. newInstance stores a permission-check flag, a nullable description label key and
 * an info-dialog flag in the arguments bundle. The click handler reads them back and hands them,
 * in that order, to AutoLaunchSettingsSubsectionFragment.newInstance. Because they live in
 * arguments rather than fields, they survive the system recreating the fragment.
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
import com.lantera.smartphonestation.view.settings.subsection.AutoLaunchSettingsSubsectionFragment

/**
 * Auto-launch settings row fragment
 */
class AutoLaunchSettingsRowItemFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    private val binding: SpsFragmentSettingsItemRowBinding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingsItemDescriptionLabel.text = LabelManager.getLabel("ME_65")

        // The arguments are read only when the row is tapped. requireArguments throws if the
        // fragment was built without newInstance, and a missing boolean reads as false.
        binding.root.setOnClickListener {
            requireActivity().replaceFragment(
                AutoLaunchSettingsSubsectionFragment.newInstance(
                    requireArguments().getBoolean(BUNDLE_IS_PERMISSION_CHECK_REQUIRED),
                    requireArguments().getString(BUNDLE_DESCRIPTION_LABEL_KEY),
                    requireArguments().getBoolean(BUNDLE_SHOW_INFO_DIALOG)
                ), "AutoLaunchSettingsSubsectionFragment", keepHistoryInBackStack = true
            )
        }
    }

    companion object {

        /**
         * newInstance and the click handler share these keys, so any rename must keep both sides
         * matching.
         */
        const val BUNDLE_IS_PERMISSION_CHECK_REQUIRED = "bundle_is_permission_check_required"
        const val BUNDLE_DESCRIPTION_LABEL_KEY = "bundle_description_label_key"
        const val BUNDLE_SHOW_INFO_DIALOG = "bundle_show_info_dialog"

        fun newInstance(isPermissionCheckRequired: Boolean, descriptionLabelKey: String?, showInfoDialog: Boolean) = AutoLaunchSettingsRowItemFragment().apply {
            arguments = bundleOf(
                BUNDLE_IS_PERMISSION_CHECK_REQUIRED to isPermissionCheckRequired,
                BUNDLE_DESCRIPTION_LABEL_KEY to descriptionLabelKey,
                BUNDLE_SHOW_INFO_DIALOG to showInfoDialog
            )
        }
    }

}
