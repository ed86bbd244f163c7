/*
 * Shows a quick pairing guide as plain text. The activity-scoped TelviBexViewModel supplies the
 * phone and system picked on earlier screens. The fragment-scoped BluetoothPairingViewModel loads
 * the guide for them. Results reach showGuide, which flattens sections, guides and steps into one
 * text.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.pritarex.viewmodel.BluetoothPairingViewModel
import app.pritarex.viewmodel.TelviBexViewModel
import app.ui.base.BaseLoginFragment
import app.util.observeData
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse

/**
 * The quick pairing guide of the phone and system chosen in the Bluetooth pairing flow (the help page's
 * quick pairing link opens it): each section, its guides and their steps.
 */
class QuickPairingGuideFragment : BaseLoginFragment() {

    /**
     * Activity scope shares the chosen phone and system with the other fragments of the same
     * activity.
     */
    private val telviBexViewModel: TelviBexViewModel by activityViewModels()
    /**
     * Fragment scope gives each instance of this screen its own load.
     */
    private val viewModel: BluetoothPairingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_quick_pairing_guide, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.quickPairingGuide.observeData(viewLifecycleOwner, ::showGuide)
        // true calls onPrimaryAction and false calls onSecondaryAction.
        viewModel.loading.observe(viewLifecycleOwner) { if (it) onPrimaryAction() else onSecondaryAction() }
        val phone = telviBexViewModel.bluetoothPhone.value
        // If no phone has been chosen, both phone ids are passed as null.
        viewModel.loadFeaturesAndGuide(phone?.testInstanceId, phone?.deviceId, telviBexViewModel.rseSystemId.value)
    }

    private fun showGuide(guide: BPGetQuickPairingGuideResponse) {
        // Example: section S with guide A (steps x, y) and guide B gives the lines S, "1. A", x,
        // y, "2. B". Numbering restarts in each section, a null name adds no line, and null lists
        // add nothing.
        val text = buildString {
            guide.quickGuidesOverview.orEmpty().forEach { overview ->
                overview.quickGuideSectionName?.let { appendLine(it) }
                overview.quickGuides.orEmpty().forEachIndexed { index, quickGuide ->
                    appendLine("${index + 1}. ${quickGuide.quickGuideType.orEmpty()}")
                    quickGuide.quickGuideSteps.orEmpty().forEach { step -> appendLine(step.quickGuideStepText.orEmpty()) }
                }
            }
        }
        // The safe calls make a missing view or text field a no-op.
        view?.findViewById<TextView>(R.id.quick_pairing_guide_steps)?.text = text
    }
}
