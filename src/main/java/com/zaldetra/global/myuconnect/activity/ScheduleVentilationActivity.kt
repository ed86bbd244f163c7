/*
 * Hosts the ventilation schedule screen: it inflates a view binding, sets up the toolbar as a
 * back-navigation title bar, and turns the view model's enabled flow into a progress indicator.
 * onCreate must set the content view before the toolbar setup, because that setup reads views from
 * the binding. The selected schedule lives only in the view model and is exposed here.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.VentilationScheduleViewModel2
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityScheduleVentilationBinding
import com.zaldetra.global.myuconnect.model.ScheduleWrapperVentilation
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScheduleVentilationActivity : HomeActivity() {

    lateinit var binding: ActivityScheduleVentilationBinding
    private val viewModel: VentilationScheduleViewModel2 by viewModels()

    /**
     * Read from the view model on every access and never cached, so it is null whenever the view
     * model holds no selection.
     */
    val schedule: ScheduleWrapperVentilation? get() = viewModel.selectedSchedule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScheduleVentilationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startCollecting()
        setupToolbar()
    }

    /**
     * Clears focus from a LocalizedEditText on any touch, then dispatches the event as usual, so
     * the touched view still receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentFocus is LocalizedEditText) currentFocus?.clearFocus()
        return super.dispatchTouchEvent(ev)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.ventilationToolbar.toolbarMain)
        with(binding.ventilationToolbar) {
            root.show()
            root.setBackgroundColor(GraphicStyles.getStyle(DSADF.dsadg("", "")).navigationBarColor)
            toolbarCenterLayout.makeGone()
            toolbarLayout.show()
            toolbarTitleLayout.show()
            toolbarTitle.text = lookupString(viewModel.placeholderText)
            applyTextStyle(toolbarTitle, DSADF.dsadg("", ""))
            // The title and the arrow both go through onBackPressed, so either one gets the
            // slide-out animation.
            toolbarTitle.setOnClickListener { onBackPressed() }
            toolbarBackArrow.show()
            toolbarBackArrow.setOnClickListener { onBackPressed() }
            toolbarSave.makeGone()
            toolbarIcMenu.makeGone()
            toolbarIcInfo.makeGone()
            toolbarIcNotifications.makeGone()
            toolbarGarageTitleArrow.makeGone()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed so it replaces the finishing transition: nothing animates
        // in and this screen slides out to the right.
        overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
    }

    private fun startCollecting() {
        lifecycleScope.launch {
            // Each true value starts the progress indicator and each false value stops it; the
            // collection is tied to lifecycleScope and ends with the activity.
            viewModel.enabled.collectLatest { if(it) startProgress() else stopProgress() }
        }
    }

}
