/*
 * Shows a dialog that cannot be cancelled, listing media apps from the view model, and turns a tap
 * on an app into either an in-app route or a launch of another installed app. onViewCreated wires
 * the toolbar back button to close the dialog and attaches the adapter. It then collects
 * mediaAppsFlow for the view's lifetime, handing each list to the adapter. The adapter calls
 * onAppSelected on a tap, which always closes the dialog before acting on the app type.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.interfaces.IApp
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.InternalApp
import com.lantera.smartphonestation.core.view.abstracts.ABaseDialogFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsDialogFragmentRadioTunerMediaSelectionBinding
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioTunerSelectableAppAdapter
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerSourceSelectionViewModel
import org.koin.android.ext.android.inject

internal class RadioTunerMediaSelectionDialogFragment :
    ABaseDialogFragment(R.layout.sps_dialog_fragment_radio_tuner_media_selection) {

    companion object {
        const val TAG = "RadioTunerMediaSelectionDialogFragment"
        fun newInstance() = RadioTunerMediaSelectionDialogFragment()
        private const val TOOLBAR_ACTION_BACK = "back"
    }

    /**
     * Scoped to this fragment, so the list state does not outlive the dialog.
     */
    private val viewModel: RadioTunerSourceSelectionViewModel by viewModels()
    private val binding: SpsDialogFragmentRadioTunerMediaSelectionBinding by viewBinding(SpsDialogFragmentRadioTunerMediaSelectionBinding::bind)
    private val sdkManager: SpsSdkManager by inject()

    /**
     * Built on first access in onViewCreated; onAppSelected is passed in as the tap callback, so
     * the adapter never acts on a selection itself.
     */
    private val appsAdapter by lazy {
        RadioTunerSelectableAppAdapter(::onAppSelected)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SPS_DialogFragment)
        // With this off, back presses and outside taps do nothing; only the toolbar back button or
        // picking an app closes the dialog.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Constructed only for its effect with the radio tuner page group; the instance is not
        // kept.
        PageGroupHelper(this, PageGroupName.RADIO_TUNER)

        with(binding) {
            toolbarView.setLeftModule(
                ImageButtonToolbarModule(
                    R.attr.sps_icBack,
                    TOOLBAR_ACTION_BACK,
                    40.dp,
                    40.dp,
                    R.color.sps_white,
                ),
            )
            toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    // Any other action id is ignored, so the dialog stays open.
                    if (actionId == TOOLBAR_ACTION_BACK) {
                        dismiss()
                    }
                }
            })

            with(recyclerView) {
                applyWindowInsetsAsPadding(top = true)
            }
            recyclerView.adapter = this@RadioTunerMediaSelectionDialogFragment.appsAdapter
        }

        // Collection is tied to the view lifecycle owner, so it stops when the view is destroyed;
        // each emission replaces the adapter's whole list.
        viewModel.mediaAppsFlow.collectOnLifecycle(viewLifecycleOwner) { apps ->
            appsAdapter.submitList(apps)
        }
    }

    private fun onAppSelected(iApp: IApp) {
        // The activity is read before dismiss runs, because requireActivity throws once the
        // fragment is no longer attached.
        val context = requireActivity()
        when (iApp) {
            is InternalApp -> {
                dismiss()
                // Radio tuner and phone entries open no route, so tapping them only closes the
                // dialog.
                when (iApp.type) {
                    InternalApp.PackageName.RADIO_PLAYER_WEB -> sdkManager.openRoute(R.string.sps_route_action_open_radio)
                    InternalApp.PackageName.LIBRARY -> sdkManager.openRoute(R.string.sps_route_action_open_library)
                    InternalApp.PackageName.RADIO_TUNER,
                    InternalApp.PackageName.PHONE,
                    -> Unit
                }
            }
            is ExternalApp -> {
                dismiss()
                // Uses the activity captured earlier, since the fragment may be detaching after
                // dismiss.
                ExternalIntentUtils.redirectToApp(context, iApp.packageName)
            }
        }
    }
}
