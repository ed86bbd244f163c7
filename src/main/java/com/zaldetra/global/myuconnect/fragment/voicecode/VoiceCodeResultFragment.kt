/*
 * Shows the outcome of a voice code create, update or security-question step in a bottom sheet and
 * routes the user onward. onViewCreated maps args.result separately to a title, a subtitle, a
 * button label and description, and an icon. The click listener then finishes the activity on
 * success, returns to voiceCodeQnaFragment on question failures, or otherwise opens the create
 * screen with retryStatus and resetObject passed through.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.poi.detail.ProgressBottomSheetFragment
import app.navigation2.VoiceCodeFragmentDirections
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton

class VoiceCodeResultFragment : ProgressBottomSheetFragment() {

    /**
     * Resolved lazily from the fragment's arguments through navArgs on first access.
     */
    val args: VoiceCodeResultFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_voice_code_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val resultTitleText: TextView = view.findViewById(R.id.result_title_text_view)
        val resultSubtitleText: TextView = view.findViewById(R.id.result_subtitle_text_view)
        val actionButton: LocalizedButton = view.findViewById(R.id.result_button)
        val resultImageView: ImageView = view.findViewById(R.id.result_image_view)

        // Results that no branch lists get an empty title and subtitle. For example,
        // CREATE_FAIL_NOT_MATCH yields title VA_25, subtitle VA_26 and button label VA_27.
        resultTitleText.text = when (args.result) {
            VoiceCodeResult.CREATE_SUCCESS -> lookupString("VA_18")
            VoiceCodeResult.CREATE_FAIL_NOT_MATCH -> lookupString("VA_25")
            VoiceCodeResult.CREATE_FAIL -> lookupString("VA_45")
            VoiceCodeResult.UPDATE_SUCCESS -> lookupString("VA_44")
            VoiceCodeResult.QNA_FAIL_SINGLE, VoiceCodeResult.QNA_FAIL_MULTIPLE -> lookupString("VA_58")
            else -> ""
        }

        resultSubtitleText.text = when (args.result) {
            VoiceCodeResult.CREATE_SUCCESS, VoiceCodeResult.UPDATE_SUCCESS -> lookupString("VA_24")
            VoiceCodeResult.CREATE_FAIL_NOT_MATCH, VoiceCodeResult.CREATE_FAIL -> lookupString("VA_26")
            // Both question failures share title VA_58 but differ here: a single failure gets
            // VA_59 and multiple failures get VA_60.
            VoiceCodeResult.QNA_FAIL_SINGLE -> lookupString("VA_59")
            VoiceCodeResult.QNA_FAIL_MULTIPLE -> lookupString("VA_60")
            else -> ""
        }

        when (args.result) {
            VoiceCodeResult.CREATE_SUCCESS, VoiceCodeResult.UPDATE_SUCCESS -> {
                // Both success results get description array V_HV_006 and label VA_30, while every
                // listed failure gets V_HV_007 and VA_27.
                actionButton.setFormattedDescription(actionButton.resources.getTextArray(R.array.V_HV_006))
                actionButton.text = lookupString("VA_30")
            }
            VoiceCodeResult.CREATE_FAIL_NOT_MATCH, VoiceCodeResult.CREATE_FAIL, VoiceCodeResult.QNA_FAIL_SINGLE, VoiceCodeResult.QNA_FAIL_MULTIPLE -> {
                actionButton.setFormattedDescription(actionButton.resources.getTextArray(R.array.V_HV_007))
                actionButton.text = lookupString("VA_27")
            }
            else -> {
                // Unlisted results leave the button with an empty label and no description set.
                actionButton.text = ""
            }
        }

        resultImageView.setImageResource(
            when (args.result) {
                // Only the two success results show the check icon; every other result, including
                // unlisted ones, shows the alert icon.
                VoiceCodeResult.CREATE_SUCCESS, VoiceCodeResult.UPDATE_SUCCESS -> R.drawable.ic_direction_checkknockout_strd
                else -> R.drawable.ic_icon_alert_alertround_strd
            }
        )

        actionButton.setOnClickListener {
            when (args.result) {
                VoiceCodeResult.CREATE_SUCCESS, VoiceCodeResult.UPDATE_SUCCESS -> {
                    // A success ends the hosting activity entirely. The safe call skips this when
                    // the fragment has no activity.
                    activity?.finish()
                    return@setOnClickListener
                }
                VoiceCodeResult.QNA_FAIL_MULTIPLE, VoiceCodeResult.QNA_FAIL_SINGLE -> {
                    // Because inclusive is false, voiceCodeQnaFragment stays on the stack and
                    // everything above it is dropped, so the user lands back on the questions.
                    findNavController().popBackStack(R.id.voiceCodeQnaFragment, false)
                    return@setOnClickListener
                }
                else -> {
                    // The create failures and any unlisted result restart creation, with
                    // retryStatus and resetObject carried forward unchanged.
                    findNavController().navigate(
                        VoiceCodeFragmentDirections.actionToVoiceCodeCreateFragment(
                            args.retryStatus,
                            args.resetObject
                        )
                    )
                    return@setOnClickListener
                }
            }
        }
    }
}
