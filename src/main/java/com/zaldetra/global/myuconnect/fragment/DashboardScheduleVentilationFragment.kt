/*
 * Shows up to two ventilation schedules on a dashboard card, or a no-schedule panel when there are
 * none. After the view is created, every tappable element is wired to open
 * ScheduleVentilationActivity, and the view model's schedules flow is collected in the view's
 * lifecycle scope. Each emitted array goes to renderVentilations, which picks slot one or slot two
 * by array position and calls bindSchedule to fill the label, the departure time and the day
 * highlighting through updateDayStyles. The binding must be inflated in onCreateView before
 * onViewCreated or any render touches it.
 */
package com.zaldetra.global.myuconnect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setDepartureTimeText
import app.util2.show
import app.util2.startActivityFromFragment
import app.vehicle.viewmodel.VentilationScheduleViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleVentilationActivity
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardScheduleVentilationBinding
import com.zaldetra.global.myuconnect.model.ScheduleWrapperVentilation
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DashboardScheduleVentilationFragment : BaseLoginFragment() {

    /**
     * Assigned in onCreateView; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDashboardScheduleVentilationBinding
    /**
     * Created lazily on first access and scoped to this fragment, so it outlives configuration
     * changes along with the fragment.
     */
    private val mViewModel: VentilationScheduleViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDashboardScheduleVentilationBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls read binding, so they rely on onCreateView having already run.
        setupClickListeners()
        observeVentilations()
    }

    /**
     * All four targets open the same activity, so the buttons and either schedule row lead to one
     * editor.
     */
    fun setupClickListeners() {
        binding.apply {
            scheduleVentilationBtn.setOnClickListener {
                this@DashboardScheduleVentilationFragment.startActivityFromFragment(ScheduleVentilationActivity::class.java)
            }

            ventilationScheduleButton.setOnClickListener {
                this@DashboardScheduleVentilationFragment.startActivityFromFragment(ScheduleVentilationActivity::class.java)
            }

            ventilationSchedule1Layout.setOnClickListener {
                this@DashboardScheduleVentilationFragment.startActivityFromFragment(ScheduleVentilationActivity::class.java)
            }

            ventilationSchedule2Layout.setOnClickListener {
                this@DashboardScheduleVentilationFragment.startActivityFromFragment(ScheduleVentilationActivity::class.java)
            }
        }
    }

    private fun observeVentilations() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed, and
        // collectLatest drops an unfinished render when a newer array arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.schedules.collectLatest { ventilations ->
                renderVentilations(ventilations)
            }
        }
    }

    /**
     * The array position decides the slot. With one entry, slot one is shown and slot two hidden.
     * With two entries, index 0 hides slot two and index 1 shows it again. With three, the third
     * is only logged. A null or empty array shows only the no-schedule panel.
     */
    private fun renderVentilations(ventilations: Array<ScheduleWrapperVentilation>? = null) {
        if (!ventilations.isNullOrEmpty()) {
            ventilations.forEachIndexed { index, ventilation ->
                when (index) {
                    0 -> {
                        binding.apply {
                            noScheduleLayout.makeGone()
                            // This clears a second row left from an earlier two-entry emission
                            // when the new array holds just one schedule.
                            ventilationSchedule2Layout.makeGone()
                            ventilationSchedule1Layout.show()

                            bindSchedule(index,
                                ventilationScheduleLabel1,
                                ventilationStartDate,
                                ventilationDays, mapOf(
                                ventilationDaysSunday to ventilation.scheduledDays.sunday,
                                ventilationDaysMonday to ventilation.scheduledDays.monday,
                                ventilationDaysTuesday to ventilation.scheduledDays.tuesday,
                                ventilationDaysWednesday to ventilation.scheduledDays.wednesday,
                                ventilationDaysThursday to ventilation.scheduledDays.thursday,
                                ventilationDaysFriday to ventilation.scheduledDays.friday,
                                ventilationDaysSaturday to ventilation.scheduledDays.saturday
                            ),
                                ventilation)
                        }
                    }
                    1 -> {
                        binding.apply {
                            noScheduleLayout.makeGone()
                            ventilationSchedule2Layout.show()

                            bindSchedule(index,
                                ventilationScheduleLabel2,
                                ventilationStartDate2,
                                ventilationDays2, mapOf(
                                ventilationDaysSunday2 to ventilation.scheduledDays.sunday,
                                ventilationDaysMonday2 to ventilation.scheduledDays.monday,
                                ventilationDaysTuesday2 to ventilation.scheduledDays.tuesday,
                                ventilationDaysWednesday2 to ventilation.scheduledDays.wednesday,
                                ventilationDaysThursday2 to ventilation.scheduledDays.thursday,
                                ventilationDaysFriday2 to ventilation.scheduledDays.friday,
                                ventilationDaysSaturday2 to ventilation.scheduledDays.saturday
                            ),
                                ventilation)
                        }
                    }
                    else -> {
                        // Entries past the second have no slot in the layout and are only logged.
                        AppLog.d(DSADF.dsadg("", ""))
                    }
                }
            }
        } else {
            binding.apply {
                noScheduleLayout.show()
                ventilationSchedule1Layout.makeGone()
                ventilationSchedule2Layout.makeGone()
            }
        }
    }

    /**
     * A null ventilation leaves every view as it was. When scheduleName is empty, index 1 looks up
     * one fallback label and any other index looks up another.
     */
    fun bindSchedule(index: Int, scheduleLabel: LocalizedTextView, startDateView: LocalizedTextView, daysLayout: ConstraintLayout,  dayViews: Map<LocalizedTextView, Boolean>, ventilation: ScheduleWrapperVentilation? = null) {
        ventilation?.let { ventilation ->
            scheduleLabel.text = if (ventilation.scheduleName.isEmpty()) {
                if (1 == index) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
            } else {
                ventilation.scheduleName
            }
            startDateView.setDepartureTimeText(ventilation.departureTime)
            // The days row is made visible on every bind, so it appears even if the layout started
            // with it hidden.
            daysLayout.show()

            // The map pairs each of the slot's seven day views with that day's scheduled flag from
            // the same ventilation.
            updateDayStyles(dayViews)
        }
    }

    /**
     * A scheduled day gets the scheduled-days drawable. Otherwise setBackgroundResource(0) removes
     * the background, so a day dropped in a newer emission loses its highlight. A null map changes
     * nothing.
     */
    private fun updateDayStyles(dayViews: Map<LocalizedTextView, Boolean>?) {
        dayViews?.forEach { (view, isScheduled) ->
            if (isScheduled) {
                view.setStyleFromJson(DSADF.dsadg("", ""))
                view.setBackgroundResource(R.drawable.background_scheduled_days)
            } else {
                view.setStyleFromJson(DSADF.dsadg("", ""))
                view.setBackgroundResource(0)
            }
        }
    }

}
