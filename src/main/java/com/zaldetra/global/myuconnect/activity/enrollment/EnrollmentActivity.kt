/*
 * Builds the intents that start the enrollment flow and hosts that flow's navigation graph. The
 * companion builders pick a graph, a flow id, a start destination and that destination's
 * arguments, and write them as intent extras. The activity reads the graph id and flow id back
 * from its own intent, lazily and on first use, so both extras must be present. The view model's
 * loading state drives the progress indicator, and its submit events decide whether to finish,
 * re-login, verify or forward a result. Each destination change resets the header (title, back,
 * close, step bar) and then shapes it from the destination list the flow id yields, while some
 * calls are passed on to the enrollment container fragment.
 */
package com.zaldetra.global.myuconnect.activity.enrollment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import app.enrollment.ui.EnrollmentBaseActivity
import app.enrollment.ui.FunctionObserverAdapter
import app.enrollment.viewmodel.EmailViewModel
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.ProfileEnrollmentViewModel
import app.util.observeData
import app.util2.emptyIfBlank
import app.util2.getVehicleDisplayName
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setInvisibleIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.enrollment.DefaultEnrollmentContainerFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.DefaultEnrollmentContainerFragmentArgs
import com.zaldetra.global.myuconnect.fragment.enrollment.EmeaLegalAgreementFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentChangeAccountFragmentArgs
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentGetStartedFragmentArgs
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentLoginFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentLoginFragmentArgs
import com.zaldetra.global.myuconnect.fragment.enrollment.LegalAgreementFragmentArgs
import com.zaldetra.global.myuconnect.fragment.enrollment.SmsEnrollmentStartFragmentArgs
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentDestinationValues
import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.enrollment.extractDestinations
import com.zaldetra.global.myuconnect.model.enrollment.isConnectedVehicle
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentMaseratiEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentMaseratiIAP
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentMaseratiNafta
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleIap
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

/**
 * Handles the callbacks of the login and legal agreement fragments by passing them to the
 * container fragment found in the current navigation host.
 */
class EnrollmentActivity : EnrollmentBaseActivity(),
    EnrollmentLoginFragment.EnrollmentCallback,
    EmeaLegalAgreementFragment.LegalAgreementCallback{
    companion object {
        const val LOGIN_REQUEST_CODE = 1001
        const val SOCIAL_REQUEST_CODE = 1010
        const val CHANGE_ACCOUNT_REQUEST_CODE = 1011
        /**
         * Submit event value that handleEvent treats as the end of the flow.
         */
        const val EVENT_FINISH = 1100
        const val ENROLLMENT_REQUEST_CODE = 54367

        /**
         * Builds the intent for the change-account graph. The flow id is CONNECTEDEXISTINGUSERCA
         * only when a response is given and reports a connected vehicle; a null response or a
         * non-connected one gives CHANGEACCOUNT.
         */
        fun createChangeAccountIntent(
            context: Context,
            email: String,
            emailLogin: Boolean,
            username: String,
            response: VehicleDetailsFromVinResponse?,
            params: RegisterParams? = null,
            newAccount: Boolean = false,
            fromSocial: Boolean = false
        ): Intent {
            val intent = Intent(context, EnrollmentActivity::class.java)
            intent.putExtra(DSADF.dsadg("", ""), R.navigation.nav_graph_enrollment_change_account)
            intent.putExtra(DSADF.dsadg("", ""), username)
            intent.putExtra(DSADF.dsadg("", ""), emailLogin)
            // The response is written with putExtra, so its type must be Parcelable or
            // Serializable for this to compile; null is stored as it is.
            intent.putExtra(DSADF.dsadg("", ""), response)
            intent.putExtra(DSADF.dsadg("", ""), fromSocial)
            // The VIN extra falls back from the full vin to vinLast8, then to a fixed string, so
            // it is never null; for example a null response stores the fixed string.
            intent.putExtra(DSADF.dsadg("", ""), response?.vin ?: response?.vinLast8 ?: DSADF.dsadg("", ""))
            intent.putExtra(DSADF.dsadg("", ""), params)
            intent.putExtra(
                DSADF.dsadg("", ""),
                if (response != null && response.isConnectedVehicle())
                    EnrollmentFlowId.CONNECTEDEXISTINGUSERCA
                else
                    EnrollmentFlowId.CHANGEACCOUNT
            )
            // The display name is computed only when a response is given and then goes through
            // emptyIfBlank before it becomes a fragment argument.
            val args = EnrollmentChangeAccountFragmentArgs(email, response?.let { getVehicleDisplayName(it) }.emptyIfBlank(), fromSocial)
            intent.putExtra(DSADF.dsadg("", ""), args.toBundle())
            intent.putExtra(DSADF.dsadg("", ""), newAccount)
            return intent
        }

        /** [createContainerIntent] in the form the account screens call it; [isFromPendingScreen]: opened from the pending activation screen. */
        fun newIntent(
            context: Context?,
            smsFlow: Boolean,
            email: String,
            getStarted: Boolean,
            response: VehicleDetailsFromVinResponse?,
            isFromPendingScreen: Boolean = false
        ): Intent = createContainerIntent(context!!, smsFlow, email, getStarted, response, pendingActivation = isFromPendingScreen)

        /** [createContainerIntent] as the pending actions screen calls it, each argument in its place. */
        fun createContainerIntentWithDefaults(
            context: Context?,
            smsFlow: Boolean,
            email: String,
            getStarted: Boolean,
            response: VehicleDetailsFromVinResponse?,
            existingUser: Boolean,
            pendingActivation: Boolean,
            params: RegisterParams?
        ): Intent = createContainerIntent(context!!, smsFlow, email, getStarted, response, existingUser, pendingActivation, params)

        /**
         * [createContainerIntent] as the account activation screen names its arguments (in the same places: the first
         * flag, the dealer code in the e-mail's place, the vehicle, the existing-user and pending flags), [showWelcome]
         * opening the flow on its own (standalone).
         */
        fun createContainerIntent(
            context: Context?,
            showLogin: Boolean,
            dealerCode: String,
            isChangeAccount: Boolean,
            vehicleDetails: VehicleDetailsFromVinResponse?,
            isSocial: Boolean,
            isReturning: Boolean,
            showWelcome: Boolean
        ): Intent = createContainerIntent(
            context!!, showLogin, dealerCode, isChangeAccount, vehicleDetails,
            existingUser = isSocial, pendingActivation = isReturning, standalone = showWelcome
        )

        /**
         * Chooses the flow and first screen in a fixed order of checks: smsFlow first, then
         * pendingActivation, getStarted, existingUser, and finally the login screen. For example,
         * smsFlow false, pendingActivation false, getStarted false, existingUser true and a
         * connected vehicle give CONNECTEDEXISTINGUSERSE on the get-started screen.
         */
        fun createContainerIntent(
            context: Context,
            smsFlow: Boolean = false,
            email: String,
            getStarted: Boolean,
            response: VehicleDetailsFromVinResponse?,
            existingUser: Boolean = false,
            pendingActivation: Boolean = false,
            params: RegisterParams? = null,
            standalone: Boolean = false,
            legalRequired: Boolean = false
        ): Intent {
            val intent = Intent(context, EnrollmentActivity::class.java)

            // A null response counts as not connected, so every branch falls back to the
            // non-connected flow id.
            val connected = response != null && response.isConnectedVehicle()
            val flow: EnrollmentFlowId
            var destinationId: Int
            var args: Bundle

            // The SMS branch ignores getStarted, existingUser, pendingActivation and
            // legalRequired.
            if (smsFlow) {
                flow = if (connected) {
                    EnrollmentFlowId.CONNECTEDNEWUSER
                } else {
                    EnrollmentFlowId.NEWUSER
                }
                destinationId = R.id.smsEnrollmentStartFragment
                // Fragment arguments carry flow.ordinal rather than the enum, so the receiving
                // fragments depend on the order of the EnrollmentFlowId constants.
                args = SmsEnrollmentStartFragmentArgs(flow.ordinal).toBundle()
            } else {
                // This is the default start screen; only the legal-required and login branches
                // replace it.
                destinationId = R.id.enrollmentGetStartedFragment
                // Pending activation wins over getStarted and existingUser, and its flow id does
                // not depend on whether the vehicle is connected.
                if (pendingActivation) {
                    flow = EnrollmentFlowId.CONNECTEDPENDINGACTIVATION
                    // legalRequired is read only in this branch, where it moves the start to the
                    // legal agreement screen.
                    if (legalRequired) {
                        destinationId = R.id.enrollmentLegalAgreementFragment
                        args = LegalAgreementFragmentArgs(flow.ordinal).toBundle()
                    } else {
                        args = EnrollmentGetStartedFragmentArgs(flow.ordinal).toBundle()
                    }
                } else if (getStarted) {
                    flow = if (connected)
                        EnrollmentFlowId.CONNECTEDNEWUSER
                    else
                        EnrollmentFlowId.NEWUSER
                    args = EnrollmentGetStartedFragmentArgs(flow.ordinal).toBundle()
                } else if (existingUser) {
                    flow =
                        if (connected)
                            EnrollmentFlowId.CONNECTEDEXISTINGUSERSE
                        else
                            EnrollmentFlowId.LOGGEDINSAMEEMAIL
                    args = EnrollmentGetStartedFragmentArgs(flow.ordinal).toBundle()
                } else {
                    // Reached when none of the flags is set; this is the only non-SMS branch that
                    // starts on the login screen.
                    flow = if (connected)
                        EnrollmentFlowId.CONNECTEDEXISTINGUSERSP
                    else
                        EnrollmentFlowId.SPECIALLOGIN

                    destinationId = R.id.enrollmentLoginFragment
                    args = EnrollmentLoginFragmentArgs(flow.ordinal).toBundle()
                }
            }

            // The outer graph is the container graph; the flow's own graph and start screen are
            // passed to the container fragment below.
            intent.putExtra(DSADF.dsadg("", ""), R.navigation.nav_graph_enrollment_container)
            intent.putExtra(DSADF.dsadg("", ""), email)
            intent.putExtra(DSADF.dsadg("", ""), response?.vin ?: response?.vinLast8 ?: DSADF.dsadg("", ""))
            intent.putExtra(DSADF.dsadg("", ""), getStarted)
            intent.putExtra(DSADF.dsadg("", ""), response)
            intent.putExtra(DSADF.dsadg("", ""), params)
            // The flow id is stored as the enum itself and is cast back by readFlowIdExtra.
            intent.putExtra(DSADF.dsadg("", ""), flow)
            // The nested graph id, vehicle name, image URL, chosen arguments and destinationId are
            // packed together so the container fragment can start the inner graph at the chosen
            // screen.
            intent.putExtra(
                DSADF.dsadg("", ""),
                DefaultEnrollmentContainerFragmentArgs(
                    R.navigation.nav_graph_enrollment_v2,
                    response?.let { getVehicleDisplayName(it) },
                    response?.preciseImageURL,
                    args,
                    destinationId
                ).toBundle()
            )
            intent.putExtra(DSADF.dsadg("", ""), standalone)
            return intent
        }

        /**
         * Returns -1 when the extra is missing, and createNavGraph passes that value to inflate as
         * it is.
         */
        private fun readNavGraphIdExtra(activity: EnrollmentActivity) =
            activity.intent.getIntExtra(
                DSADF.dsadg("", ""),
                -1)

        /**
         * The unchecked cast throws if the extra is absent or of another type, so each intent must
         * come from one of the builders above.
         */
        private fun readFlowIdExtra(activity: EnrollmentActivity) =
            activity.intent.getSerializableExtra(DSADF.dsadg("", "")) as EnrollmentFlowId

        /**
         * Maps the loading flag to starting or stopping the progress indicator on the given
         * activity.
         */
        private fun handleResult(
            activity: EnrollmentActivity,
            loading: Boolean
        ) = if (loading) {
            activity.startProgress()
        } else {
            activity.stopProgress()
        }

        /**
         * Routes a submit event. EVENT_FINISH ends the flow, the value 1111 starts the login view
         * model's verification, and any other value goes back to the enrollment view model as a
         * verify result. The comparisons match boxed Int values, so an event 1100 equals
         * EVENT_FINISH.
         */
        private fun handleEvent(
            activity: EnrollmentActivity,
            event: Any
        ) {
            if(event == EVENT_FINISH){
                // Only the CONNECTEDEXISTINGUSERCA and CONNECTEDEXISTINGUSERSP flows count here.
                // For example, event 1100 with flow CONNECTEDEXISTINGUSERSP and onboarding enabled
                // returns to login and clears the stack; with onboarding disabled the activity
                // just finishes.
                val isConnected = activity.flowId == EnrollmentFlowId.CONNECTEDEXISTINGUSERCA || activity.flowId == EnrollmentFlowId.CONNECTEDEXISTINGUSERSP
                if (activity.enrollmentViewModel2.isOnboardingEnabled() && isConnected){
                    activity.finishAndRelogin(true)
                }else{
                    activity.finish()
                }
            }else if (event == 1111) {
                activity.loginViewModel.startVerify()
            } else {

                activity.enrollmentViewModel2.postVerifyResult(event)
            }
        }
    }

    /**
     * Activity-scoped through viewModels(), so fragments that ask for activity view models of the
     * same class share these instances; internal so the companion helpers can reach them.
     */
    internal val enrollmentViewModel2: EnrollmentViewModel2 by viewModels()
    internal val accountViewModel: ProfileEnrollmentViewModel by viewModels()

    private val loginViewModel: EmailViewModel by viewModels()

    private var stepBar: StepBar? = null
    private var closeButton: View? = null
    private var backButton: View? = null
    private var titleTextView: LocalizedTextView? = null
    /**
     * Filled in onCreate from the flow id; until then it is null and destination lookups find
     * nothing.
     */
    private var destinations: ArrayList<EnrollmentDestinationValues>? = null
    private var emeaVisible: Boolean = false

    /**
     * Lazy without synchronization, so it must be read on the main thread; the intent is read on
     * first access and the value is then kept.
     */
    val navGraphId by lazy(LazyThreadSafetyMode.NONE) { readNavGraphIdExtra(this) }
    val flowId by lazy(LazyThreadSafetyMode.NONE) { readFlowIdExtra(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the CONNECTEDEXISTINGUSERSE flow seeds the dealer query, and only when the vehicle
        // details and their vinLast8 are both present.
        if (flowId == EnrollmentFlowId.CONNECTEDEXISTINGUSERSE) {
            enrollmentViewModel2.vehicleDetails?.vinLast8?.let {
                enrollmentViewModel2.setDealerQuery(it)
            }
        }
        // Cached so updateStepBar does not repeat this check for each flow branch.
        emeaVisible = isEnrollmentVisibleEmea()
        destinations = flowId.extractDestinations()

        stepBar = findViewById(R.id.stepBar)
        closeButton = findViewById(R.id.close_button)
        backButton = findViewById(R.id.back_button)
        titleTextView = findViewById(R.id.title_textView)
        // Must run after the views are found; before that stepBar is null and apply does nothing.
        updateStepBar()
        observeEvents()
        observeResult()
    }

    /**
     * Sets the number of steps from the flow and the region checks. For example, NEWUSER with none
     * of the checks true gives 2, while CONNECTEDNEWUSER gives 5, 4 or 3 depending on which check
     * passes first.
     */
    private fun updateStepBar() {
        stepBar?.apply {
            stepNumber = when (flowId) {
                EnrollmentFlowId.CONNECTEDNEWUSER -> {
                    if (emeaVisible || isEnrollmentMaseratiEmea() || isEnrollmentVisibleIap() || isEnrollmentMaseratiIAP() || isEnrollmentVisibleLatam())
                        5
                    else if (isEnrollmentMaseratiNafta()) 4
                    else 3
                }
                EnrollmentFlowId.NEWUSER -> {
                    if (emeaVisible || isEnrollmentMaseratiEmea() || isEnrollmentVisibleIap() || isEnrollmentMaseratiIAP() || isEnrollmentVisibleLatam()) 3
                    else 2
                }
                else -> {
                    // For the other flows, connected comes from the view model's vehicle details;
                    // missing details count as not connected, which gives 2 steps.
                    val connected =
                        enrollmentViewModel2.vehicleDetails?.let {
                            it.isConnectedVehicle()
                        } ?: false
                    if (connected && (emeaVisible || isEnrollmentVisibleMaserati() || isEnrollmentVisibleIap() || isEnrollmentVisibleLatam()))
                        3
                    else
                        2
                }

            }
        }
    }

    private fun observeResult() {
        // A null or false loading value both count as not loading, so the progress indicator
        // stops.
        val s = FunctionObserverAdapter {
             handleResult(this@EnrollmentActivity, it == true)
        }
        enrollmentViewModel2.anyLoading.observe(this, s)
    }

    // The back key is swallowed so the flow can only be left through its own buttons.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Integer events are forwarded to the enrollment view model as submit results after the base
     * class has handled the event.
     */
    override fun onEvent(event: Any) {
        super.onEvent(event)
        if(event is Int) {
            enrollmentViewModel2.postSubmitResult(event)
        }
    }
    private fun observeEvents() {

        // Each value from submitEvents goes to handleEvent, observed for as long as this
        // activity's lifecycle allows.
        enrollmentViewModel2.submitEvents.observeData(this) {
            handleEvent(this, it)
        }
    }

    /** Leaves the enrollment for the login, where the enrolled account signs in again ([clearStack] drops the screens before it). */
    fun finishAndRelogin(clearStack: Boolean) {
        navigateToLogin(clearStack)
    }

    /**
     * Inflates whichever graph the builder stored: the change-account graph or the enrollment
     * container graph.
     */
    override fun createNavGraph(inflater: NavInflater): NavGraph =
        inflater.inflate(navGraphId)

    override fun getNavArguments(): Bundle? =
        intent.getBundleExtra(DSADF.dsadg("", ""))

    @SuppressLint("")
    override fun onDestinationChanged(destinationId: Int) {
        // All four header views are shown first, so hidden states from the previous destination do
        // not carry over; the branches below hide them again where needed.
        super.onDestinationChanged(destinationId)

        closeButton?.show()
        titleTextView?.show()
        backButton?.show()
        stepBar?.show()

        val fragment = findContainerFragment()
        if (fragment != null) {
            // A legal agreement screen enables the container's scrolling and buttons only when the
            // country is not empty and the EMEA or IAP check passes; the EMEA legal agreement
            // screen always does. For example, on emeaLegalAgreementFragment emeaAndIap is true
            // and emeaCondition is false.
            val emptyCountry = accountViewModel.isCountryEmpty()
            val emeaCondition =
                destinationId == R.id.enrollmentLegalAgreementFragment && (isEnrollmentVisibleEmea() || isEnrollmentVisibleIap()) && !emptyCountry
            val emeaAndIap = destinationId == R.id.emeaLegalAgreementFragment || emeaCondition
            fragment.showOrHideButton(
                emeaAndIap, emeaCondition
            )
            fragment.setEnableScrollView(emeaAndIap)
        }
        when (destinationId) {
            R.id.smsEnrollmentStartFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.makeGone()
                backButton?.hide()
            }

            R.id.enrollmentSuccessFragment, R.id.accountCreatedSuccessfullyFragment -> {
                titleTextView?.hide()
                backButton?.hide()
                closeButton?.hide()
                stepBar?.makeGone()
            }

            R.id.socialLoginErrorFragment -> {
                titleTextView?.hide()
                backButton?.hide()
                closeButton?.show()
                stepBar?.makeGone()
            }

            else -> {
                // A destination that is not in the flow's list keeps all header views shown and
                // its title unchanged.
                val destination = destinations?.find { it.destinationId == destinationId }
                if(destination != null) {

                    // A stepBarIndex of -1 hides the bar for that screen; any other index selects
                    // that step.
                    stepBar?.let { bar ->
                        if (destination.stepBarIndex != -1) {
                            bar.show()
                            bar.selectedIndex = destination.stepBarIndex
                        } else {
                            bar.makeGone()
                        }
                    }
                    titleTextView?.text = lookupString(destination.title)
                    backButton?.setInvisibleIf(!destination.backVisibility)
                    closeButton?.setInvisibleIf(!destination.closeVisibility)

                }
            }
        }

        // Runs after the branch above so that, once enrolled, the change-account screen's title
        // replaces the one set there.
        if (enrollmentViewModel2.wasEnrolled && destinationId == R.id.enrollmentChangeAccountFragment) {
            titleTextView?.text = lookupString(DSADF.dsadg("", ""))
        }
    }

    /**
     * Does nothing when no container fragment is present; otherwise the container opens the social
     * login error screen.
     */
    override fun onMissingDataBeforeTerms() {
        val fragment = findContainerFragment() ?: return
        fragment.openSocialLoginErrorFragment()
    }

    override fun setContinueEnabled(enabled: Boolean) {
        // Does nothing when no container fragment is present.
        val fragment = findContainerFragment() ?: return
        fragment.setNextButtonEnabled(enabled)
    }

    // Uses the last NavHostFragment and returns its first enrollment container child.
    private fun findContainerFragment(): DefaultEnrollmentContainerFragment? {
        // Returns null when there is no navigation host or when it holds no enrollment container.
        supportFragmentManager.fragments.filterIsInstance(NavHostFragment::class.java).lastOrNull()?.childFragmentManager?.fragments?.filterIsInstance(
            DefaultEnrollmentContainerFragment::class.java)?.forEach {
            return it
        }
        return null
    }
}
