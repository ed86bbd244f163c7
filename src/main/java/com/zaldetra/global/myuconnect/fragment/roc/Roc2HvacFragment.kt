/*
 * Shows a temperature picker for a remote climate pre-conditioning request, with its titles set on
 * the host activity. The picker writes every chosen value into the activity-scoped
 * RemoteOpViewModel as the pending value. The perform button opens PIN entry, and the activity
 * result is handed back to ActivityLauncher. performRemoteOpOnPinReceived then queues PreCondOn
 * with the PIN token, and the temperature reaches it only through that pending value.
 */
package com.zaldetra.global.myuconnect.fragment.roc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.locale.Units
import app.remote.roc2.RemoteOpViewModel
import app.ui.base.BaseLoginFragment
import app.util.ActivityLauncher
import app.util.UnitConverter
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.roc.Roc2Activity
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class Roc2HvacFragment : BaseLoginFragment() {
    /**
     * Scoped to the activity, so the pending value set here is still held after this fragment is
     * popped.
     */
    val viewModel by activityViewModels<RemoteOpViewModel>()

    /**
     * Shared by the picker and the label, e.g. 22 becomes "22°", with no unit letter in either
     * system.
     */
    val formatter = { value: Int -> "$value°" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_roc2_hvac, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? Roc2Activity)?.run {
            subtitleView.text = lookupString("RC2_64")
            titleView.text = lookupString("RC2_63")
        }
        setupTemperaturePicker()
        setupPerformButton()
    }

    fun setupPerformButton() {
        view?.findViewById<View>(R.id.perform_btn)?.setOnClickListener {
            ActivityLauncher.launchPinEntry(hostActivity)
        }
    }

    fun setupTemperaturePicker() {
        view?.findViewById<NumberPicker>(R.id.temperature_picker)?.run {
            setFormatter(formatter)
            // Runs on user changes and keeps the label and the pending value in step.
            setOnValueChangedListener { _, _, newVal ->
                view?.run {
                    findViewById<LocalizedTextView>(R.id.temperature_tv)?.run { text = formatter(newVal) }
                }
                viewModel.setPendingValueRequired(newVal)
            }

            // Metric allows 16 to 28, any other system 60 to 84; NumberPicker clamps its current
            // value into the new range, so a fresh picker starts at 16 or 60.
            when (UnitConverter.system) {
                Units.System.METRIC -> {
                    minValue = 16
                    maxValue = 28
                }
                else -> {
                    minValue = 60
                    maxValue = 84
                }
            }

            // Programmatic value changes do not call the listener, so the starting value is
            // written to the label and view model here.
            view?.run {
                findViewById<LocalizedTextView>(R.id.temperature_tv)?.run { text = formatter(value) }
            }
            viewModel.setPendingValueRequired(value)
        }
    }

    /**
     * Relies on setPendingValueRequired having run already, since only the op and token are passed
     * here.
     */
    fun performRemoteOpOnPinReceived(pinToken: String) {
        viewModel.enqueueOperation(pinToken, Roc2Op.PreCondOn)
        findNavController().popBackStack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityLauncher.handlePinEntryResult(hostActivity, requestCode, resultCode, data)
    }
}
