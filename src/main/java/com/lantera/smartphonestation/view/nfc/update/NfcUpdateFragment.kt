/*
 * Screen that shows a list of NFC update steps and an action button, both driven by
 * NfcUpdateViewModel. The view model's stepsFlow feeds the step adapter and hides the button. The
 * button checks NFC through the view model, then asks it to open the auto-launch scan dialog
 * through dialogRequester. A true result from that dialog comes back through dialogResultRegistrar
 * and is passed to confirmNfcTagUpdated. autoCloseScreenEventFlow then closes the screen with a
 * back press. onViewCreated must build the adapter before it starts collecting steps.
 */
package com.lantera.smartphonestation.view.nfc.update

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.invisibleIf
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingNfcSetupBinding
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogRequester
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogResultRegistrar
import com.lantera.smartphonestation.view.onboarding.steps.adapter.PermissionStepAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.view.utils.checkNfcEnabled
import com.lantera.smartphonestation.viewmodel.nfc.update.NfcUpdateViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class NfcUpdateFragment : ABaseFragment(R.layout.sps_fragment_onboarding_nfc_setup) {

    val binding by viewBinding(SpsFragmentOnboardingNfcSetupBinding::bind)
    /**
     * Assigned in initStepList. onNfcAutoLaunchSubsectionStateUpdated reads it, so the list must
     * be set up before stepsFlow is collected.
     */
    private lateinit var stepAdapter: PermissionStepAdapter

    val viewModel by viewModels<NfcUpdateViewModel>()

    /**
     * Lazy, so parentFragmentManager is first read on the first button click, when the fragment is
     * attached.
     */
    val dialogRequester by lazy {
        NfcAutoLaunchScanDialogRequester(parentFragmentManager)
    }

    /**
     * Created when the fragment is constructed. The result callback is only attached in
     * onViewCreated.
     */
    private val dialogResultRegistrar = NfcAutoLaunchScanDialogResultRegistrar(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PageGroupHelper(this, PageGroupName.STARTUP)
        initToolbar()
        initStepList()
        initAction()
        // With collectLatest, a newer step list replaces one still being handled.
        viewModel.stepsFlow.collectLatestOnLifecycle(viewLifecycleOwner) { list ->
            onNfcAutoLaunchSubsectionStateUpdated(list)
        }
        dialogResultRegistrar.registerForSetAutoLaunchStateResult {
            // The result can be null, so only an explicit true confirms the update. False and null
            // are ignored.
            if (it == true) {
                viewModel.confirmNfcTagUpdated()
            }
        }
        viewModel.autoCloseScreenEventFlow.collectOnLifecycle(viewLifecycleOwner) {
            (context as? Activity)?.onBackPressed()
        }
    }

    /**
     * all() is true for an empty list, so an empty step list also hides the button.
     */
    fun onNfcAutoLaunchSubsectionStateUpdated(list: List<PermissionStepItemModelView>) {
        stepAdapter.submitList(list)
        // The action button is hidden once every step is completed
        binding.nfcAutoLaunchActionButton.invisibleIf { list.all { it.isCompleted } }
    }

    private fun initToolbar() {
        binding.toolbarView.apply {
            setLeftModule(BackButtonToolbarModule())
            setCenterModule(TextToolbarModule(LabelManager.getLabel("NC_50"), R.style.SPS_Toolbar_Title))
            setRightModule(EmptyToolbarModule())
        }
    }

    fun initStepList() {
        stepAdapter = PermissionStepAdapter(
            itemClick = {},
            linkClick = { true },
            visibleItemCallback = { stepAdapter.currentList.indexOfFirst { !it.isCompleted } }
        )
        binding.nfcAutoLaunchStepRecyclerView.run {
            adapter = stepAdapter
            // Adds 40 dp of vertical space between steps. With a null itemAnimator, resubmitted
            // lists update without item animations.
            binding.nfcAutoLaunchStepRecyclerView.addItemDecoration(VerticalSpaceItemDecoration(40.dp))
            itemAnimator = null
        }
    }

    fun initAction() {
        binding.nfcAutoLaunchActionButton.run {
            setText(LabelManager.getLabel("NC_54"))
            setOnClickListener {
                // checkNfcEnabled receives the view model's NFC state and the block that opens the
                // dialog.
                checkNfcEnabled(viewModel.isNfcEnabled) {
                    // Any exception thrown while opening the dialog is discarded, so the click
                    // cannot crash the screen.
                    runCatching {
                        viewModel.showNfcUpdateDialog(dialogRequester)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "NfcUpdateFragment"

        /**
         * Takes no arguments, so no Bundle is attached.
         */
        fun newInstance(): NfcUpdateFragment {
            return NfcUpdateFragment()
        }
    }
}
