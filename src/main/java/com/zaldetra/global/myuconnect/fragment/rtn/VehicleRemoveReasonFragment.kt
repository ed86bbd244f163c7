/*
 * Shows removal reasons as a radio list built from a JSON array returned by
 * lookupString("RTN_06"), then passes the chosen reason to the activity-scoped
 * VehicleRemoveViewModel and navigates to RemovePersonalInfoNav. setupReasons creates the buttons
 * and listeners, then calls restoreSelection, which re-checks the reason the view model already
 * holds. Because RadioGroup.check fires the checked-change listener, that restore also sets
 * selectedReason and the send button state. Picking the "Other" reason reveals a text field, and
 * sending stays disabled until it has text; any other reason hides and clears the field and
 * enables sending.
 */
package com.zaldetra.global.myuconnect.fragment.rtn

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.navigation.vehicleremoval.RemovePersonalInfoNav
import app.util.AppLog
import app.util2.applyTextStyle
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.VehicleRemoveViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleRemoveReasonBinding
import com.zaldetra.global.myuconnect.model.rtn.RTNReason
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class VehicleRemoveReasonFragment: EnrollmentCallAgentFragment() {

    private var _binding: FragmentVehicleRemoveReasonBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding get() = _binding!!

    var selectedReason: RTNReason? = null
    /**
     * The reasonId that marks the free-text reason; the click handler and
     * handleCustomReasonVisibility both compare against it.
     */
    private val customReasonId = "Other"

    /**
     * Scoped to the activity, so the saved reason outlives this fragment's view and
     * restoreSelection can read it back after returning here.
     */
    private val viewModel: VehicleRemoveViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVehicleRemoveReasonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sendReasonBtn.setStyles(LocalizedButton.Style.BLACK_SEMIBOLD,
            LocalizedButton.Style.GREY_SEMIBOLD)

        // Stays disabled until a reason is checked and, for "Other", until text is typed.
        binding.sendReasonBtn.isEnabled = false

        setupReasons()

        binding.sendReasonBtn.setOnClickListener {
            // A click with no selected reason does nothing.
            selectedReason?.let { reason ->

                val updatedReason =
                    if (reason.reasonId == customReasonId) {
                        // For "Other", the typed text replaces the reason text after trimming, so
                        // "  too old " is stored as "too old".
                        val customText = binding.customReasonEt.text
                            ?.toString()
                            ?.trim()
                            ?: ""

                        reason.copy(reason = customText)
                    } else {
                        reason
                    }

                viewModel.updateReason(updatedReason)

                val action = RemovePersonalInfoNav.create()
                navController.navigate(action)

                AppLog.appendLog("RTN_LOG RTN reason: ${updatedReason.reason}")
            }
        }
    }

    fun setupReasons() {
        val reasonJson = lookupString("RTN_06")
        val reasons = parseRtnReasons(reasonJson)

        // Clearing first keeps buttons from being added twice when the view is rebuilt.
        binding.removeReasonRg.removeAllViews()

        reasons.forEach { reason ->
            val rb = LocalizedRadioButton(requireContext()).apply {
                // The generated id lets the group track the checked button, and the tag carries
                // the RTNReason that the listener and restoreSelection read back.
                id = View.generateViewId()
                text = reason.reason
                tag = reason
                minimumHeight = resources.getDimensionPixelSize(R.dimen.standard_touch_area_height)
                minimumWidth = resources.getDimensionPixelSize(R.dimen.standard_touch_area_height)
                setPaddingRelative(
                    resources.getDimensionPixelSize(R.dimen.large), // Start
                    resources.getDimensionPixelSize(R.dimen.large), // Top
                    0, // End
                    resources.getDimensionPixelSize(R.dimen.large)  // Bottom
                )
                applyTextStyle("Generic_H3_Android_dark")
            }

            binding.removeReasonRg.addView(rb)
        }

        binding.removeReasonRg.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                val rb = group.findViewById<LocalizedRadioButton>(checkedId)
                val reason = rb.tag as RTNReason

                selectedReason = reason
                handleCustomReasonVisibility(reason)
            }
        }

        binding.customReasonEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Enables sending only while the custom field has text.
                handleSubmitBtn(s.toString().hasText())
            }
        })

        restoreSelection()
    }

    fun handleCustomReasonVisibility(reason: RTNReason) {

        binding.apply {

            if (reason.reasonId == customReasonId) {

                show(customReasonLayout)

                handleSubmitBtn(false)

            } else {
                makeGone(customReasonLayout)

                // Clearing the text triggers the watcher, which disables the button, so the enable
                // on the next step must come after this.
                customReasonEt.text?.clear()

                handleSubmitBtn(true)
            }
        }
    }

    fun handleSubmitBtn(isEnabled: Boolean) {
        binding.sendReasonBtn.isEnabled = isEnabled
    }

    fun restoreSelection() {
        // Returns when the view model holds no reason. Matching is by reasonId, so a button is
        // still found if the reason text differs.
        val stored = viewModel.reason ?: return
        val radioButton = binding.removeReasonRg.children
            .filterIsInstance<LocalizedRadioButton>()
            .firstOrNull { (it.tag as? RTNReason)?.reasonId == stored.reasonId }

        radioButton?.let {
            binding.removeReasonRg.check(it.id)
        }
    }

    fun parseRtnReasons(json: String?): ArrayList<RTNReason> {
        // Null or empty input gives an empty list, which leaves the group empty and the button
        // disabled.
        if (json.isNullOrEmpty()) return arrayListOf()

        return try {
            val type = object : TypeToken<ArrayList<RTNReason>>() {}.type
            // The TypeToken keeps the element type so Gson builds RTNReason objects, and a null
            // result becomes an empty list.
            Gson().fromJson<ArrayList<RTNReason>>(json, type) ?: arrayListOf()
        } catch (e: Exception) {
            // Malformed JSON is logged together with its raw text, and an empty list is returned
            // instead of throwing.
            e.printStackTrace()
            AppLog.appendLog("RTN_LOG trying to parse the following reason Json: $json")
            AppLog.appendLog("RTN_LOG Reason Parse error: ${e.message}")
            arrayListOf()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view so it isn't held after destruction; binding throws until the next
        // onCreateView.
        _binding = null
    }
}
