/*
 * Shows three equalizer controls, treble, mid and bass, that share the view model's
 * equalizerRange. The plus and minus listeners only call the view model's step methods. Displayed
 * values come back through equalizerFlow, which onEqualizerChanged spreads across the three
 * controls, so the controls never change their own values. The toolbar title and control labels
 * come from LabelManager keys.
 */
package com.lantera.smartphonestation.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentEqualizerBinding
import com.lantera.smartphonestation.viewmodel.settings.Equalizer
import com.lantera.smartphonestation.viewmodel.settings.EqualizerViewModel

internal class EqualizerFragment : ABaseFragment(R.layout.sps_fragment_equalizer) {

    companion object {
        const val TAG = "EqualizerFragment"

        @Suppress("UNUSED")
        fun newInstance(): EqualizerFragment {
            return EqualizerFragment()
        }
    }

    val binding by viewBinding(SpsFragmentEqualizerBinding::bind)

    val viewModel by viewModels<EqualizerViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Setup margins according to the screen insets.
            scrollView.applyWindowInsetsAsMargins(top = true, end = true, bottom = true)

            // Init
            initToolbar()
            // The ranges are set before the flow collection starts. The first value applied by
            // onEqualizerChanged therefore reaches a control whose range is already configured.
            initEqualizer()

            viewModel.equalizerFlow.collectOnLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) {
                // React on Equalizer change.
                onEqualizerChanged(it)
            }
        }
    }

    fun onEqualizerChanged(equalizer: Equalizer) {
        // Destructuring goes by position: component1 goes to treble, component2 to middle and
        // component3 to bass. If Equalizer's components were reordered, the controls would swap
        // values without any error.
        val (trebleValue, middleValue, bassValue) = equalizer
        with(binding) {
            bass.setValue(bassValue)
            mid.setValue(middleValue)
            treble.setValue(trebleValue)
        }
    }

    fun initEqualizer() {
        with(binding) {
            // Treble
            treble.setRange(viewModel.equalizerRange)
            treble.setLabel(LabelManager.getLabel("ME_77"))
            // The click does not change the control directly; the new treble value appears only
            // once equalizerFlow emits it.
            treble.setOnPlusClickListener { viewModel.equalizerTrebleUp() }
            treble.setOnMinusClickListener { viewModel.equalizerTrebleDown() }

            // Mid
            mid.setRange(viewModel.equalizerRange)
            mid.setLabel(LabelManager.getLabel("ME_78"))
            mid.setOnPlusClickListener { viewModel.equalizerMiddleUp() }
            mid.setOnMinusClickListener { viewModel.equalizerMiddleDown() }

            // Bass
            bass.setRange(viewModel.equalizerRange)
            bass.setLabel(LabelManager.getLabel("ME_79"))
            bass.setOnPlusClickListener { viewModel.equalizerBassUp() }
            bass.setOnMinusClickListener { viewModel.equalizerBassDown() }
        }
    }

    private fun initToolbar() {
        with(binding) {
            // The title module takes its text from LabelManager and its look from the
            // SPS_Toolbar_Title style.
            toolbarView.setCenterModule(
                TextToolbarModule(
                    LabelManager.getLabel("ME_76"),
                    R.style.SPS_Toolbar_Title
                )
            )
        }
    }
}
