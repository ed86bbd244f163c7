/*
 * Shows the hardware disclaimer step of onboarding: a checkbox whose text comes from LabelManager
 * and a confirm button. onViewCreated fits the layout to the system insets and fills the toolbar
 * with an empty left slot, a logo and an exit button. It then hands the exit action and the button
 * click to ActionHandler, each in a coroutine on the view lifecycle scope. Instances are meant to
 * come from newInstance, which stores a request key in the arguments.
 */
package com.lantera.smartphonestation.view.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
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
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingHardwareDisclaimerBinding
import com.lantera.smartphonestation.viewmodel.onboarding.OnboardingHardwareDisclaimerViewModel
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

class OnboardingHardwareDisclaimerFragment : ABaseFragment(R.layout.sps_fragment_onboarding_hardware_disclaimer) {

    companion object {
        const val BUNDLE_REQUEST_KEY: String = "bundle_request_key"
        const val TAG : String = "OnboardingHardwareDisclaimerFragment"

        /**
         * Puts requestKey in the arguments Bundle under BUNDLE_REQUEST_KEY. Arguments are restored
         * when the system recreates the fragment, and that recreation goes through the no-argument
         * constructor.
         */
        fun newInstance(requestKey:String): OnboardingHardwareDisclaimerFragment {
            val args = Bundle()
            args.putString(BUNDLE_REQUEST_KEY, requestKey)
            val fragment = OnboardingHardwareDisclaimerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    val binding by viewBinding(SpsFragmentOnboardingHardwareDisclaimerBinding::bind)

    val viewModel: OnboardingHardwareDisclaimerViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Utilisation de l'extension pour appliquer les marges systèmes au layout racine
        binding.root.applyWindowInsetsAsPadding(applyBottom = true)
        // The root takes only the bottom inset, while the button and scroll view take the side
        // insets, so content clears the system bars without padding the bottom twice.
        binding.disclaimerButton.applyWindowInsetsAsMargins(applyRight = true, applyLeft = true)
        binding.scrollView.applyWindowInsetsAsPadding(applyRight = true, applyLeft = true)

        // Created only for whatever its construction does; the instance is not kept.
        PageGroupHelper(this, PageGroupName.STARTUP)

        //Toolbar
        binding.toolbarView.apply {
            setLeftModule(EmptyToolbarModule())
            setCenterModule(LogoToolbarModule())
            setRightModule(ExitButtonToolbarModule())

            setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    // Action ids are matched as plain strings; only the exit module's id is
                    // handled, and any other id falls into the empty branch.
                    when (actionId) {
                        "ExitButtonToolbarModule" -> {
                            // Launched on the view lifecycle scope, so the handler's work is
                            // cancelled if the view is destroyed before it finishes.
                            viewLifecycleOwner.lifecycleScope.launch {
                                ActionHandler.onActionPressedDisclaimer(this@OnboardingHardwareDisclaimerFragment)
                            }
                        }
                        else ->{

                        }
                    }
                }
            })
        }
        // The checkbox text is set at runtime from LabelManager under key DI_10 and replaces any
        // text set in the layout.
        binding.disclaimerCheckbox.text = LabelManager.getLabel("DI_10")

        binding.disclaimerButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                ActionHandler.onDisclaimerButtonClick(this@OnboardingHardwareDisclaimerFragment)
            }
        }
    }
}
