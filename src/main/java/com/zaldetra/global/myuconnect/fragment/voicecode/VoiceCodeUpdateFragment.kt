/*
 * Shows the voice code update screen and routes the user from it either to entering the current
 * code or to the forgot-code menu. When the view is created, it records UPDATE as the destination
 * on the settings view model scoped to the host activity, then wires the two buttons to navigation
 * actions.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.navigation2.VoiceCodeMenuDirections
import app.ui.base.BaseLoginFragment
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel
import com.fca.myconnect.iap.R

class VoiceCodeUpdateFragment : BaseLoginFragment() {

    /**
     * Scoped to the host activity, so the same instance is shared with that activity's other
     * fragments and outlives this one.
     */
    private val activityViewModel by activityViewModels<VoiceCodeSettingsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_voice_code_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.setDestination(VoiceCodeSettingsViewModel.Destination.UPDATE)
        view.findViewById<View>(R.id.update_button).setOnClickListener {
            // Starts the change flow at the step that asks for the current code.
            val action = VoiceCodeMenuDirections
                .createDirections(VoiceCodeStatus.INSERT_CURRENT)
            findNavController().navigate(action)
        }
        view.findViewById<View>(R.id.forgot_button).setOnClickListener {
            val action = VoiceCodeMenuDirections.openForgotMenu()
            findNavController().navigate(action)
        }
    }
}
