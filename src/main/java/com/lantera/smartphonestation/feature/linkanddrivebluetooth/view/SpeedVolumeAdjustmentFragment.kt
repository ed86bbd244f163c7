/*
 * Lets the user choose a speed-dependent volume level: Off, 1 or 2. Each SpeedVolumeAdjustment
 * value is mapped to one button of the shared component. A click turns the button's enum name back
 * into a value and hands it to the view model. The highlight does not move on the click itself; it
 * moves when the view model's flow emits, and the emitted value's button becomes the anchor that
 * flInternalBackground is constrained to.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.databinding.SpsFragmentSpeedVolumeAdjustmentBinding
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SpeedVolumeAdjustment
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel.SpeedVolumeAdjustmentViewModel
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Fragment allowing you to select the speed volume ajustment preference.
 */
class SpeedVolumeAdjustmentFragment : ABaseFragment(R.layout.sps_fragment_speed_volume_adjustment) {

    //<editor-fold desc="Companion">
    companion object {
        const val TAG = "SpeedVolumeAdjustmentFragment"

        fun newInstance() = SpeedVolumeAdjustmentFragment()
    }
    //</editor-fold>

    //<editor-fold desc="Private properties">
    // Internal value for private members
    private val binding by viewBinding(SpsFragmentSpeedVolumeAdjustmentBinding::bind)
    /**
     * Scoped to this fragment, so the selection survives configuration changes such as rotation.
     */
    private val viewModel: SpeedVolumeAdjustmentViewModel by viewModels()

    /**
     * Lazy because binding can only be read once the view exists; the first access happens in
     * onViewCreated.
     */
    private val buttonsTagMap by lazy {
        mapOf(
            SpeedVolumeAdjustment.OFF to binding.speedVolumeComponent.compValueOff,
            SpeedVolumeAdjustment.ON_1 to binding.speedVolumeComponent.compValue1,
            SpeedVolumeAdjustment.ON_2 to binding.speedVolumeComponent.compValue2
        )
    }
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Button list layout
        binding.speedVolumeComponent.root.applyWindowInsetsAsMargins(top = true, end = true, bottom = true)

        // Description
        binding.description.applyWindowInsetsAsPadding(end = true, bottom = true)

        // Setup toolbar
        binding.toolbarView.run {
            setCenterModule(
                TextToolbarModule(
                    text = LabelManager.getLabel("ME_80"),
                    textAppearance = R.style.SPS_Toolbar_Title
                )
            )
        }

        // Define button text
        binding.speedVolumeComponent.run {
            // These captions are fixed literals, unlike the toolbar title, which comes from
            // LabelManager.
            compValueOff.tv.text = "Off"
            compValue1.tv.text = "1"
            compValue2.tv.text = "2"
        }

        // Click listeners
        for ((speedVolumeAdjustment, buttonBinding) in buttonsTagMap) {
            val name = speedVolumeAdjustment.name
            buttonBinding.root.run {
                // The tag holds the enum name, and onButtonClick maps it back with
                // SpeedVolumeAdjustment.from; for example, compValue1 is tagged "ON_1".
                tag = name

                setOnClickListener {
                    onButtonClick(tag = name)
                }
            }
        }

        // Observe changes
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is alive. A value that has no entry in
            // buttonsTagMap leaves the highlight where it was.
            viewModel.speedVolumeAdjustmentFlow.collect { speedVolumeAdjustment ->
                buttonsTagMap[speedVolumeAdjustment]?.root?.let { setInternalBackground(it) }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Private Functions">
    private fun onButtonClick(tag: String) {
        // If from finds no match for the tag, it returns null and the click is ignored, so the
        // view model never receives an unknown value.
        viewModel.setSpeedVolumeAdjustment(SpeedVolumeAdjustment.from(tag) ?: return)
    }
    //</editor-fold>

    //<editor-fold desc="Public Functions">
    /**
     * Allow to set the drawable to fit the selected item.
     */
    fun setInternalBackground(view: View) {
        // Orientation
        val orientation = context?.resources?.configuration?.orientation ?: return

        // Direction
        val direction = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the buttons are aligned on their top edge, so the highlight is moved by
            // its top. For example, choosing ON_1 ties the highlight's top to compValue1's top.
            ConstraintSet.TOP
        } else {
            // Every other orientation, including landscape and undefined, anchors the highlight on
            // its end side instead.
            ConstraintSet.END
        }

        // Update constraints
        binding.speedVolumeComponent.cl.run {
            ConstraintSet().apply {
                // Cloning copies every child's current constraints, so the following connect
                // replaces only the highlight's anchor on this one side.
                clone(this@run)
                connect(binding.speedVolumeComponent.flInternalBackground.id, direction, view.id, direction)
                // Writes the changed constraints back to cl, which moves the highlight onto the
                // selected button.
                applyTo(this@run)
            }
        }
    }
    //</editor-fold>
}
