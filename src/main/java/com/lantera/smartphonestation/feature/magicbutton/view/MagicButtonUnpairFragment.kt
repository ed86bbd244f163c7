/*
 * Shows the outcome of forgetting the paired button. When the view is created, the fragment asks
 * its view model to forget the button, then fades in a tinted tick or cross icon. After two
 * seconds it posts an empty result under "onboarding_flow_request_key". The close button and the
 * toolbar back arrow post the same result straight away, so whatever listens for that key decides
 * where to go next. The title follows a label flow for as long as the view exists.
 */
package com.lantera.smartphonestation.feature.magicbutton.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.magicbutton.R
import com.lantera.smartphonestation.feature.magicbutton.databinding.SpsFragmentMagicButtonUnpairBinding
import com.lantera.smartphonestation.feature.magicbutton.viewmodel.MagicButtonUnpairViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

class MagicButtonUnpairFragment :
    ABaseFragment(R.layout.sps_fragment_magic_button_unpair) {

    companion object {
        const val TAG = "MagicButtonUnpairFragment"

        fun newInstance(): MagicButtonUnpairFragment = MagicButtonUnpairFragment()
    }

    /**
     * Scoped to this fragment by viewModels(), so it is created on first access here, inside
     * onViewCreated.
     */
    val viewModel: MagicButtonUnpairViewModel by viewModels()
    val binding: SpsFragmentMagicButtonUnpairBinding by viewBinding(SpsFragmentMagicButtonUnpairBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply the window insets as padding to the root
        val rootLayout = binding.root
        rootLayout.applyWindowInsetsAsPadding(applyBottom = true)

        // Register this page in its page group
        PageGroupHelper(this, PageGroupName.MAGIC_BUTTON_UNPAIR_PAGE)

        // Collect the page labels
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so collection stops when the view is destroyed;
            // each emitted label replaces the title text.
            LabelManager.getLabelFlow("ME_11").collect { label ->
                binding.title.text = label
            }
        }

        // Forget the paired button and show the outcome
        try {
            // forgetButton is a plain call, so only an exception it throws synchronously selects
            // initError; otherwise initSuccess runs.
            viewModel.forgetButton()
            initSuccess()
        } catch (e: Exception) {
            initError()
        }

        binding.close.setOnClickListener { goToConnectionPage() }

        // Set listener for the back arrow
        binding.toolbarView.setLeftModule(BackButtonToolbarModule(false))
        binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
            override fun onActionPressed(actionId: String) {
                // Only the back module's id is handled; any other action id is ignored.
                when (actionId) {
                    "back_button_toolbar_module" -> {
                        goToConnectionPage()
                    }
                }
            }
        })
    }

    fun goToConnectionPage() {
        // The bundle carries nothing, so the request key alone is the signal to the listener.
        setFragmentResult(
            "onboarding_flow_request_key",
            bundleOf()
        )
    }

    fun initSuccess() {
        binding.icon.setImageFromAttrOrResId(R.attr.sps_icTick)
        binding.icon.imageTintList = ColorStateList.valueOf(
            binding.icon.context.getColorFromAttr(R.attr.sps_flicSuccess)
        )

        // The two child coroutines run side by side and are cancelled together with the view
        // lifecycle scope. Alpha is reset to 0 first so the fade always starts from invisible,
        // while the second child waits 2000 ms and then posts the result.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                binding.icon.alpha = 0f
                binding.icon.animate().alpha(1f).start()
            }
            // Wait a moment, then leave the page
            launch {
                delay(2000L)
                goToConnectionPage()
            }
        }
    }

    /**
     * Same flow as initSuccess; only the icon and tint attributes differ.
     */
    fun initError() {
        binding.icon.setImageFromAttrOrResId(R.attr.sps_icClose)
        binding.icon.imageTintList = ColorStateList.valueOf(
            binding.icon.context.getColorFromAttr(R.attr.sps_flicFailed)
        )

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                binding.icon.alpha = 0f
                binding.icon.animate().alpha(1f).start()
            }
            // Wait a moment, then leave the page
            launch {
                delay(2000L)
                goToConnectionPage()
            }
        }
    }
}
