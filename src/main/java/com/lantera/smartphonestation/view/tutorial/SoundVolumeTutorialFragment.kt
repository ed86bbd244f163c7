/*
 * Shows the sound-volume tutorial text, padding the root by the top system inset and giving the
 * group margins from the right and bottom insets. The text is written from two places: once, right
 * away, from the "radioPlayerWeb" feature check, and again from the same check each time the
 * "ME_18" label flow emits.
 * Whichever write happens last is what appears.
 */
package com.lantera.smartphonestation.view.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.BlacklistManager
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.databinding.SpsFragmentSoundVolumeTutorialBinding
import kotlinx.coroutines.launch

class SoundVolumeTutorialFragment :
    ABaseFragment(R.layout.sps_fragment_sound_volume_tutorial) {

    private val binding by viewBinding(SpsFragmentSoundVolumeTutorialBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            root.applyWindowInsetsAsPadding(top = true)

            group.applyWindowInsetsAsMargins(right = true, bottom = true)
        }

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and stops writing to the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("ME_18").collect {
                binding.tutorialText.text = LabelManager.getLabel(
                    if (BlacklistManager.isFeatureEnabled("radioPlayerWeb")) "ME_19" else "ME_108"
                )
            }
        }

        // An enabled flag picks label ME_19, otherwise ME_108. The chosen label is read here and
        // again whenever the label flow above emits.
        if (BlacklistManager.isFeatureEnabled("radioPlayerWeb")) {
            binding.tutorialText.text = LabelManager.getLabel("ME_19")
        } else {
            binding.tutorialText.text = LabelManager.getLabel("ME_108")
        }
    }

    companion object {
        const val TAG = "SoundVolumeTutorialFragment"

        fun newInstance() = SoundVolumeTutorialFragment()
    }
}
