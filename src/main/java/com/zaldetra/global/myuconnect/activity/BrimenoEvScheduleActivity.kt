/*
 * Hosts a navigation graph for a charge schedule screen whose state lives in the shared
 * PhevChargeViewModel. It retitles the header on each destination change, shows progress while the
 * view model saves, and routes PIN entry from the schedule fragment into submission. The system
 * back and the on-screen back button both pop the graph first. Once the graph has nothing left to
 * pop, the activity either opens a prompt destination (unsaved edits, no save running) or
 * finishes. The navController must be assigned in onCreate before any back handling runs.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.brimeno.charge.overview.BrimenoEvScheduleDirections
import app.phev.charge.PhevChargeViewModel
import app.ui.base2.HomeActivity
import app.util.ActivityLauncher
import app.util.AppLog
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.brimeno.BrimenoEvScheduleFragment
import com.zaldetra.global.myuconnect.fragment.dialog.MyAlertDialog
import com.xtn.seapsdk.DSADF

class BrimenoEvScheduleActivity : HomeActivity(), MyAlertDialog.DialogCallbackListener {

    /**
     * Accessing this before onCreate assigns it throws UninitializedPropertyAccessException, so
     * every back path depends on onCreate having run.
     */
    lateinit var navController: NavController
    private lateinit var titleTextView : TextView
    var viewPager: ViewPager2? = null
    val viewModel: PhevChargeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brimeno_ev_schedule)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        titleTextView = findViewById(R.id.title_text_view)
        // Read once here and captured by the listener, so later changes to bcpChargeSupported do
        // not alter the title choice.
        val destinationFragment = viewModel.bcpChargeSupported

        val onDestinationChangedListener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
            updateTitleForDestination(this, destinationFragment, controller, destination, arguments)
        }
        // NavController also invokes a newly added listener for the current destination, if there
        // is one, so the first title is set here too.
        navController.addOnDestinationChangedListener(onDestinationChangedListener)

        findViewById<View>(R.id.back_button).setOnClickListener { onBackButtonClick(this, it) }

        // Each saving-state change toggles the progress indicator and republishes the status
        // flags.
        viewModel.savingLiveData.observe(this) { onLoadingStateChanged(this, it) }
    }

    fun updateNavigation(enable: Boolean = true) {
        // True shows progress and false hides it.
        if (enable) startProgress() else stopProgress()
    }

    override fun onBackPressed() {
        navigateBack()
    }

    private fun navigateBack() {
        // popBackStack returns false only when nothing is left to pop, which is the only case that
        // may leave the screen.
        if (!navController.popBackStack())
            navigateOrFinish()
    }

    private fun navigateOrFinish() {
        // A null saving value counts as not saving, because only true blocks the prompt. Example:
        // schedules edited and value null leads to navigation to the prompt, while nothing edited
        // leads to finish.
        if ((viewModel.hasModifiedSchedules() || viewModel.hasModifiedSettings()) && viewModel.savingLiveData.value != true) {
            navController.navigate(BrimenoEvScheduleDirections.openEvSchedule(DSADF.dsadg("", ""),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""))))
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Gives ActivityLauncher a chance to handle results of activities it started.
        ActivityLauncher.handleActivityResult(this@BrimenoEvScheduleActivity, requestCode, resultCode, data)
    }

    override fun onDialogPositive(dialog: DialogFragment, tag: String?) {
        when (tag) {
            // Either of the two tags closes the screen, and positive clicks from any other tag are
            // ignored.
            DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                finish()
            }
        }
    }

    override fun onDialogNegative(dialog: DialogFragment, tag: String?) {
        // The fallback covers a null simpleName, and the negative choice is only logged.
        AppLog.appendLog((BrimenoEvScheduleActivity::class.simpleName ?: DSADF.dsadg("", "")) + "- onDialogNegativeClick -> " + tag)
    }

    /**
     * @param pin the pin entered by the user
     * @param tag identifies the fragment that requested the pin
     */
    override fun onPinReceived(pin: String, tag: String?) {
        // A null tag, or a class name that matches no fragment, falls back to the current
        // fragment.
        val destinationFragment = tag?.let { findFragmentByClassName(it) } ?: currentFragment

        when(destinationFragment){
            is BrimenoEvScheduleFragment -> {
                AppLog.appendLog("Pin Authenticate flow: " + BrimenoEvScheduleActivity::class.java.simpleName + "  : onPinReceived() - BrimenoEvScheduleFragment - BrimenoEvScheduleActivity")
                submitPin(pin)
            }
            else -> {
                AppLog.appendLog("Pin Authenticate flow: " + BrimenoEvScheduleActivity::class.java.simpleName + "  : onPinReceived() - BrimenoEvScheduleActivity")
                super.onPinReceived(pin, tag)
            }
        }
    }

    /**
     * @param pin the pin entered by the user
     */
    private fun submitPin(pin: String){
        // These are two independent checks, so one PIN can trigger both requests, or neither when
        // nothing was modified.
        if (viewModel.hasModifiedSchedules())        viewModel.resetChargeSchedules(pin)
        if (viewModel.hasModifiedSettings())         viewModel.batteryData(pin)
    }

    companion object{
        private fun onLoadingStateChanged(activity: BrimenoEvScheduleActivity, isLoading: Boolean) {
            activity.updateNavigation(isLoading)
            if (isLoading) {
                // Both flags are cleared while saving is in progress. After saving, the first flag
                // reflects whether schedules are still modified.
                activity.viewModel.postStatusFlags(false, false)
            } else {
                activity.viewModel.postStatusFlags(activity.viewModel.hasModifiedSchedules())
            }
        }

        private fun updateTitleForDestination(activity: BrimenoEvScheduleActivity, destinationFragment: Boolean, controller : NavController, destination: NavDestination, arguments: Bundle?){

            // Only brimenoFragment gets a centered title chosen by the captured flag. Every other
            // destination shares one start-aligned title.
            when (destination.id) {
                R.id.brimenoFragment -> {
                    activity.titleTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    activity.titleTextView.text = if (destinationFragment){
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        lookupString(DSADF.dsadg("", ""))
                    }
                }
                else -> {
                    activity.titleTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    activity.titleTextView.text = lookupString(DSADF.dsadg("", ""))
                }
            }
        }

        private fun onBackButtonClick(activity: BrimenoEvScheduleActivity, view: View) {
            // Shares the same path as the system back key.
            activity.navigateBack()
        }
    }
}
