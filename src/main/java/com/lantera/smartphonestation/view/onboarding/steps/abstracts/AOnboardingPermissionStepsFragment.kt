/*
 * Drives the onboarding screen that walks the user through permission steps. A subclass supplies
 * the view model; its step list flow feeds the adapter and decides whether the continue button is
 * enabled and whether the screen leaves on its own. Three flow flags are written into the
 * arguments by addSuperClassInfo and read back in onCreate. These flags then choose the toolbar
 * modules, the back-press handling, the continue button's visibility and what its click does.
 * Subclasses fill in completion, skip, step actions, link handling and the footer note through the
 * open and abstract hooks.
 */
package com.lantera.smartphonestation.view.onboarding.steps.abstracts

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.databinding.SpsFragmentPermissionStepsBinding
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.CustomTextView
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.EmptyToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ExitButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.LogoToolbarModule
import com.lantera.smartphonestation.view.onboarding.steps.adapter.PermissionStepAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.onboarding.abstracts.AOnboardingPermissionStepsViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Abstract base fragment for the Onboarding Permission Steps screen.
 * Holds common logic, state and UI setup shared by the permission steps fragments.
 *
 */
abstract class AOnboardingPermissionStepsFragment : ABaseFragment(R.layout.sps_fragment_permission_steps) {

    /**
     * Supplied by the subclass; it provides the step list flow, the readiness rule and whether
     * skipping is offered.
     */
    abstract val internalPermissionStepsViewModel: AOnboardingPermissionStepsViewModel

    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bluetoothStepsAdapter: PermissionStepAdapter
    private var isConnected: Boolean = false
    /**
     * Koin resolves this lazily on first access, which here happens only when the internal
     * open-from-background link is tapped.
     */
    private val routineServicePermissionHandler by inject<RoutineServicePermissionHandler>()
    private var isContinueButtonInvisible: Boolean = false
    private val onboardingCommonPreferences by inject<OnboardingCommonPreferences>()

    /**
     * Subclasses can override this readiness rule; its result enables the continue button and
     * gates both auto-redirect paths in the list collector.
     */
    open fun isContinueButtonEnabledCheck(stepList: List<PermissionStepItemModelView>): Boolean =
        internalPermissionStepsViewModel.isNextStepAvailable(stepList)

    /**
     * The trailing lambda sets the RecyclerView adapter to null on the bound view.
     */
    val binding: SpsFragmentPermissionStepsBinding by viewBinding(SpsFragmentPermissionStepsBinding::bind, onViewDestroyed = {
        it.bluetoothStepRecyclerView.adapter = null
    })

    /**
     * Exposed as a plain field so Java callers can read and write it without accessors.
     */
    @JvmField
    var isO2xTutorialFlow: Boolean = false
    var isReconnectionFlow: Boolean = false
        private set
    private var isO2xBridgeFlow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        isO2xTutorialFlow = args.getBoolean(BUNDLE_IS_O2X_TUTORIAL_FLOW)
        isReconnectionFlow = args.getBoolean(BUNDLE_IS_RECONNECTION_FLOW)
        // Evaluated once per fragment creation, so preference changes made afterwards don't alter
        // the button until the fragment is recreated.
        isContinueButtonInvisible = ( onboardingCommonPreferences.isOnboardingGroupCompleted("Main") || onboardingCommonPreferences.isOnboardingFullSkip)
        // Missing keys read as false, so arguments built without addSuperClassInfo give the plain
        // flow.
        isO2xBridgeFlow = args.getBoolean(BUNDLE_IS_O2X_BRIDGE_FLOW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Apply window insets as padding
        binding.group.applyWindowInsetsAsPadding(
            applyLeft = true,
            applyRight = true,
            applyBottom = true
        )

        // Initialize page group helper
        PageGroupHelper(this, pageGroupName = PageGroupName.STARTUP)

        // Disable the back button for reconnection flow (but allow it for O2X bridge flow)
        if (isReconnectionFlow && !isO2xBridgeFlow) {
            // The callback is bound to viewLifecycleOwner, so it is removed when the view is
            // destroyed; because it is enabled and does nothing, back presses are swallowed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Back navigation is ignored
                    }
                }
            )
        }

        with(binding) {
            // Initialize toolbar
            if (isO2xTutorialFlow) {
                toolbarView.visibility = View.GONE
            }
            // The logo module is set even when the toolbar is gone, so it still shows if
            // visibility is restored later.
            toolbarView.setCenterModule(LogoToolbarModule())

            // Outside the O2X bridge flow - no navigation buttons
            if (!isO2xBridgeFlow) {
                toolbarView.setLeftModule(EmptyToolbarModule())
            }

            // The exit button appears only in the plain or reconnection flows, never in the
            // tutorial or bridge flows.
            if (!isO2xTutorialFlow && !isO2xBridgeFlow) {
                toolbarView.setRightModule(ExitButtonToolbarModule())
                toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                    override fun onActionPressed(actionId: String) {
                        // Action ids are matched as strings, so only the exact text
                        // ExitButtonToolbarModule finishes the activity.
                        when (actionId) {
                            "ExitButtonToolbarModule" -> viewLifecycleOwner.lifecycleScope.launch {
                                requireActivity().finish()
                            }
                        }
                    }
                })
            }

            // Initialize the components for Bluetooth step
            bluetoothStepRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
            // Without an item animator, resubmitted lists update rows without change animations.
            bluetoothStepRecyclerView.itemAnimator = null
            bluetoothStepsAdapter = PermissionStepAdapter(
                itemClick = this@AOnboardingPermissionStepsFragment::performStepAction,
                linkClick = { link ->
                    if (link == "internal://sys_open_from_bg") {
                        routineServicePermissionHandler.requestRedirectionPermission()
                        true
                    } else if (link == "internal://sys_app_settings") {
                        ExternalIntentUtils.openAppPermissionSettingsScreen(requireContext())
                        true
                    } else {
                        this@AOnboardingPermissionStepsFragment.performStepLinkAction(url = link)
                    }
                },
                visibleItemCallback = {
                    this@AOnboardingPermissionStepsFragment.bluetoothStepsAdapter.currentList.indexOfFirst { (!it.isCompleted) }
                }
            )
            bluetoothStepRecyclerView.adapter = bluetoothStepsAdapter
            bluetoothStepRecyclerView.addItemDecoration(
                VerticalSpaceItemDecoration(
                    40.dp
                )
            )

            // Handle the continue button click event
            btnBluetoothStepContinueView.visibility =
                if (isO2xTutorialFlow) View.GONE else View.VISIBLE
            // This overrides the line above, so a tutorial flow whose user finished Main
            // onboarding or fully skipped gets INVISIBLE, which keeps its layout space, instead of
            // GONE.
            if (isContinueButtonInvisible) {
                btnBluetoothStepContinueView.visibility = View.INVISIBLE
            }

            btnBluetoothStepContinueView.setOnClickListener {
                // For reconnection in the O2X bridge flow, directly go back instead of continuing
                if (isReconnectionFlow && isO2xBridgeFlow) {
                    val bgActivity = requireActivity()
                    if (isO2xBridgeFlow) {
                        runCatching {
                            bgActivity.supportFragmentManager.popBackStackImmediate()
                        }
                    }
                    runCatching {
                        bgActivity.supportFragmentManager.popBackStackImmediate()
                    }
                } else {
                    viewLifecycleOwner.lifecycleScope.launch {
                        redirectToCompletion()
                    }
                }
            }

            // Handle the skip button
            skipButton.visibility =
                if (internalPermissionStepsViewModel.isSkipButtonEnabled())
                    View.VISIBLE
                else
                    View.GONE
            skipButton.setOnClickListener {
                skip()
            }

            // Handle data change event from view models
            internalPermissionStepsViewModel.stepListFlow.collectOnLifecycle(viewLifecycleOwner) {
                // Only the first incomplete step is checked, so an autoTrigger step runs its
                // action on each emission while it stays first incomplete.
                bluetoothStepsAdapter.submitList(it)
                it.firstOrNull { (!it.isCompleted) }?.let { nextStepItem ->
                    if (nextStepItem.autoTrigger) {
                        performStepAction(step = nextStepItem)
                    }
                }
                val isReady: Boolean = isContinueButtonEnabledCheck(it)
                isConnected = isReady
                binding.btnBluetoothStepContinueView.isEnabled = isReady

                // Auto-redirect for reconnection flow when connected (but not for O2X bridge flow)
                if (isReady && isReconnectionFlow && !isO2xBridgeFlow) {
                    // requireActivity throws once detached, so the activity is captured before
                    // posting and the queued pop still has it.
                    val bgActivity = requireActivity()
                    // The pop is queued on the main looper and runs after this collector callback
                    // returns, not while it is inside it.
                    Handler(Looper.getMainLooper()).post {
                        runCatching {
                            bgActivity.supportFragmentManager.popBackStackImmediate()
                        }
                    }
                    // If user is fully onboarded redirect them to completion step.
                } else if (isReady && isContinueButtonInvisible) {
                    redirectToCompletion()
                }

            }

            // Init the footer note label
            initFooterNoteLabel(permissionNoteTextView)
        }
    }

    /**
     * Hook for subclasses to fill the footer note; the default leaves it untouched.
     */
    open fun initFooterNoteLabel(noteView: CustomTextView) {}

    abstract fun redirectToCompletion()

    /**
     * Called for both tapped steps and auto-triggered steps; the default does nothing.
     */
    open fun performStepAction(step: PermissionStepItemModelView) = Unit

    open fun skip() = Unit

    /**
     * Returning true tells the adapter the link was handled.
     */
    open fun performStepLinkAction(url: String): Boolean = false

    companion object {
        const val BUNDLE_IS_O2X_TUTORIAL_FLOW = "BUNDLE_IS_O2X_TUTORIAL_FLOW"
        const val BUNDLE_IS_RECONNECTION_FLOW = "BUNDLE_IS_RECONNECTION_FLOW"
        const val BUNDLE_IS_O2X_BRIDGE_FLOW = "BUNDLE_IS_O2X_BRIDGE_FLOW"

        /**
         * Writes all three flags into the given bundle and returns that same bundle, so subclass
         * arguments must pass through here for onCreate to read the flags.
         */
        @JvmName("addSuperClassInfoOfBundle")
        fun addSuperClassInfo(
            bundle: Bundle,
            isO2xTutorialFlow: Boolean = false,
            isReconnectionFlow: Boolean = false,
            isO2xBridgeFlow: Boolean = false
        ): Bundle {
            bundle.putBoolean(BUNDLE_IS_O2X_TUTORIAL_FLOW, isO2xTutorialFlow)
            bundle.putBoolean(BUNDLE_IS_RECONNECTION_FLOW, isReconnectionFlow)
            bundle.putBoolean(BUNDLE_IS_O2X_BRIDGE_FLOW, isO2xBridgeFlow)
            return bundle
        }

        /**
         * The same, called on the bundle.
         */
        fun Bundle.addSuperClassInfo(
            isO2xTutorialFlow: Boolean = false,
            isReconnectionFlow: Boolean = false,
            isO2xBridgeFlow: Boolean = false
        ): Bundle = addSuperClassInfo(this, isO2xTutorialFlow, isReconnectionFlow, isO2xBridgeFlow)
    }
}
