/*
 * Shows a dialog whose title text is streamed from its view model, and closes it either through a
 * toolbar close button or a tap on the root view. Both close paths call closeAnnouncement on the
 * view model before dismiss, so the view model is told of every close the user makes.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.view.abstracts.ABaseDialogFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsDialogFragmentRadioTunerAnnouncementBinding
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerAnnouncementViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class RadioTunerAnnouncementDialogFragment :
    ABaseDialogFragment(R.layout.sps_dialog_fragment_radio_tuner_announcement) {
    val viewModel: RadioTunerAnnouncementViewModel by viewModels()
    val binding by viewBinding(SpsDialogFragmentRadioTunerAnnouncementBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is built, or it has no effect on
        // the dialog's window.
        setStyle(STYLE_NO_TITLE, R.style.SPS_DialogFragment)
        // With cancelling turned off, back presses and outside touches do not dismiss the dialog,
        // so only the two close paths below end it.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyWindowInsetsAsPadding(applyBottom = true)

        binding.toolbarView.setLeftModule(
            ImageButtonToolbarModule(
                iconRes = R.attr.sps_icClose,
                id = TOOLBAR_ACTION_CLOSE,
                width = getDp(40),
                height = getDp(40),
                color = R.color.sps_white
            )
        )
        binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
            override fun onActionPressed(actionId: String) {
                // The toolbar reports actions by string id, and only the id registered with the
                // left module closes the dialog.
                if (actionId == TOOLBAR_ACTION_CLOSE) {
                    viewModel.closeAnnouncement()
                    dismiss()
                }
            }
        })
        // A tap on the root itself, not consumed by a child view, closes the dialog the same way
        // as the toolbar button.
        binding.root.setOnClickListener {
            viewModel.closeAnnouncement()
            dismiss()
        }
        // The collection is bound to the view lifecycle, so it stops when the view is destroyed
        // and never writes into a dead binding.
        viewModel.titleLabelFlow.collectOnLifecycle(viewLifecycleOwner) {
            binding.title.text = it
        }
    }

    companion object {
        const val TAG = "RadioTunerAnnouncementDialogFragment"
        const val TOOLBAR_ACTION_CLOSE = "close"

        fun newInstance() = RadioTunerAnnouncementDialogFragment()
    }
}
