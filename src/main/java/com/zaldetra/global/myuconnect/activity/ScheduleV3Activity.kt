/*
 * Hosts the schedule screens in a navigation host and owns the shared toolbar, whose Save button
 * fragments can configure through setSaveButton. onCreate lays out the toolbar, installs the
 * navigation graph, then observes the ScheduleViewModel's saving and status LiveData to toggle the
 * loader, the Save button and an alert dialog. A one-time tutorial is opened on first launch
 * unless setup is already complete. Dialog callbacks may finish the activity, and a received PIN
 * is routed to the schedule overview fragment when it is the target.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.findNavController
import app.dialog.navigation.AlertDialogDirections
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.ScheduleViewModel
import app.util2.VehicleMapUtils
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.ScheduleV3OverviewFragment
import com.zaldetra.global.myuconnect.fragment.dialog.MyAlertDialog
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV3
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ScheduleV3Activity : HomeActivity(), MyAlertDialog.DialogCallbackListener {
    /**
     * Scoped to this activity's ViewModelStore, so it survives configuration changes and is the
     * same instance for anything requesting it from this activity's store.
     */
    val viewModel: ScheduleViewModel by ViewModelLazy(ScheduleViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    /**
     * Set in onCreate from the vehicle's services; when true the tutorial is never opened.
     */
    var isSetupComplete = false

    /**
     * Read from the ViewModel on every access; null when no schedule is selected.
     */
    val currentSchedule: ScheduleWrapperV3?
        get() = viewModel.selectedSchedule

    /**
     * Looked up on every access; null if the current layout has no such view.
     */
    val toolbarBackTitle: LocalizedTextView?
        get() = findViewById(R.id.toolbar_back_title)

    val toolbarSave: LocalizedTextView?
        get() = findViewById(R.id.toolbar_save)

    /**
     * Save starts hidden; it reappears only through setSaveButton or after a save ends with
     * modified schedules left.
     */
    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
        toolbarSave?.apply {
            makeGone()
            setFormattedDescription(resources.getTextArray(R.array.V_EVS_028))
        }

        findViewById<LocalizedImageView>(R.id.toolbar_back_arrow)?.show()
        findViewById<ConstraintLayout>(R.id.toolbar_back_layout)?.apply {
            show()
            setFormattedDescription(resources.getTextArray(R.array.V_EVS_004))
            setOnClickListener { onBackPressed() }
        }
    }

    /**
     * A null text keeps the existing label; each call replaces the click listener.
     */
    fun setSaveButton(text: String?, onClick: (View) -> Unit) {
        toolbarSave?.apply {
            text?.let { this.text = it }
            setOnClickListener(onClick)
            show()
        }
    }

    /**
     * Uses the fragment loader container; nothing happens if the layout lacks it.
     */
    fun setLoading(loading: Boolean = true) {
        findViewById<View>(R.id.fragment_loader_container)?.apply {
            if (loading) showProgress(this) else hideProgress(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_v3)
        setupToolbar()

        // The graph must be set before the observers and tutorial check below, since they navigate
        // through this controller.
        findNavController(R.id.nav_host_fragment).setGraph(R.navigation.nav_graph_schedule_v3)

        isSetupComplete = VehicleMapUtils.hasCpChrg2Service(appComponent.vehicle)

        // Hiding Save while saving stops a second tap; afterwards, for example with three
        // schedules and one still modified, Save shows again, while a null or all-unmodified list
        // leaves it hidden.
        viewModel.savingLiveData.observe(this) { isSaving ->
            if (isSaving){
                setLoading(true)
                toolbarSave?.makeGone()
            }else{
                setLoading(false)
                val list = viewModel.schedulesLiveData.value?.filter { it.isModified }
                if (!list.isNullOrEmpty()) {
                    toolbarSave?.show()
                }
            }
        }
        viewModel.statusLiveData.observe(this) { status ->
            status?.let {
                // Cleared before navigating so the same status is not shown twice; the null this
                // posts back to the observer is skipped by the let.
                viewModel.statusLiveData.value = null
                val action = AlertDialogDirections.Companion.openAlertDialog(
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
                )
                findNavController(R.id.nav_host_fragment).navigate(action)
            }
        }

        // Defaults to false, so a missing flag means the tutorial has not been shown.
        val tutorialDisplayed = appPreferences.getBoolean(DSADF.dsadg("", ""), false)
        if (!tutorialDisplayed && !isSetupComplete) {
            findNavController(R.id.nav_host_fragment).navigate(R.id.openScheduleTutorialFragment)
            // Written right after navigating, so the tutorial opens at most once per stored
            // preference.
            PreferenceStore.putValue(appPreferences, DSADF.dsadg("", ""), true)
        }
    }

    override fun onDialogPositive(dialog: DialogFragment, tag: String?) {
        // Only these two dialog tags close the activity; any other positive answer is ignored.
        if (tag == DSADF.dsadg("", "") || tag == DSADF.dsadg("", "")) {
            finish()
        }
    }

    override fun onDialogNegative(dialog: DialogFragment, tag: String?) {
        AppLog.appendLog("${ScheduleV3Activity::class.simpleName ?: DSADF.dsadg("", "")}- onDialogNegativeClick -> $tag")
    }

    override fun onPinReceived(encodedPin: String, tag: String?) {
        // The tag is treated as a fragment class name, falling back to the current fragment when
        // the tag is null or matches nothing.
        val fragment = tag?.let { findFragmentByClassName(it) } ?: getCurrentFragment()
        if (fragment is ScheduleV3OverviewFragment) {
            AppLog.appendLog("Pin Authenticate flow: ${ScheduleV3Activity::class.java.simpleName}  : onPinReceived() - ScheduleV3OverviewFragment - ScheduleV3Activity")
            (fragment as? ScheduleV3OverviewFragment)?.saveScheduleV3OnPinReceived(encodedPin)
        } else {
            AppLog.appendLog("Pin Authenticate flow: ${ScheduleV3Activity::class.java.simpleName}  : onPinReceived() - ScheduleV3Activity")
            // Any other fragment gets the base HomeActivity PIN handling.
            super.onPinReceived(encodedPin, tag)
        }
    }
}
