/*
 * Hosts the EV schedule screens in a navigation host and ties the view model's loading and error
 * status to the progress indicator, the toolbar save button and an alert dialog. Fragments reach
 * the toolbar through setSaveAction and read the schedule being edited through getScheduleWrapper.
 * Back navigation goes through only while the view model reports the schedule unmodified. Dialog
 * results come back through the listener methods and either finish the activity or step back
 * twice. A received PIN is sent to the overview fragment's save when that fragment is found, and
 * otherwise to the base class.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.dialog.navigation.ScheduleDirections
import app.network.request.ChargeState
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.EvScheduleViewModel2
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.ScheduleV2OverviewFragment
import com.zaldetra.global.myuconnect.fragment.dialog.MyAlertDialog
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV2
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ScheduleV2Activity : HomeActivity(), MyAlertDialog.DialogCallbackListener {
    /**
     * Scoped to this activity and created lazily on first access.
     */
    val viewModel: EvScheduleViewModel2 by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_v2)
        setupToolbar()
        val navController: NavController =
            findNavController(R.id.nav_host_fragment)
        // The graph is set before any navigate call below, since navigating on a controller
        // without a graph fails.
        navController.setGraph(R.navigation.nav_graph_schedule_v2)

        viewModel.loadingLiveData.observe(this) {
            handleLoadingChanged(it)
        }

        viewModel.statusLiveData.observe(this) {
            handleResultNavigation(it)
        }

        // Show the tutorial only on the first launch.
        if (!appPreferences.getBoolean(DSADF.dsadg("",""), false)) {
            navController.navigate(R.id.openScheduleTutorialFragment)
            PreferenceStore.putValue(appPreferences, DSADF.dsadg("",""), true) // Set tutorial done
        }
    }

    /**
     * The save button is hidden while loading, and afterwards shown only if at least one schedule
     * is modified. A null list becomes empty, so the button stays hidden: with three schedules and
     * one modified it shows, with none modified it stays gone.
     */
    private fun handleLoadingChanged(loading: Boolean) {
        if (loading) {
            setProgressVisible(true)
            toolbarSave?.makeGone()
        } else {
            setProgressVisible(false)
            val modified = viewModel.schedulesLiveData.value?.filter { it.isModified } ?: arrayListOf()

            if (modified.isNotEmpty()) {
                toolbarSave?.show()
            }
        }
    }

    private fun handleResultNavigation(it: ChargeState.Status.ErrorState?) {
        if (it == null) return

        // The value is reset before navigating so that a redelivered LiveData value does not open
        // the dialog again; the null this posts returns early above.
        viewModel.statusLiveData.value = null
        val navAction = ScheduleDirections.openAlertDialog(
            DSADF.dsadg("",""),
            DSADF.dsadg("",""),
            lookupString(DSADF.dsadg("","")),
            lookupString(DSADF.dsadg("",""))
        )

        findNavController(R.id.nav_host_fragment).navigate(navAction)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("","")).navigationBarColor)

        // The save button starts hidden and becomes visible through setSaveAction or the end of a
        // load.
        toolbarSave?.also { textView ->
            textView.makeGone()
            textView.setFormattedDescription(textView.resources.getTextArray(R.array.V_EVS_028))
        }

        findViewById<View>(R.id.toolbar_back_arrow)?.show()


        findViewById<ConstraintLayout>(R.id.toolbar_back_layout)?.also { layout ->

            layout.show()
            layout.setFormattedDescription(layout.resources.getTextArray(R.array.V_EVS_004))
            layout.setOnClickListener { onBackPressed() }
        }
    }

    /**
     * Each getter looks the view up on every access, so it returns null before setContentView.
     */
    val toolbarSave: LocalizedTextView?
        get() = findViewById(R.id.toolbar_save)

    val toolbarBackTitle: LocalizedTextView?
        get() = findViewById(R.id.toolbar_back_title)

    fun getScheduleWrapper(): ScheduleWrapperV2? {
        return viewModel.editingSchedule
    }

    /**
     * While the schedule is modified, the press is swallowed, and this applies to the toolbar back
     * layout as well.
     */
    override fun onBackPressed() {
        if (viewModel.isScheduleUnmodified()) {
            super.onBackPressed()
        }
    }

    /**
     * A null text keeps the current label; every call replaces the previous click listener and
     * shows the button even when nothing is modified.
     */
    fun setSaveAction(text: String? = null, action: (View) -> Unit) {
        toolbarSave?.also { textView ->
            text?.also { textView.text = it }
            textView.setOnClickListener { action(it) }

            textView.show()
        }
    }


    private fun setProgressVisible(visible: Boolean = true) {
        if (visible) {
            this.startProgress()
        } else {
            this.stopProgress()
        }
    }

    /**
     * Unknown tags do nothing. Each double back only gets through if isScheduleUnmodified holds at
     * that moment; the last branch clears the editing schedule first.
     */
    override fun onDialogPositive(dialog: DialogFragment, tag: String?) {
        when (tag) {
            DSADF.dsadg("",""), DSADF.dsadg("","") -> this.finish()
            DSADF.dsadg("","") -> {
                this.onBackPressed()
                this.onBackPressed()
            }
            DSADF.dsadg("","") -> {
                viewModel.clearEditingSchedule()
                this.onBackPressed()
                this.onBackPressed()
            }
        }

    }

    /**
     * A negative answer only logs the tag and leaves the screen as it is.
     */
    override fun onDialogNegative(dialog: DialogFragment, tag: String?) {
        AppLog.appendLog("${ScheduleV2Activity::class.simpleName ?: DSADF.dsadg("","")}- onDialogNegativeClick -> $tag")
    }

    override fun onPinReceived(pin: String, dialogTag: String?) {
        // The tag is treated as a fragment class name; when no tag or no match is found, the
        // current fragment is used.
        val fragment = dialogTag?.let { findFragmentByClassName(it) } ?: currentFragment

        if (fragment is ScheduleV2OverviewFragment) {
            AppLog.appendLog("Pin Authenticate flow: ${ScheduleV2Activity::class.java.simpleName}  : onPinReceived() - ScheduleV2OverviewFragment - ScheduleV2Activity")
            (fragment as? ScheduleV2OverviewFragment)?.saveScheduleV2OnPinReceived(pin)
        } else {
            AppLog.appendLog("Pin Authenticate flow: ${ScheduleV2Activity::class.java.simpleName}  : onPinReceived() - ScheduleV2Activity")
            super.onPinReceived(pin, dialogTag)
        }
    }

}
