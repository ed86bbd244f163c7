/*
 * Shows whether the voice code PIN is on, and lets the user switch it on or off or open the update
 * screen. The switch follows the view model's pinEnabled LiveData. Tapping it either enables the
 * PIN directly or, when the PIN is already on, opens a confirmation dialog whose main button turns
 * it off. Results come back through two flows, and each result is shown as a top banner.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.collectFlow
import app.util2.joinTranslated
import app.util2.lookupString
import app.voicecode.viewmodel.VoiceCodeSettingsViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentVoiceCodeStatusV1Binding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class VoiceCodeStatusFragment : BaseLoginFragment() {

    /**
     * Both delegates call activityViewModels for the same class, so they resolve to one
     * activity-scoped instance shared with any fragment of this activity that asks for it.
     */
    private val activityViewModel: VoiceCodeSettingsViewModel by activityViewModels()
    val viewModel: VoiceCodeSettingsViewModel by activityViewModels()

    private var _binding: FragmentVoiceCodeStatusV1Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view's lifecycle owner lets LiveData bound in the layout update
        // only while the view exists; viewModel and fragment are passed for the layout's
        // expressions.
        _binding = FragmentVoiceCodeStatusV1Binding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@VoiceCodeStatusFragment.viewModel
            fragment = this@VoiceCodeStatusFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs every time the view is created, so this screen sets the no-step-bar destination
        // again whenever it is shown.
        activityViewModel.setDestination(VoiceCodeSettingsViewModel.Destination.NO_STEP_BAR)
        binding.updateVoiceCodeBtn.setOnClickListener {
            findNavController().navigate(R.id.navigateToVoiceCodeUpdateFragment)
        }

        // The switch shows the state the view model reports, not just the tap, so a togglePin call
        // is reflected only once pinEnabled changes.
        viewModel.pinEnabled.observe(viewLifecycleOwner) {
            binding.voiceCodeSwitch.isChecked = it
        }

        // Confirmation shown before the voice code is switched off; dismissing it keeps the switch on
        val deleteDialog: GenericDialogFragment = GenericDialogFragment.newInstance(
            textTitle = lookupString("VA_05"),
            titleStyle = "Generic_H3_Android_black",
            textDescription = lookupString("VA_06"),
            descriptionStyle = "Generic_H8_Android_dark",
            textMainButton = lookupString("VA_07"),
            mainBtnStyle = LocalizedButton.Style.BLACK_SEMIBOLD,
            mainBtnDescription = resources.getTextArray(R.array.V_HV_012),
            textSecondaryButton = lookupString("VA_08"),
            secondaryBtnStyle = LocalizedButton.Style.TRANSPARENT,
            secBtnDescription = resources.getTextArray(R.array.V_HV_013),
            closeBtnDescription = resources.getTextArray(R.array.V_HV_011)
        ).apply {
            // Only the main button disables the PIN; the switch then follows pinEnabled.
            setOnMainButtonClickListener {
                viewModel.togglePin(false)
            }
            // Closing the dialog or pressing the secondary button leaves the PIN on, so the switch
            // is forced back to checked in case the tap already moved it.
            setOnCloseButtonClickListener {
                binding.voiceCodeSwitch.isChecked = true
            }
            setOnSecondaryButtonClickListener {
                binding.voiceCodeSwitch.isChecked = true
            }
        }

        with(binding.voiceCodeSwitch) {
            contentDescriptionSelected = resources.getTextArray(R.array.V_HV_008).joinTranslated()
            contentDescriptionUnselected =
                resources.getTextArray(R.array.V_HV_009).joinTranslated()

            // Reads the current LiveData value: true opens the confirmation, while false or null
            // (no value yet) enables the PIN at once.
            setOnClickListener {
                if (viewModel.pinEnabled.value == true) {
                    deleteDialog.show(parentFragmentManager)
                } else {
                    viewModel.togglePin(true)
                }
            }
        }

        // Launched in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed; each emitted boolean chooses one of two messages for an error banner.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow(viewModel.pinUpdateResultFlow) {
                DialogHelper.showTopBanner(
                    requireActivity().supportFragmentManager,
                    BannerType.ERROR,
                    lookupString(DSADF.dsadg("", "")),
                    if (it) lookupString(DSADF.dsadg("", "")) else lookupString(
                        DSADF.dsadg(
                            "", "")
                    )
                )
            }
        }

        // Same pattern for pinResultFlow, but the banner is a success banner; true and false again
        // choose between two texts.
        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow(viewModel.pinResultFlow) {
                DialogHelper.showTopBanner(
                    requireActivity().supportFragmentManager,
                    BannerType.SUCCESS,
                    lookupString(DSADF.dsadg("", "")),
                    if (it) lookupString(DSADF.dsadg("", "")) else lookupString(
                        DSADF.dsadg(
                            "", "")
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, which the fragment instance can
        // outlive while it sits on the back stack.
        _binding = null
    }
}
