/*
 * Shows the screen for a voice code that is not yet set and sends the user into the create flow.
 * On view creation it sets the activity-scoped settings view model's destination to NO_STEP_BAR.
 * It then wires the create button to navigate with VoiceCodeStatus.CREATE.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLoginFragment
import app.navigation2.VoiceCodeCreateDirections
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel
import com.fca.myconnect.iap.R

class VoiceCodeNotSetFragment : BaseLoginFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_voice_code_not_set, container, false)

    /**
     * Scoped to the host activity, so the destination set below is visible to every fragment that
     * shares this view model.
     */
    private val activityViewModel by activityViewModels<VoiceCodeSettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.setDestination(VoiceCodeSettingsViewModel.Destination.NO_STEP_BAR)

        // findViewById throws NullPointerException here if the inflated layout has no
        // create_button.
        view.findViewById<View>(R.id.create_button).setOnClickListener {
            val directions =
                VoiceCodeCreateDirections.createDirections(VoiceCodeStatus.CREATE)
            findNavController().navigate(directions)
        }
    }
}
