/*
 * Hosts the schedule screen. It installs a navigation graph in its host fragment, sets up a
 * toolbar with a back title and a save button, and watches a view model. Loading changes from the
 * view model switch the loader and the save button. The first charge status the view model emits
 * opens an alert dialog through the navigation controller. Dialog and PIN callbacks come back to
 * this activity, and the dialog tag decides between finishing it and returning to the overview
 * fragment. setupToolbar must run before any loading update, because each update reads the save
 * view that it stores.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import app.dialog.navigation.AlertDialogNavigation
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.network.request.ChargeState
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.GraphicStyles
import app.vehicle.viewmodel.EvScheduleViewModel3 as ScheduleV1ViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.ScheduleV1OverviewFragment
import com.zaldetra.global.myuconnect.fragment.dialog.MyAlertDialog
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ScheduleV1Activity : HomeActivity(), MyAlertDialog.DialogCallbackListener {

    /**
     * The viewModels delegate creates the view model on first access and keeps it across
     * configuration changes.
     */
    val viewModel: ScheduleV1ViewModel by viewModels()
    /**
     * Assigned only in setupToolbar, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var saveView: LocalizedTextView
    lateinit var backTitleView: LocalizedTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_v1)

        findNavController(R.id.nav_host_fragment).setGraph(R.navigation.nav_graph_schedule_v1)

        // Must come before the loading observer below, which reads saveView as soon as LiveData
        // delivers a value.
        setupToolbar()

        viewModel.loading.observe(this, { isLoading ->
            updateLoadingState(this@ScheduleV1Activity, isLoading)
        })

        // Reacts to the first status only, then stops observing
        val data = viewModel.status
        // The emitted status value is never inspected, so whichever type arrives first, the alert
        // is opened.
        data.observe(this, (object: Observer<ChargeState.Status.ServiceStatusType> {
            override fun onChanged(type: ChargeState.Status.ServiceStatusType) {
                data.removeObserver(this)
                // The private openAlertDialog extension at the end of the file fills in the
                // message before these directions are built.
                val d = AlertDialogNavigation.openAlertDialog(
                    alertTag = com.xtn.seapsdk.DSADF.dsadg("",""),
                    title = com.xtn.seapsdk.DSADF.dsadg("",""),
                    positiveText = lookupString(com.xtn.seapsdk.DSADF.dsadg("","")),
                    negativeText = lookupString(com.xtn.seapsdk.DSADF.dsadg("",""))
                )
                findNavController(R.id.nav_host_fragment).navigate(d)
            }
        }))
    }

    companion object {
        /**
         * Hides save while loading. Once loading ends, save reappears only if the schedule list is
         * loaded and has an active entry; otherwise it stays gone. For example, a null list or
         * three inactive schedules leave save hidden.
         */
        private fun updateLoadingState(activity: ScheduleV1Activity, isLoading: Boolean) {
            if (isLoading) {
                activity.setLoaderVisible()
                activity.saveView.makeGone()
            } else {
                activity.setLoaderVisible(false)
                // Show save when at least one schedule is active
                activity.viewModel.schedules.value
                ?.filter { it.active }
                ?.let { activeSchedules ->
                    if (activeSchedules.isNotEmpty()) {
                        activity.saveView.show()
                    }
                }
            }
        }

    }

    /**
     * A null label keeps the current text. Each call replaces the previous click listener and
     * makes the button visible, even during loading.
     */
    fun configureSaveButton(label: String?, onClickAction: (View?) -> Unit) {
        val view = saveView
        if (label != null)
            view.text = label

        view.setOnClickListener {
            onClickAction(it)
        }

        view.show()
    }

    /**
     * Does nothing when the current layout has no loader container.
     */
    fun setLoaderVisible(show: Boolean = true) {
        findViewById<View>(R.id.fragment_loader_container)?.apply {
            if (show) this.showProgress() else this.hideProgress()
        }
    }

    /**
     * A null switch counts as unchecked, so a null precondState gives the preconditioning row
     * V_EVS_039. A null layout skips its row entirely.
     */
    fun updateSwitchLabels(layoutPrecond: ConstraintLayout?, layoutCharging: ConstraintLayout?,
                           precondState: SwitchCompat?, chargingState: SwitchCompat?) {
        layoutPrecond?.let {
            val array = resources.getTextArray(if (precondState?.isChecked == true) R.array.V_EVS_038
                                                else R.array.V_EVS_039)
            it.setFormattedDescription(array)
        }
        layoutCharging?.let {
            val array = resources.getTextArray(if (chargingState?.isChecked == true) R.array.V_EVS_045
                                                else R.array.V_EVS_046)
            it.setFormattedDescription(array)
        }
    }

    /**
     * Tags not matched in the when are ignored, as are all negative presses in onDialogNegative.
     */
    override fun onDialogPositive(fragment: DialogFragment, tag: String?) {
        when (tag) {
            com.xtn.seapsdk.DSADF.dsadg("",""),
            com.xtn.seapsdk.DSADF.dsadg("","") -> {
                finish()
            }
            com.xtn.seapsdk.DSADF.dsadg("","") -> {
                // Passing false keeps the overview fragment and pops only the destinations above
                // it.
                findNavController(R.id.nav_host_fragment).popBackStack(R.id.scheduleV1OverviewFragment, false)
            }
        }
    }

    override fun onDialogNegative(fragment: DialogFragment, tag: String?) {}

    override fun onPinReceived(pin: String, requestTag: String?) {
        // Falls back to the current fragment when the tag is null or names no fragment that can be
        // found.
        val fragment = requestTag?.let { findFragmentByClassName(it) } ?: currentFragment

        // Only the overview fragment uses the PIN to save here; any other fragment goes to the
        // HomeActivity handling.
        when (fragment) {
            is ScheduleV1OverviewFragment -> {
                AppLog.appendLog("Pin Authenticate flow: ${ScheduleV1Activity::class.java.simpleName}  : onPinReceived() - ScheduleV1OverviewFragment - ScheduleV1Activity")
                fragment.saveScheduleV1OnPinReceived(pin)
            }
            else -> {
                AppLog.appendLog("Pin Authenticate flow: ${ScheduleV1Activity::class.java.simpleName}  : onPinReceived() - ScheduleV1Activity")
                super.onPinReceived(pin, requestTag)
            }
        }
    }

    private fun setupToolbar() {
        // Called after content view applied
        val backTitle: LocalizedTextView = findViewById(R.id.toolbar_back_title)
        val save: LocalizedTextView = findViewById(R.id.toolbar_save)
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setBackgroundColor(GraphicStyles.getGraphicStyle(com.xtn.seapsdk.DSADF.dsadg("","")).navigationBarColor)
        }
        // Save starts hidden and becomes visible through updateLoadingState or
        // configureSaveButton.
        save.makeGone()
        findViewById<View>(R.id.toolbar_back_arrow).show()
        backTitle.show()
        val array = backTitle.resources.getTextArray(R.array.V_EVS_004)
        backTitle.setFormattedDescription(array)

        findViewById<ConstraintLayout>(R.id.toolbar_back_layout).setOnClickListener {
            onBackPressed()
        }

        // These assignments initialise the lateinit fields that updateLoadingState and
        // configureSaveButton read.
        backTitleView = backTitle
        saveView = save
    }
}

/** The error dialog of the schedule screen: a title and its two buttons, no message. */
private fun AlertDialogNavigation.Companion.openAlertDialog(
    alertTag: String?,
    title: String,
    positiveText: String,
    negativeText: String?
): NavDirections = openAlertDialog(
    tag = alertTag,
    title = title,
    message = com.xtn.seapsdk.DSADF.dsadg("", ""),
    positiveText = positiveText,
    negativeText = negativeText
)

/** The screen's loader container shows while the schedules load. */
private fun View.showProgress() = show()

/**
 * The counterpart of showProgress, reached through setLoaderVisible(false).
 */
private fun View.hideProgress() = makeGone()
