/*
 * Shows a settings subsection screen whose toolbar has a back button on the left and a title in
 * the center. The base fragment inflates the layout passed to its constructor, and the
 * view-binding delegate binds it. The title text comes from a label flow, so it changes whenever
 * that flow emits.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.settings.subsection

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentSettingsSubsectionRadioBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch

@Deprecated("not used anymore")
class RadioSettingsSubsectionFragment : ABaseFragment(R.layout.sps_fragment_settings_subsection_radio) {

    companion object {
        const val TAG = "RadioSettingsSubsectionFragment"
        fun newInstance() = RadioSettingsSubsectionFragment()
    }

    /**
     * Binds the existing view lazily on first access, so it is valid only between onViewCreated
     * and the destruction of the view.
     */
    val binding: SpsFragmentSettingsSubsectionRadioBinding by viewBinding(SpsFragmentSettingsSubsectionRadioBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.setLeftModule(BackButtonToolbarModule())
        // Runs in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed and never reaches a stale binding. Each emitted label replaces the center
        // module.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("ME_46").collect { label ->
                binding.toolbarView.setCenterModule(TextToolbarModule(label))
            }
        }
    }

}
