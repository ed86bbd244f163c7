/*
 * Shows the NFC auto-launch settings screen, with a step list and an action button that are both
 * redrawn from the view model's state flow. Pressing the button first makes sure NFC is on, going
 * through a redirection dialog if it is not. It then asks the view model to show a scan dialog
 * through the requester. Results from the scan dialogs come back through the registrar and go to
 * the view model, which emits new state. The step adapter must be built before state collection
 * starts, because the state callback uses it.
 */
package com.lantera.smartphonestation.view.settings.subsection

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.invisibleIf
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentSettingsSubsectionNfcAutolaunchBinding
import com.lantera.smartphonestation.view.dialog.showNfcPermissionRedirectionDialog
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogRequester
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogResultRegistrar
import com.lantera.smartphonestation.view.onboarding.steps.adapter.PermissionStepAdapter
import com.lantera.smartphonestation.viewmodel.settings.subsection.NfcAutoLaunchSubsectionState
import com.lantera.smartphonestation.viewmodel.settings.subsection.NfcAutoLaunchSubsectionViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Fragment to display NFC AutoLaunch settings screen content.
 *
 * Displays a step list and an action button.
 */
class NfcAutoLaunchSubsectionFragment :
    ABaseFragment(R.layout.sps_fragment_settings_subsection_nfc_autolaunch) {
    /**
     * View binding object.
     */
    val binding by viewBinding(SpsFragmentSettingsSubsectionNfcAutolaunchBinding::bind)

    /**
     * View model.
     */
    val viewModel by viewModels<NfcAutoLaunchSubsectionViewModel>()

    /**
     * Nfc autolauch scan dialog requester.
     */
    private val dialogRequester by lazy {
        // Lazy, so parentFragmentManager is read only on first use, after the fragment is
        // attached. Reading it while the fragment is being constructed would throw.
        NfcAutoLaunchScanDialogRequester(parentFragmentManager)
    }

    /**
     * Nfc autolauch scan dialog result registrar.
     */
    private val dialogResultRegistrar = NfcAutoLaunchScanDialogResultRegistrar(this)

    /**
     * Step list adapter.
     */
    private lateinit var stepAdapter: PermissionStepAdapter

    /**
     * The order matters here. initStepList must run before state collection starts, because
     * onNfcAutoLaunchSubsectionStateUpdated writes to the lateinit stepAdapter, which throws if it
     * is not yet set.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyWindowInsetsAsPadding(top = true)
        initToolbar()
        initStepList()
        initAction()
        // Each emitted state replaces the step list and updates the action button.
        viewModel.nfcAutoLaunchSubsectionStateFlow.collectLatestOnLifecycle(viewLifecycleOwner) {
            onNfcAutoLaunchSubsectionStateUpdated(it)
        }
        // Only an explicit true confirms the pending state. A false or null result leaves the
        // pending state unconfirmed.
        dialogResultRegistrar.registerForSetAutoLaunchStateResult {
            if (it == true) {
                viewModel.confirmPendingAutoLaunchState()
            }
        }
        // A null result is ignored, so the start state is set only when the dialog returns a
        // value.
        dialogResultRegistrar.registerForGetAutoLaunchStateResult {
            if (it != null) {
                viewModel.setStartAutoLaunchState(it)
            }
        }
    }

    /**
     * Method called when [NfcAutoLaunchSubsectionState] is updated.
     *
     * @param state Latest [NfcAutoLaunchSubsectionState]
     */
    fun onNfcAutoLaunchSubsectionStateUpdated(state: NfcAutoLaunchSubsectionState) {
        stepAdapter.submitList(state.steps)
        // When the state carries no action, the button is made invisible rather than removed.
        binding.nfcAutoLaunchActionButton.invisibleIf { state.action == null }
        binding.nfcAutoLaunchActionButton.setText(state.action)
    }

    /**
     * Initializes toolbar.
     */
    private fun initToolbar() {
        binding.toolbarView.setLeftModule(BackButtonToolbarModule())
        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                LabelManager.getLabel("NC_33"),
                R.style.SPS_Toolbar_Title,
            ),
        )
    }

    /**
     * Initializes step list.
     */
    private fun initStepList() {
        // getCurrentStepIndex reads the adapter's current list each time it is called, so it
        // follows the latest submitted steps. For example, the steps completed, completed, pending
        // give index 2.
        stepAdapter =
            PermissionStepAdapter(
                itemClick = {},
                linkClick = { true },
                visibleItemCallback = {
                    // Index of the first step which is not completed, or -1.
                    stepAdapter.currentList.indexOfFirst { stepItemModelView -> !stepItemModelView.isCompleted }
                },
            )
        binding.nfcAutoLaunchStepRecyclerView.adapter = stepAdapter
        // Adds 40.dp of vertical space between step items.
        binding.nfcAutoLaunchStepRecyclerView.addItemDecoration(VerticalSpaceItemDecoration(40.dp))
        // Disable animation.
        binding.nfcAutoLaunchStepRecyclerView.itemAnimator = null
    }

    /**
     * Initializes action button.
     */
    private fun initAction() {
        // A click always passes through the NFC check first. runCatching swallows any exception
        // thrown while showing the scan dialog, so a failure leaves the screen unchanged.
        binding.nfcAutoLaunchActionButton.setOnClickListener {
            checkNfcEnabled {
                runCatching {
                    viewModel.showDialog(dialogRequester)
                }
            }
        }
    }

    /**
     * Runs block at once when NFC is already enabled. Otherwise it launches a coroutine in the
     * view's lifecycle scope and shows the redirection dialog. After that call returns, it checks
     * NFC again and runs block only if NFC is now on. ensureActive stops the work if the scope was
     * cancelled meanwhile, for example because the view was destroyed.
     */
    fun checkNfcEnabled(block: () -> Unit) {
        if (!viewModel.isNfcEnabled()) {
            viewLifecycleOwner.lifecycleScope.launch {
                DialogUiManager.showNfcPermissionRedirectionDialog(requireActivity() as AppCompatActivity)

                // Rerun only if the Nfc activation is confirmed
                if (viewModel.isNfcEnabled()) {
                    ensureActive()
                    block()
                }
            }
        } else {
            block()
        }
    }

    /**
     * newInstance takes no arguments, so a new fragment carries no argument bundle.
     */
    companion object {
        /**
         * Fragment tag.
         */
        const val TAG = "NfcAutoLaunchSubsectionFragment"

        /**
         * Method to create a new NfcAutoLaunchSubsectionFragment instance.
         *
         * @return NfcAutoLaunchSubsectionFragment
         */
        fun newInstance(): NfcAutoLaunchSubsectionFragment = NfcAutoLaunchSubsectionFragment()
    }
}
