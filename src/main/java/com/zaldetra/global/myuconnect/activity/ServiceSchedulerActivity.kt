/*
 * Hosts the service scheduler navigation flow in one of two modes, chosen by a boolean intent
 * extra. A new request starts at the customer details screen with a five-step bar, and each
 * destination change sets its title and step. Any other request starts at review and confirm, with
 * the close button and step bar hidden. Callers launch it through the nested contract, which packs
 * a request into intent extras and reads back an int code and a string, with -1 when nothing
 * usable returns. Several callbacks find the container fragment nested in the primary navigation
 * fragment and hand work to it.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.alerts.ui.ServiceScheduleGate
import app.enrollment.ui.EnrollmentBaseActivity
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerAppointmentDetailsFragment
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerContainerFragment
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerReceiveReminders
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerReviewAndConfirmFragmentArgs
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import app.util.Event2
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerActivityResult
import com.xtn.seapsdk.DSADF

class ServiceSchedulerActivity : EnrollmentBaseActivity(),
    ServiceScheduleGate,
    ServiceSchedulerAppointmentDetailsFragment.TextArraySetter,
    ServiceSchedulerReceiveReminders.Listener {

    /**
     * Read from the launching intent on first access only and cached after that, defaulting to
     * false when the extra is absent; the NONE mode adds no locking, so it must be read from one
     * thread only.
     */
    private val newRequest by lazy(LazyThreadSafetyMode.NONE) { readIsNewExtra(this) }
    val isNewRequest get() = newRequest

    /**
     * Input to the contract below; startDestinationArgs is written to the intent only when it is
     * non-null, while the dealer, flag and status are always written, status even when null.
     */
    data class ServiceSchedulerRequest(
        val myDealer: GetMyDealerResponse,
        val isNew: Boolean = false,
        val startDestinationArgs: Bundle? = null,
        val appointmentStatus: String? = null
    ) {
        /**
         * The request for the dealer of the dealer event [dealer] (the marketplace view model's dealer); [needDealer]:
         * a new appointment is booked with it ([isNew]).
         */
        constructor(dealer: Event2<GetMyDealerResponse>, needDealer: Boolean = false) : this(dealer.peekContent(), needDealer)
    }

    class ServiceSchedulerRequestContract : ActivityResultContract<ServiceSchedulerRequest, ServiceSchedulerActivityResult>() {
        override fun createIntent(context: Context, input: ServiceSchedulerRequest): Intent {
            val intent = Intent(context, ServiceSchedulerActivity::class.java)

            input.startDestinationArgs?.let {
                intent.putExtra(DSADF.dsadg("", ""), it)
            }

            intent.putExtra(DSADF.dsadg("", ""), input.myDealer)
            intent.putExtra(DSADF.dsadg("", ""), input.isNew)
            intent.putExtra(DSADF.dsadg("", ""), input.appointmentStatus)

            return intent
        }

        /**
         * Any result code other than RESULT_OK gives code -1 with no string; an OK result with a
         * null intent or no int extra also gives -1, so callers cannot tell these cases apart by
         * the code.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): ServiceSchedulerActivityResult {
            if (resultCode != Activity.RESULT_OK)
                return ServiceSchedulerActivityResult(-1)
            return ServiceSchedulerActivityResult(
                intent?.getIntExtra(DSADF.dsadg("", ""), -1) ?: -1,
                intent?.getStringExtra(DSADF.dsadg("", ""))
            )
        }
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val textArray = resources.getTextArray(R.array.V_SM_002)
        binding.closeButton.setFormattedDescription(textArray)

        // Existing-request mode returns early, so the step count below is never set and the step
        // bar stays gone.
        if (!isNewRequest) {
            binding.closeButton.hide()
            binding.stepBar.makeGone()
            binding.titleTextView.text = lookupString(DSADF.dsadg("", ""))
            return
        }

        // Five steps, of which onDestinationChanged selects indices 1 to 4 for the four numbered
        // screens.
        binding.stepBar.stepNumber = 5
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun createNavGraph(navInflater: NavInflater): NavGraph {
        val graph = navInflater.inflate(R.navigation.nav_graph_service_scheduler)

        // Must agree with onCreate and getNavArguments, which all branch on the same flag.
        val startDestination = if (isNewRequest) {
            R.id.serviceSchedulerCustomerDetailsFragment
        } else {
            R.id.serviceSchedulerReviewAndConfirmFragment
        }

        graph.setStartDestination(startDestination)
        return graph
    }

    /**
     * This is the bundle createIntent stored from startDestinationArgs; when the caller passed
     * none it is null, so the flag below is not added and null is returned.
     */
    override fun getNavArguments(): Bundle? {
        val bundle = intent.getBundleExtra(DSADF.dsadg("", ""))
        if (!isNewRequest) {
            // Only the existing-request case adds the flag, and its value there is always false.
            bundle?.putAll(bundleOf(DSADF.dsadg("", "") to isNewRequest))
        }
        return bundle
    }

    @SuppressLint("")
    override fun onDestinationChanged(destinationId: Int) {
        super.onDestinationChanged(destinationId)

        // Only the new flow is handled here
        if (!isNewRequest) return

        // While the container fragment is current, the toolbar is left exactly as it was.
        if (navController.currentDestination?.id == R.id.serviceSchedulerContainerFragment) {
            return
        }

        // Everything is shown first, so a destination that hides views must hide them again in its
        // own branch.
        binding.backButton.show()
        binding.closeButton.show()
        binding.stepBar.show()
        binding.titleTextView.show()

        // Destinations not listed keep the visible views and the previous title.
        when (destinationId) {
            R.id.serviceSchedulerAppointmentDetailsFragment -> {
                binding.titleTextView.text = lookupString(DSADF.dsadg("", ""))
                binding.stepBar.selectedIndex = 3
            }
            R.id.serviceSchedulerCustomerDetailsFragment -> {
                binding.titleTextView.text = lookupString(DSADF.dsadg("", ""))
                binding.stepBar.selectedIndex = 1
            }
            // The mileage screen sits outside the numbered steps, so no step is selected and the
            // bar is hidden.
            R.id.serviceSchedulerEditMileageFragment -> {
                binding.titleTextView.text = lookupString(DSADF.dsadg("", ""))
                binding.closeButton.makeGone()
                binding.stepBar.makeGone()
            }
            R.id.serviceSchedulerReviewAndConfirmFragment -> {
                binding.titleTextView.text = lookupString(DSADF.dsadg("", ""))
                binding.stepBar.selectedIndex = 4
            }
            R.id.serviceSchedulerServiceDetailsFragment -> {
                binding.titleTextView.text = lookupString(DSADF.dsadg("", ""))
                binding.stepBar.selectedIndex = 2
            }
        }
    }

    override fun showLeaveDialog() {
        finish()
    }

    override fun stopProgress() {
        getContainerFragment()?.showProgress()
        super.stopProgress()
    }

    override fun startProgress() {
        val act = getContainerFragment()
        if (act != null) {
            act.hideProgress()
            super.stopProgress()
        } else {
            super.startProgress()
        }
    }

    /**
     * Returns false without navigating when no container fragment is found, leaving the caller to
     * handle the confirm itself.
     */
    override fun canConfirm(args: ServiceSchedulerReviewAndConfirmFragmentArgs): Boolean {
        val containerFragment = getContainerFragment() ?: return false
        containerFragment.openServiceSchedulerReviewAndConfirmFragment(args)
        return true
    }

    /**
     * Searches only the direct children of the primary navigation fragment and returns the first
     * match; null if there is no primary navigation fragment or no child of that type.
     */
    fun getContainerFragment(): ServiceSchedulerContainerFragment? {

        val fm = supportFragmentManager
        val primaryNavFragment = fm.primaryNavigationFragment ?: return null

        for (currentFragment in primaryNavFragment.childFragmentManager.fragments) {

            if (currentFragment is ServiceSchedulerContainerFragment) {
                return currentFragment
            }
        }
        return null
    }

    /**
     * Delegates to the same formatter onCreate uses for the close button, passing the extra
     * argument through.
     */
    override fun setTextFromArray(v: View, l: Array<CharSequence>, arg: Any) {
        return v.setFormattedDescription(l, arg)
    }

    /**
     * Only the reminders destination changes the toolbar here; every other id is ignored.
     */
    @CallSuper
    override fun onDestinationChanged2(destinationId: Int) {
        if (destinationId == R.id.serviceSchedulerReceiveRemindersFragment) {
            binding.toolbar.show()
            binding.closeButton.hide()
            binding.stepBar.makeGone()
            binding.titleTextView.text = lookupString(DSADF.dsadg("", ""))
        }
    }

    private companion object {
        /**
         * Kept outside the lazy block so the delegate only holds the call; it reads the same
         * boolean extra that createIntent writes from isNew.
         */
        private fun readIsNewExtra(activity: ServiceSchedulerActivity): Boolean =
            activity.intent.getBooleanExtra(DSADF.dsadg("", ""), false)
    }
}
