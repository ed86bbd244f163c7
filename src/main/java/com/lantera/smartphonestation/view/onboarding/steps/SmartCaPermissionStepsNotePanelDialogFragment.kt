/*
 * Shows a bottom panel dialog that displays a note built from an HTML label, with a close button
 * that dismisses it. Insets pad the root and the scroll area so the content clears the system
 * bars.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABottomPanelDialogFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.htmllistspan.HtmlListTagUtils
import com.lantera.smartphonestation.databinding.SpsDialogFragmentSmartcarPermissionStepsNotePanelBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class SmartCaPermissionStepsNotePanelDialogFragment : ABottomPanelDialogFragment() {

    val binding by viewBinding(SpsDialogFragmentSmartcarPermissionStepsNotePanelBinding::bind)

    /**
     * Inflates the layout explicitly; the binding delegate binds to the view created here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sps_dialog_fragment_smartcar_permission_steps_note_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            root.applyWindowInsetsAsPadding(horizontal = true, bottom = true)
            // Only the scroll view takes the top inset, while the root takes the sides and bottom.
            scrollView.applyWindowInsetsAsPadding(top = true)

            // The HTML label is converted with the view's current text size in pixels, so list
            // markup is rendered relative to the text.
            customizableSuggestionTextView.text = HtmlListTagUtils.fromHtml(
                LabelManager.getLabel("BT_31"),
                customizableSuggestionTextView.textSize
            )

            close.setOnClickListener { dismiss() }
        }
    }

    companion object {
        const val TAG = "SmartCaPermissionStepsNotePanelDialogFragment"

        fun newInstance() = SmartCaPermissionStepsNotePanelDialogFragment()
    }
}
