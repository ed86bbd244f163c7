/*
 * Runs an onboarding screen that shows a list of setup steps, a main action button and an optional
 * skip button, all redrawn from the view model's subsection state flow. In onViewCreated the
 * toolbar, step list and buttons are set up before the state flow is collected, because each
 * collected state is written into the adapter built in initStepList. A click on the action button
 * reads one state and passes it to initActionCollector. A scan dialog result of true confirms the
 * pending auto-launch state, and skipping marks the flow completed and posts an empty fragment
 * result under the request key given to newInstance.
 */
package com.lantera.smartphonestation.view.onboarding.nfcautolaunch

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.invisibleIf
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ExitButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingNfcSetupBinding
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogRequester
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogResultRegistrar
import com.lantera.smartphonestation.view.onboarding.steps.adapter.PermissionStepAdapter
import com.lantera.smartphonestation.view.utils.checkNfcEnabled
import com.lantera.smartphonestation.viewmodel.onboarding.nfcautolaunch.NfcAutoLaunchSubsectionState
import com.lantera.smartphonestation.viewmodel.onboarding.nfcautolaunch.NfcSetupOnboardingViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class NfcSetupOnboardingFragment
    : ABaseFragment(R.layout.sps_fragment_onboarding_nfc_setup) {

    private val binding by viewBinding(SpsFragmentOnboardingNfcSetupBinding::bind)
    val viewModel by viewModels<NfcSetupOnboardingViewModel>()

    // Lazy because parentFragmentManager throws until the fragment is attached, so it cannot be
    // read during construction.
    private val dialogRequester by lazy { NfcAutoLaunchScanDialogRequester(parentFragmentManager) }
    // Built at construction with this fragment as owner; its result callback is registered again
    // in each onViewCreated.
    private val dialogResultRegistrar = NfcAutoLaunchScanDialogResultRegistrar(this)

    // Assigned in initStepList, which must run before the first state arrives or submitList would
    // throw UninitializedPropertyAccessException.
    private lateinit var stepAdapter: PermissionStepAdapter

    companion object {
        const val BUNDLE_REQUEST_KEY = "bundle_request_key"

        /**
         * Use this factory: performFlowCompletion reads the request key with !!, so a fragment
         * made without it crashes when skip is pressed.
         */
        fun newInstance(requestKey: String): NfcSetupOnboardingFragment =
            NfcSetupOnboardingFragment().apply {
                arguments = bundleOf(BUNDLE_REQUEST_KEY to requestKey)
            }

        const val TAG = "NfcAutoLaunchSubsectionFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyWindowInsetsAsPadding(bottom = true)

        // Built only for its side effects; the instance is not kept.
        PageGroupHelper(
            fragment = this,
            pageGroupName = PageGroupName.STARTUP
        )

        initToolbar()
        initStepList()
        initAction()

        // Collected against the view lifecycle, so updates stop when the view is destroyed and
        // start again with a new view.
        viewModel.nfcAutoLaunchSubsectionStateFlow.collectLatestOnLifecycle(
            viewLifecycleOwner,
            action = ::onNfcAutoLaunchSubsectionStateUpdated,
        )

        // Only an explicit true confirms; false or null leaves the pending auto-launch state
        // unconfirmed.
        dialogResultRegistrar.registerForSetAutoLaunchStateResult { isAutoLaunchActivated ->
            if (isAutoLaunchActivated == true) viewModel.confirmPendingAutoLaunchState()
        }
    }

    // Each state replaces the whole step list and both button labels, and the skip button is
    // hidden whenever the state has no skip label.
    fun onNfcAutoLaunchSubsectionStateUpdated(state: NfcAutoLaunchSubsectionState) {
        stepAdapter.submitList(state.steps)
        binding.nfcAutoLaunchActionButton.setText(state.action)
        binding.nfcAutoSkipButton.invisibleIf { state.skip == null }
        binding.nfcAutoSkipButton.setText(state.skip)
    }

    private fun initToolbar() =
        with(binding.toolbarView) {
            setLeftModule(EmptyToolbarModule())
            setCenterModule(LogoToolbarModule())
            setRightModule(ExitButtonToolbarModule())
            setActionListener(
                object : CustomToolbar.ToolbarAction {
                    override fun onActionPressed(actionId: String) {
                        // Only the exit module's id is handled; any other action id is ignored.
                        when (actionId) {
                            "ExitButtonToolbarModule" -> viewLifecycleOwner.lifecycleScope.launch { exitActionPressed(this@NfcSetupOnboardingFragment) }
                        }
                    }
                }
            )
        }

    private fun initStepList() {
        // The last lambda returns the index of the first incomplete step, e.g. completion flags
        // [true, false, false] give 1, and it gives -1 when every step is complete.
        stepAdapter = PermissionStepAdapter(itemClick = {}, { true }, {
            stepAdapter.currentList.indexOfFirst { !it.isCompleted }
        })
        binding.tvTopText.setText(LabelManager.getLabel("NC_21"))
        binding.nfcAutoLaunchStepRecyclerView.adapter = stepAdapter
        binding.nfcAutoLaunchStepRecyclerView.addItemDecoration(
            VerticalSpaceItemDecoration(getDp(40))
        )
        // No item animator, so resubmitting the list on every state does not animate the rows.
        binding.nfcAutoLaunchStepRecyclerView.itemAnimator = null
    }

    private fun initAction() {
        binding.nfcAutoLaunchActionButton.setOnClickListener {
            // take(1) reads a single state and then ends the collection, so each click runs the
            // collector once instead of staying subscribed; the view scope cancels it if the view
            // goes away.
            viewModel.nfcAutoLaunchSubsectionStateFlow
                .take(1)
                .onEach { stateList -> initActionCollector(this).invoke(stateList) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        binding.nfcAutoSkipButton.setOnClickListener {
            performFlowCompletion()
        }
    }

    /**
     * The toolbar's exit leaves the SDK, as on the other onboarding pages.
     */
    private fun exitActionPressed(fragment: NfcSetupOnboardingFragment) {
        fragment.activity?.finish()
    }

    /**
     * What the action button does with the page's current state: while a step is left, the scan
     * dialog writes the tag (NFC switched on first); once every step is done, the flow goes on.
     */
    private fun initActionCollector(fragment: NfcSetupOnboardingFragment): suspend (NfcAutoLaunchSubsectionState) -> Unit =
        { state ->
            if (state.steps.all { it.isCompleted }) {
                performFlowCompletion()
            } else {
                fragment.checkNfcEnabled(viewModel::isNfcEnabled) {
                    runCatching { viewModel.showDialog(dialogRequester) }
                }
            }
        }

    private fun performFlowCompletion() {
        // The view model is marked completed before the result is posted.
        viewModel.setAsCompleted()

        // The result bundle is empty, so the receiver learns only that this step finished.
        setFragmentResult(
            requireArguments().getString(BUNDLE_REQUEST_KEY)!!,
            bundleOf()
        )
    }
}
