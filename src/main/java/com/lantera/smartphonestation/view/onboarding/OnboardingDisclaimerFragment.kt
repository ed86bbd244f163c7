/*
 * Shows an onboarding disclaimer whose text comes from a label key in the arguments, and reports
 * back through a fragment result under a caller-chosen request key. Create it with newInstance,
 * because onViewCreated and goNext read both argument keys with !! and throw if either is missing.
 * On view creation it fits the layout to window insets, builds a toolbar with a logo and an exit
 * button, and collects the label flow for the life of the view. It also wires the confirm button
 * and launches a permission request for PERMISSIONS.
 */
package com.lantera.smartphonestation.view.onboarding

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.CoreFacade
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ExitButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingDisclaimerBinding
import com.lantera.smartphonestation.viewmodel.onboarding.OnboardingDisclaimerViewModel
import kotlinx.coroutines.launch

internal open class OnboardingDisclaimerFragment : ABaseFragment(R.layout.sps_fragment_onboarding_disclaimer) {

    companion object {

        const val BUNDLE_REQUEST_KEY: String = "bundle_request_key"
        const val BUNDLE_DISCLAIMER_KEY: String = "bundle_disclaimer_key"
        const val TAG: String = "OnboardingDisclaimerFragment"
        @JvmField
        val PERMISSIONS: Array<out String> = CoreFacade.getPermissionRequiredList()

        /**
         * Both keys go into the arguments bundle, which Android restores when it recreates the
         * fragment, so they stay available after recreation.
         */
        fun newInstance(requestKey: String, disclaimerLabelKey: String) = OnboardingDisclaimerFragment().apply {
            arguments = bundleOf(BUNDLE_REQUEST_KEY to requestKey, BUNDLE_DISCLAIMER_KEY to disclaimerLabelKey)
        }
    }

    /**
     * It is open so a subclass can supply its own instance; by default the instance is scoped to
     * this fragment.
     */
    open val onboardingDisclaimerViewModel: OnboardingDisclaimerViewModel by viewModels()

    // View binding delegate tied to the fragment's view
    val binding: SpsFragmentOnboardingDisclaimerBinding by viewBinding(SpsFragmentOnboardingDisclaimerBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            root.applyWindowInsetsAsPadding(applyTop = true)
            scrollView.applyWindowInsetsAsPadding(applyRight = true, applyBottom = true)
            disclaimerButton.applyWindowInsetsAsMargins(applyRight = true, applyBottom = true)

            PageGroupHelper(this@OnboardingDisclaimerFragment, PageGroupName.STARTUP)

            toolbarView.run {
                setLeftModule(EmptyToolbarModule())
                setCenterModule(LogoToolbarModule())
                setRightModule(ExitButtonToolbarModule())
                setActionListener(object : CustomToolbar.ToolbarAction {
                    override fun onActionPressed(actionId: String) {
                        // The listener compares the action id to a literal string, so any other id
                        // is ignored. The exit coroutine runs on the fragment's lifecycleScope,
                        // not the view's, so it survives destruction of the view.
                        if (actionId == "ExitButtonToolbarModule") {
                            lifecycleScope.launch { exitOnboarding(this@OnboardingDisclaimerFragment) }
                        }
                    }
                })
            }

            // Collection is bound to the view lifecycle, so it stops when the view is destroyed
            // and restarts with each new view.
            viewLifecycleOwner.lifecycleScope.launch {
                LabelManager.getLabelFlow(labelKey = requireArguments().getString(BUNDLE_DISCLAIMER_KEY)!!)
                    .collect(LabelCollector(this@run))
            }
            disclaimerButton.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { confirmDisclaimer(this@OnboardingDisclaimerFragment) } }
        }
        // The spread operator passes the array as varargs.
        viewLifecycleOwner.lifecycleScope.launch { requestPermissions(*PERMISSIONS) }
    }

    /**
     * Sends an empty bundle under the caller's request key, so the listener for that key learns
     * only that the step finished; it receives no data.
     */
    open fun goNext() {
        viewLifecycleOwner.lifecycleScope.launch {
            val requestKey = requireArguments().getString(BUNDLE_REQUEST_KEY)!!
            setFragmentResult(requestKey, bundleOf())
        }
    }
}
