/*
 * Hosts the calendar sync screen through data binding and exposes both the view model and the
 * activity itself to the layout. Events that reach onEvent are matched against two keyed values
 * and sent to the view model, either to save an edit or to enable the calendar. setViewsEnabled
 * sets accessibility importance across the layout, and a vehicle change turns it back on. The
 * nested result contract launches this activity and reads back an integer.
 */
package com.zaldetra.global.myuconnect.activity.calendarsync

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import app.calendarsync.viewmodel.CalendarSyncViewModel
import app.ui.base2.HomeActivity
import app.util2.forEachDescendant
import app.util2.setImportantForAccessibilityFlag
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityCalendarSyncBinding
import com.xtn.seapsdk.DSADF

class CalendarSyncActivity : HomeActivity() {


    /**
     * Assigned in onCreate; setViewsEnabled reads it, so calling that method before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCalendarSyncBinding
    val viewModel: CalendarSyncViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarSyncBinding.inflate(layoutInflater)
        // A lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.activity = this
        setContentView(binding.root)

    }

    override fun onEvent(event: Any) {
        super.onEvent(event)
        // The base class handles every event first; this method acts only on the two matching keys
        // and ignores everything else.
        if (event == DSADF.dsadg("", "")) {
            viewModel.saveEdit()
        } else if (event == DSADF.dsadg("", "")) {
            viewModel.enableCalendar()
        }
    }

    override fun onVehicleChanged() {
        setViewsEnabled(true)
    }

    /**
     * Walks every descendant of the root and sets the flag to the given value on all of them
     * except the four listed controls.
     */
    fun setViewsEnabled(enabled: Boolean) {
        val rootView = binding.root
        // The navigation and calendar controls keep their accessibility state
        rootView.forEachDescendant { v ->
            if (v.id != R.id.back_button && v.id != R.id.add_calendar_button
                && v.id != R.id.remove_calendar_button && v.id != R.id.calendar_switch) {
                v.setImportantForAccessibilityFlag(enabled)
            }
        }
    }

    /**
     * The input is Unit, so a launch passes no data; the output is the int extra sent back with
     * RESULT_OK.
     */
    class CalendarSyncResultContract : ActivityResultContract<Unit, Int>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent(context, CalendarSyncActivity::class.java)

        // Any result other than RESULT_OK, or a missing extra, yields -1
        override fun parseResult(resultCode: Int, intent: Intent?): Int =
            when (resultCode) {
                RESULT_OK -> intent?.getIntExtra(DSADF.dsadg("", ""), -1) ?: -1
                else -> -1
            }

    }


}
