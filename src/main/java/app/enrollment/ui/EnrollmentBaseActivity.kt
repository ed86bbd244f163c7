/*
 * Base screen for the enrollment flow. onCreate inflates the layout, builds the navigation graph
 * from the subclass's createNavGraph and getNavArguments, and wires the close and back buttons.
 * Navigation callbacks record the current destination, which decides which leave pop-up the close
 * button shows. A choice in that pop-up comes back as event 1100, which either loads the dashboard
 * or finishes the screen. Vehicle changes and refreshes toggle a flag over the root container's
 * views.
 */
package app.enrollment.ui

import app.util.AppLog
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.findNavController
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.ui.base2.HomeActivity
import app.util.showPopUp
import app.util2.forEachDescendant
import app.util2.lookupString
import app.util2.setImportantForAccessibilityFlag
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentActivity
import com.zaldetra.global.myuconnect.databinding.ActivityEnrollmentBinding
import com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle.ScanVinFragment
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleNafta
import com.xtn.seapsdk.DSADF

abstract class EnrollmentBaseActivity : HomeActivity(), EnrollmentCallAgentFragment.EnrollmentCallAgentListener {

    lateinit var binding: ActivityEnrollmentBinding
    lateinit var navController: NavController

    /**
     * Last destination reported by onDestinationChanged; it stays null until the first report, and
     * then showLeaveDialog takes its else branch.
     */
    var destinationId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnrollmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, because findNavController looks up nav_host_fragment in the
        // view hierarchy that call has just set.
        setupNavGraph()
        setupCloseButton()
        setupBackButton()
    }

    fun setupNavGraph() {
        navController = findNavController(R.id.nav_host_fragment)
        val navInflater = navController.navInflater
        val graph = createNavGraph(navInflater)
        // The subclass's arguments, null by default, go to the graph's start destination.
        navController.setGraph(graph, getNavArguments())
    }

    open fun getNavArguments(): Bundle? = null

    abstract fun createNavGraph(navInflater: NavInflater): NavGraph

    private fun setupCloseButton() {
        findViewById<View>(R.id.close_button)?.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        showLeaveDialog()
    }

    /**
     * && binds tighter than ||, so the first pop-up is used on the NAFTA legal agreement screen
     * only while isEnrollmentVisibleNafta() holds, and on the EMEA legal agreement screen always.
     */
    open fun showLeaveDialog() {
        // 1100 is the request code of the leave pop-up, handled in onEvent
        if (destinationId != null &&
            (destinationId == R.id.enrollmentLegalAgreementFragment && isEnrollmentVisibleNafta() || destinationId == R.id.emeaLegalAgreementFragment)
        ) {
            showPopUp(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                arrayListOf(lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", ""))),
                1100
            )
        } else {
            // Any other destination, or none yet, gets this pop-up, with the same request code so
            // onEvent treats both alike.
            showPopUp(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                arrayListOf(lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", ""))),
                1100
            )
        }
    }

    /**
     * The user asked for the vehicle's removal for [reason] ([otherReason] in the user's words, for the "other" reason):
     * the screen shows its loading state until the vehicle list is refreshed (onVehicleRefreshed).
     */
    open fun onRemoveRequested(reason: String, otherReason: String?) {
        // orEmpty() writes nothing for a null otherReason instead of the text null.
        AppLog.appendLog("ENR - vehicle removal requested: $reason ${otherReason.orEmpty()}")
        setLoadingVisible(true)
    }

    /** A dialog's event goes the way of the screen's other events. */
    open fun onDialogEvent(event: Any) = onEvent(event)

    override fun onEvent(eventKey: Any) {
        // The parent handles the event first; only 1100 gets extra handling here.
        super.onEvent(eventKey)
        when (eventKey) {
            1100 -> {
                // Only the EnrollmentActivity subclass loads the dashboard, and only when the app
                // component asks for it; every other case just closes the screen.
                if (getAppComponent().shouldLoadDashboard() && this is EnrollmentActivity) {
                    loadDashboardData()
                } else {
                    finish()
                }
            }
            else -> {
                // No-op
            }
        }
    }

    open fun setupBackButton() {
        findViewById<View>(R.id.back_button)?.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Overrides must call super, or destinationId goes stale and the close button may show the
     * wrong leave pop-up.
     */
    @CallSuper
    override fun onDestinationChanged(destinationId: Int) {
        this.destinationId = destinationId
    }

    override fun onVehicleChanged() {
        setLoadingVisible(true)
    }

    override fun onVehicleRefreshed() {
        setLoadingVisible(false)
    }

    fun setLoadingVisible(loading: Boolean) {
        // Applies the flag to every descendant of root_container: true from onVehicleChanged and
        // onRemoveRequested, false again from onVehicleRefreshed.
        findViewById<View>(R.id.root_container).forEachDescendant {
            it.setImportantForAccessibilityFlag(loading)
        }
    }

    fun findScanVinFragment(): ScanVinFragment? {
        // The nav host is the primary navigation fragment, and its child fragments are the graph's
        // screens, so the scan screen is looked for among them.
        val fragment = supportFragmentManager.primaryNavigationFragment ?: return null
        if (fragment.host == null) {
            // The fragment is not attached to a host yet.
            return null
        } else {
            // Returns the first ScanVinFragment found, or null when none is among the children.
            for (childFragment in fragment.childFragmentManager.fragments) {
                if (childFragment is ScanVinFragment) {
                    return childFragment
                }
            }
        }
        return null
    }
}
