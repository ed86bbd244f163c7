/*
 * Settings screen with one switch that turns auto-launch on or off through
 * AutoLaunchSettingsViewModel. newInstance packs three options into the arguments bundle, and
 * onCreate reads them back into fields before onViewCreated uses them. Switching on goes through
 * manageRedirectionPermissionCheck, which either runs a callback that saves the setting and may
 * show an info dialog, or shows a permission dialog and reports failure so the switch is set back
 * off. Switching off saves at once. All visible texts come from LabelManager keys.
 */
package com.lantera.smartphonestation.view.settings.subsection

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentSettingsSubsectionAutolaunchBinding
import com.lantera.smartphonestation.viewmodel.settings.subsection.AutoLaunchSettingsViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AutoLaunchSettingsSubsectionFragment : ABaseFragment(R.layout.sps_fragment_settings_subsection_autolaunch) {
    companion object {
        const val TAG: String = "AutoLaunchSettingsSubsectionFragment"

        const val BUNDLE_IS_PERMISSION_CHECK_REQUIRED = "bundle_is_permission_check_required"
        const val BUNDLE_DESCRIPTION_LABEL_KEY = "bundle_description_label_key"
        const val BUNDLE_SHOW_INFO_DIALOG = "bundle_show_info_dialog"

        /**
         * Options travel in the arguments bundle rather than constructor parameters, so they are
         * still there when the system recreates the fragment.
         */
        fun newInstance(isPermissionCheckRequired: Boolean,
                        descriptionLabelKey: String?,
                        showInfoDialog: Boolean
        ) : AutoLaunchSettingsSubsectionFragment {
            return AutoLaunchSettingsSubsectionFragment().apply {
                arguments = bundleOf(
                    BUNDLE_IS_PERMISSION_CHECK_REQUIRED to isPermissionCheckRequired,
                    BUNDLE_DESCRIPTION_LABEL_KEY to descriptionLabelKey,
                    BUNDLE_SHOW_INFO_DIALOG to showInfoDialog
                )
            }
        }
    }

    val viewModel by viewModels<AutoLaunchSettingsViewModel>()
    private val routineServicePermissionHandler: RoutineServicePermissionHandler by inject()
    val binding: SpsFragmentSettingsSubsectionAutolaunchBinding by viewBinding(SpsFragmentSettingsSubsectionAutolaunchBinding::bind)
    /**
     * Overwritten in onCreate; getBoolean yields false when the key is absent, so this default of
     * true never reaches the permission check.
     */
    private var isPermissionCheckRequired: Boolean = true
    private var descriptionLabelKey: String? = null
    /**
     * Always set in onCreate, so it is never null afterwards; only a true value shows the info
     * dialog.
     */
    private var showInfoDialog: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the fragment was created without arguments, so it must be built with
        // newInstance.
        requireArguments().let {
            isPermissionCheckRequired = it.getBoolean(BUNDLE_IS_PERMISSION_CHECK_REQUIRED)
            descriptionLabelKey = it.getString(BUNDLE_DESCRIPTION_LABEL_KEY)
            showInfoDialog = it.getBoolean(BUNDLE_SHOW_INFO_DIALOG)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.group.applyWindowInsetsAsMargins(right = true, bottom = true)

        binding.toolbarView.setLeftModule(BackButtonToolbarModule())

        // Collecting in the view lifecycle scope stops when the view is destroyed, so the binding
        // is not touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("ME_70").collect { label ->
                binding.switchAutoLaunch.text = label
            }
        }

        binding.switchAutoLaunch.apply {
            // The initial state is set before the listener is attached, so restoring it does not
            // trigger the permission check.
            isChecked = viewModel.isAutoLaunchEnabled()

            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    val isAlreadyGranted = manageRedirectionPermissionCheck {
                        viewModel.setAutoLaunchEnabled(isChecked)
                        showInfoDialog()
                    }

                    if (!isAlreadyGranted) {
                        // Unchecking here calls the listener again with false, which stores
                        // setAutoLaunchEnabled(false); the stored value stays off until permission
                        // exists.
                        this.isChecked = false
                    }
                } else {
                    viewModel.setAutoLaunchEnabled(isChecked)
                }
            }
        }
        binding.autoLaunchDescription.apply {
            applyWindowInsetsAsMargins(right = true, bottom = true)
        }
        binding.autoLaunchDescription.setTextKey(descriptionLabelKey)
    }

    /**
     * Returns true after running callback synchronously, or false after showing the dialog. The
     * positive button only requests the permission and never runs callback, so the user has to
     * switch on again once it is granted.
     */
    fun manageRedirectionPermissionCheck(callback: () -> Unit) : Boolean {
        return if (isPermissionCheckRequired && !viewModel.isRedirectionPermissionGranted()) {
            MaterialDialog(requireContext()).apply {
                title(text = LabelManager.getLabel("ME_65"))
                message(text = LabelManager.getLabel("ME_106"))
                negativeButton(text = LabelManager.getLabel("ME_105"))
                positiveButton(text = LabelManager.getLabel("ME_104")) {
                    routineServicePermissionHandler.requestRedirectionPermission()
                }
                show()
            }
            false
        } else {
            callback()
            true
        }
    }

    /**
     * Shown only after auto-launch was saved as enabled, and only when the BUNDLE_SHOW_INFO_DIALOG
     * argument was true.
     */
    private fun showInfoDialog() {
        if (showInfoDialog == true) {
            MaterialDialog(requireContext()).apply {
                title(text = LabelManager.getLabel("ME_65"))
                message(text = LabelManager.getLabel("ME_71"))
                positiveButton(android.R.string.ok) { dismiss() }
                show()
            }
        }
    }
}
