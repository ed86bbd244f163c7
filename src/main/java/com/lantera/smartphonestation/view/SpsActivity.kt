/*
 * Hosts the SDK's screens in one activity. If the process was recreated, it finishes at once.
 * Otherwise it sets up the window, theme, orientation, layout and loading overlay. Then, in one
 * coroutine, it waits for the SDK while the overlay shows, goes to onboarding or the home page,
 * follows the connection, starts listening for new intents and launches background routines.
 * Routes come from intent data with the internal_lantera scheme; each route is consumed by
 * clearing the intent and then sent to a home action, an open-only action or the first matching
 * action from the orchestrator. Onboarding moves one step per fragment result under a fixed
 * request key.
 */
package com.lantera.smartphonestation.view

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams
import androidx.activity.viewModels
import androidx.core.util.Consumer
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.extensions.view.getCurrentFragment
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.utils.ProcessHelper
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsNotificationManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseActivity
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.extensions.checkDriveModeWarning
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.loading.LoadingHandler
import com.lantera.smartphonestation.core.view.loading.withLoading
import com.lantera.smartphonestation.databinding.SpsActivityContainerBinding
import com.lantera.smartphonestation.entrypoint.SmartphoneStation
import com.lantera.smartphonestation.view.home.HomeFragment
import com.lantera.smartphonestation.view.route.HomePageRouteWarningAction
import com.lantera.smartphonestation.view.route.OpenSdkRouteAction
import com.lantera.smartphonestation.viewmodel.MainModuleConnectorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SpsActivity : ABaseActivity() {
    /**
     * Detects recreation after process death in onCreate and marks the saved state in
     * onSaveInstanceState.
     */
    private val processHelper = ProcessHelper
    private val useCaseOrchestrator: AUseCaseOrchestrator by inject()
    private val spsNotificationManager: SpsNotificationManager by inject()

    private lateinit var binding: SpsActivityContainerBinding
    /**
     * Holds the dialog on screen so a new one can dismiss it first; onDismiss resets it to null.
     */
    private var alreadyInHomepageDialog: Dialog? = null
    private val homePageRouteWithWarning = HomePageRouteWarningAction()
    private val openSdkWithoutSpecifyingPageRoute = OpenSdkRouteAction()
    /**
     * True from onStop until the next onResume; isHomeWarningNeeded reads it to skip the
     * already-in-home dialog right after a return from the background.
     */
    private var wasInBackground = false

    /**
     * Routes each new intent. It is added only at the end of startup in setupListeners and removed
     * in cleanupResources.
     */
    private val listener = Consumer<Intent> {
        handleRoute(it)
    }
    val viewModel: MainModuleConnectorViewModel by viewModels()

    private val loadingHandler: LoadingHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // After process recreation the activity is finished without building any UI or starting
        // the SDK.
        if (isProcessRecreated(savedInstanceState)) {
            return
        }

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setupUI()

        observeOnboardingFlow()

        // Order matters: the overlay shows only while the SDK wait runs, and navigation needs the
        // ready SDK. Listeners are added last, so an intent that arrives earlier is picked up only
        // through getIntent, which onNewIntent updates.
        lifecycleScope.launch {
            withLoading(handler = loadingHandler) {
                initializeSdk()
            }

            handleNavigation(savedInstanceState)

            // The collector is launched in this startup coroutine's scope, so it ends when
            // lifecycleScope is cancelled.
            observeConnection(this)

            setupListeners()

            launchBackgroundRoutines()
        }
    }

    override fun onResume() {
        super.onResume()
        dismissPendingNotifications()
        // Cleared here so a home route handled while the activity is visible can show the warning
        // again.
        wasInBackground = false
    }

    override fun onStop() {
        super.onStop()
        wasInBackground = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets ProcessHelper mark the bundle so isProcessRecreation can recognise it on a later
        // onCreate.
        processHelper.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Wrapped so an exception from the listener removal or the orchestrator callback does not
        // leave onDestroy.
        runCatching { cleanupResources() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back presses do nothing while the loading overlay is visible.
        if (isLoadingVisible()) {
            return
        }

        handleBackPressed()
    }

    private fun isProcessRecreated(savedInstanceState: Bundle?): Boolean {
        if (processHelper.isProcessRecreation(savedInstanceState)) {
            // Activity requires super.onCreate to be called; passing null keeps saved fragments
            // from being restored into an activity that is about to finish.
            super.onCreate(null)
            finish()
            return true
        }
        return false
    }

    private fun setupUI() {
        initTheme()
        initWindow()
        initBinding()
        initLoading()
    }

    private fun initTheme() {
        // Runs before initBinding, so the inflated layout uses the orchestrator's theme.
        setTheme(useCaseOrchestrator.theme)
    }

    private fun initWindow() {
        // UNSPECIFIED lets the system choose the orientation; otherwise the screen is locked to
        // portrait.
        requestedOrientation = if (useCaseOrchestrator.isLandscapeEnabled()) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun initBinding() {
        binding = SpsActivityContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initLoading() {
        loadingHandler.isLoading.observe(this) {
            SpsLogger.getLogger()?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$TAG: isLoading --> $it")
            // The overlay mirrors isLoading, and isLoadingVisible reads this view to block the
            // back button.
            binding.loadingView.root.isVisible = it
        }
    }

    private fun setupListeners() {
        addOnNewIntentListener(listener)
    }

    private fun cleanupResources() {
        removeOnNewIntentListener(listener)
        // The orchestrator is told only on a real finish, not when the activity is destroyed for a
        // configuration change.
        if (isFinishing) {
            useCaseOrchestrator.onActivityFinished()
        }
    }

    private fun observeOnboardingFlow() {
        // Each fragment result posted under this key advances onboarding by one step.
        supportFragmentManager.setFragmentResultListener("onboarding_flow_request_key", this) { _, _ ->
            navigateToNextOnboardingStep()
        }
    }

    suspend fun initializeSdk() {
        SpsLogger.getLogger()?.log(
            LogPriority.DEBUG,
            "SmartphoneStationSDK",
            "$TAG: initializeSdk --> Waiting for SDK to be ready"
        )
        SmartphoneStation.waitUntilReady()
        SpsLogger.getLogger()?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$TAG: initializeSdk --> SDK is ready")
    }

    /**
     * A fresh launch checks onboarding; a restored instance only routes the pending intent.
     * Failures are returned in the Result rather than thrown, so the startup coroutine goes on.
     */
    private suspend fun handleNavigation(savedInstanceState: Bundle?): Result<Any> = coroutineScope {
        runCatching {
            if (savedInstanceState == null) {
                navigateToHomeOrOnboarding()
            } else {
                handleRoute(intent)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Stored before dispatch, so later reads of intent, as in navigateToHomePage, see the
        // newest one.
        setIntent(intent)
        super.onNewIntent(intent)
    }

    suspend fun navigateToHomeOrOnboarding() {
        if (viewModel.isOnboardingCompleted()) {
            SpsLogger.getLogger()?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "$TAG: navigateToHomeOrOnboarding --> Onboarding was completed"
            )
            navigateToHomePage()
        } else {
            // The launch intent is dropped during onboarding, so the home page reached afterwards
            // has no route to handle.
            clearIntent()
            // Waits until the step has started or failed before startup continues.
            navigateToNextOnboardingStep().join()
        }
    }

    /**
     * Returns the launched Job; the fragment result listener calls it without waiting on it.
     */
    private fun navigateToNextOnboardingStep() = lifecycleScope.launch {
        runCatching {
            val step = viewModel.getNextOnboardingStep()

            // No remaining step means onboarding is done.
            if (step == null) {
                navigateToHomePage()
            } else {
                SpsLogger.getLogger()?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "$TAG: navigateToNextOnboardingStep --> Starting next onboarding step --> ${step.groupTag}"
                )

                step.start(this@SpsActivity)
            }
        }.onFailure {
            // Rethrows if the coroutine was cancelled, so a cancellation caught by runCatching is
            // passed on and not logged as a failure.
            ensureActive()
            SpsLogger.getLogger()?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "$TAG: navigateToNextOnboardingStep --> failed with ${it.stackTraceToString()}"
            )
        }
    }

    private fun navigateToHomePage() {
        // The stack is cleared first, so ensureHomePage can place HomeFragment at the root before
        // the route runs.
        clearBackStack()
        ensureHomePage()
        handleRoute(intent)
    }

    private fun clearBackStack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            if (supportFragmentManager.primaryNavigationFragment != null) {
                supportFragmentManager.commitNow {
                    setPrimaryNavigationFragment(null)
                }
            }
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun ensureHomePage() {
        // HomeFragment is added only when the back stack is empty and it is not already current,
        // so repeated calls do not rebuild it.
        if (supportFragmentManager.backStackEntryCount == 0 && getCurrentFragment() !is HomeFragment) {
            replaceFragment(HomeFragment.newInstance(), "HomeFragment")
        }
    }

    private fun clearIntent() {
        setIntent(null)
    }

    private fun handleRoute(intent: Intent?) {
        val routeScheme = getRouteScheme(intent)
        // Only intents whose data uses the internal_lantera scheme are routes. Null intents,
        // null data and other schemes are ignored.
        if (routeScheme != "internal_lantera") {
            return
        }

        // The route is the whole data URI as a string, scheme included.
        val route = getRoute(intent)

        if (route != null) {
            // Cleared before dispatch, so a later handleRoute(intent) in navigateToHomePage finds
            // no route and cannot run this one twice.
            clearIntent()
            SpsLogger.getLogger()?.log(
                LogPriority.DEBUG,
                "SmartphoneStationSDK",
                "$TAG: handleRoute: Handling route --> $route"
            )

            when {
                homePageRouteWithWarning.isValid(route) -> handleHomePageRouteWithWarning()
                // A route that only opens the SDK needs no further navigation.
                openSdkWithoutSpecifyingPageRoute.isValid(route) -> return
                else -> handleCustomRoute(route)
            }
        }
    }

    private fun handleHomePageRouteWithWarning() {
        // If the user is already on home, a dialog is shown instead of running the home action
        // again.
        if (isHomeWarningNeeded()) {
            showAlreadyInHomepageDialog()
        } else {
            lifecycleScope.launch {
                runCatching { homePageRouteWithWarning.execute(this@SpsActivity) }
                    .onFailure {
                        ensureActive()
                        SpsLogger.getLogger()?.log(
                            LogPriority.DEBUG,
                            "SmartphoneStationSDK",
                            "$TAG: handleHomePageRouteWithWarning --> failed with ${it.stackTraceToString()}"
                        )
                    }
            }
        }
    }

    /**
     * All three must hold: HomeFragment is current, the view model still wants the warning, and
     * the activity has not been in the background since its last resume.
     */
    private fun isHomeWarningNeeded() =
        getCurrentFragment() is HomeFragment && viewModel.isAlreadyInHomeWarningNeeded() && !wasInBackground

    private fun handleCustomRoute(route: String) {
        // Makes sure HomeFragment is underneath before the matched action runs.
        ensureHomePage()

        lifecycleScope.launch {
            // The first action in list order whose isValid accepts the route runs; if none
            // matches, nothing happens.
            useCaseOrchestrator.routeActionList.find { it.isValid(route) }?.let { action ->
                runCatching {
                    SpsLogger.getLogger()?.log(
                        LogPriority.DEBUG,
                        "SmartphoneStationSDK",
                        "$TAG: handleCustomRoute --> Executing route action --> ${action::class.java.simpleName}"
                    )
                    action.execute(this@SpsActivity)
                }.onFailure {
                    ensureActive()
                    SpsLogger.getLogger()?.log(
                        LogPriority.DEBUG,
                        "SmartphoneStationSDK",
                        "$TAG: handleCustomRoute --> failed with ${it.stackTraceToString()}"
                    )
                }
            }
        }
    }

    private fun showAlreadyInHomepageDialog() {
        // At most one such dialog is open at a time.
        alreadyInHomepageDialog?.dismiss()
        alreadyInHomepageDialog = DialogUiManager.showErrorDialog(
            context = this,
            title = LabelManager.getLabel("HP_13"),
            positiveButtonStringId = LabelManager.getLabel("HP_14"),
            negativeButtonStringId = LabelManager.getLabel("HP_15"),
            onDismiss = {
                alreadyInHomepageDialog = null
            },
            onNegativeButtonClickListener = { buttonTag ->
                if (buttonTag == "negative_button") {
                    viewModel.applyNotDisplayAlreadyInHomeWarning()
                }
            }
        )
    }

    private fun isLoadingVisible(): Boolean =
        binding.loadingView.root.visibility == View.VISIBLE

    private fun observeConnection(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectConnection(this@SpsActivity)
            }
        }
    }

    /**
     * Follows the vehicle connection until the collecting coroutine ends.
     */
    private suspend fun collectConnection(activity: SpsActivity) {
        activity.useCaseOrchestrator.isConnectedFlow().collect { isConnected -> onConnectionChanged(isConnected) }
    }

    private fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            // The screen stays on only while connected.
            window.addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun launchBackgroundRoutines() {
        // Runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                useCaseOrchestrator.launchUIRoutines(this@SpsActivity)
            }.onFailure {
                ensureActive()
                SpsLogger.getLogger()?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "$TAG: launchBackgroundRoutines --> failed with ${it.stackTraceToString()}"
                )
            }
        }
    }

    private fun dismissPendingNotifications() {
        spsNotificationManager.dismissPendingOpenSdkNotification()
    }

    private fun handleBackPressed() = runCatching {
        // The current fragment's child stack is checked only when the activity's own back stack is
        // empty.
        val childFragmentManager =
            if (supportFragmentManager.backStackEntryCount == 0) getCurrentFragment()?.childFragmentManager else null

        // At the root of both stacks, leaving goes through the drive-mode warning check, which
        // calls the default back handling as its callback; otherwise default back handling pops
        // the top entry.
        if (childFragmentManager != null && childFragmentManager.backStackEntryCount == 0) {
            lifecycleScope.launch {
                DialogUiManager.checkDriveModeWarning(this@SpsActivity) {
                    super@SpsActivity.onBackPressed()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun enableEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Before API 29 the system bars are painted black and the decor view is padded by the window insets.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            window.navigationBarColor = Color.BLACK
            window.statusBarColor = Color.BLACK

            // Pads all four sides of the decor view with the insets, so content stays clear of the
            // black bars.
            window.decorView.applyWindowInsetsAsPadding(true, true, true, true, true)

            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            // Dark bar appearance keeps icons light on the black bars.
            insetsController.isAppearanceLightNavigationBars = false
            insetsController.isAppearanceLightStatusBars = false
        }
    }

    private fun getRoute(intent: Intent?) = intent?.data?.toString()

    /**
     * Null when the intent or its data is null, which handleRoute treats as "not a route".
     */
    private fun getRouteScheme(intent: Intent?) = intent?.data?.scheme

    companion object {
        /**
         * Prefixes every log message from this activity.
         */
        const val TAG = "SpsActivity"
    }
}
