/*
 * Shows an onboarding screen that offers to connect a magic button or to buy one. The reconnection
 * flag is read from the arguments in onCreate, before onViewCreated uses it to decide whether back
 * presses are swallowed. The toolbar's exit action finishes the whole activity. The connect button
 * replaces this fragment with the permission steps fragment and passes the flag along. The buy
 * button opens the browser at an address taken from the label manager.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.replaceSiblingFragment
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ExitButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.feature.magicbutton.databinding.SpsFragmentMagicButtonBridgeBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class MagicButtonOnboardingBridgeFragment :
    ABaseFragment(R.layout.sps_fragment_magic_button_bridge) {

    companion object {
        const val TAG = "MagicButtonOnboardingBridgeFragment"
        const val BUNDLE_IS_RECONNECTION_FLOW = "BUNDLE_IS_RECONNECTION_FLOW"

        /**
         * The flag travels in the arguments bundle, so it is restored when the system recreates
         * the fragment; a fragment built without this factory has no arguments and
         * requireArguments in onCreate throws.
         */
        fun newInstance(isReconnectionFlow: Boolean): MagicButtonOnboardingBridgeFragment {
            return MagicButtonOnboardingBridgeFragment().apply {
                arguments = bundleOf(BUNDLE_IS_RECONNECTION_FLOW to isReconnectionFlow)
            }
        }
    }

    val binding: SpsFragmentMagicButtonBridgeBinding by viewBinding(
        SpsFragmentMagicButtonBridgeBinding::bind
    )

    /**
     * Stays false until onCreate copies the real value from the arguments.
     */
    private var isReconnectionFlow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getBoolean returns false when the key is missing, so a bundle without the flag behaves
        // as the normal, non-reconnection flow.
        isReconnectionFlow = requireArguments().getBoolean(BUNDLE_IS_RECONNECTION_FLOW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(top = true, right = true, bottom = true)

        if (isReconnectionFlow) {
            // Registered against viewLifecycleOwner, so the callback is removed when the view is
            // destroyed; while it is enabled it takes precedence over callbacks added earlier, so
            // a back press does nothing.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Back navigation is blocked during the reconnection flow
                    }
                }
            )
        }

        with(binding) {
            toolbarView.setLeftModule(EmptyToolbarModule())
            toolbarView.setCenterModule(LogoToolbarModule())
            toolbarView.setRightModule(ExitButtonToolbarModule())

            toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    // Only the exit module's id string closes the activity; any other action id is
                    // ignored.
                    when (actionId) {
                        "ExitButtonToolbarModule" -> requireActivity().finish()
                    }
                }
            })

            connectButton.setOnClickListener {
                // Hands the current reconnection flag to the permission steps and sets
                // isFromBridge, so the next screen knows it was reached from this one.
                replaceSiblingFragment(
                    fragment = MagicButtonOnboardingPermissionStepsFragment.newInstance(
                        isReconnectionFlow = isReconnectionFlow,
                        isFromBridge = true,
                    ),
                    tag = MagicButtonOnboardingPermissionStepsFragment.TAG,
                    true,
                )
            }

            buyButton.setOnClickListener {
                // runCatching discards any exception thrown while looking up the label or opening
                // the browser, so a failed redirect leaves the screen unchanged instead of
                // crashing it.
                runCatching {
                    ExternalIntentUtils.redirectToBrowser(
                        requireActivity(), LabelManager.getLabel("DI_07"),
                    )
                }
            }
        }
    }
}
