/*
 * Shows up to two ventilation schedules held by an activity-scoped view model and sends taps to
 * the schedule editor. Once the view exists, click handlers are set up and a coroutine tied to the
 * view lifecycle collects the schedule list. On every new list it redraws the two slots and the
 * add-new row. Tapping a slot selects that schedule by its index, and tapping add-new calls the
 * view model without an index. Both then navigate to the edit screen, which can reach the same
 * view model instance.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.util.AppLog
import app.poi.detail.ScheduleNavigationActions
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.VentilationScheduleViewModel2
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleVentilationOverviewBinding
import com.zaldetra.global.myuconnect.model.ScheduleWrapperVentilation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ScheduleVentilationOverviewFragment: BaseLoginFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; outside that window the
     * binding getter throws through the non-null assertion.
     */
    private var _binding: FragmentScheduleVentilationOverviewBinding? = null

    val binding: FragmentScheduleVentilationOverviewBinding
    get() = _binding!!

    /**
     * Scoped to the host activity, so the selection made here is still there after navigating to
     * the edit screen inside the same activity.
     */
    private val mViewModel: VentilationScheduleViewModel2 by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScheduleVentilationOverviewBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clickListenerInit()
        fillOverviewFragmentSchedule()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun clickListenerInit() {
        binding.scheduleVentilationAddNewLayout.setOnClickListener{navigateToEditSchedulePage()}
        // Slot indices 0 and 1 match the positions that fillScheduleLayout gives to the first and
        // second list entries.
        binding.scheduleVentilationEditClickZone1.setOnClickListener{navigateToEditSchedulePage(0)}
        binding.scheduleVentilationEditClickZone2.setOnClickListener{navigateToEditSchedulePage(1)}
    }
    /**
     * Empty state: only the add-new row stays visible, and both slots and their edit zones stop
     * taking taps, so index 0 or 1 cannot be selected while no schedule is shown.
     */
    fun isListEmpty() {
        binding.scheduleVentilationAddNewLayout?.show()
        binding.scheduleVentilationSchSet1Layout?.makeGone()
        binding.scheduleVentilationSchSet1?.isClickable = false
        binding.scheduleVentilationEditClickZone1?.isClickable = false
        binding.scheduleVentilationSchSet2Layout?.makeGone()
        binding.scheduleVentilationSchSet2?.isClickable = false
        binding.scheduleVentilationEditClickZone2?.isClickable = false
    }
    fun fillOverviewFragmentSchedule() {
        // The coroutine is cancelled when the fragment's view is destroyed, so collection stops
        // before the binding is cleared. collectLatest drops an unfinished redraw when a newer
        // list arrives.
        viewLifecycleOwner.lifecycleScope.launch{
            mViewModel.schedules.collectLatest{ v ->
                fillScheduleLayout(v)
            }
        }
    }
    /**
     * A null index takes the no-argument call, which the add-new row uses; a non-null index is
     * passed on as the tapped slot.
     */
    fun navigateToEditSchedulePage(editSetID: Int? = null ) {
        if (editSetID != null) {
            mViewModel.selectOrCreateSchedule(editSetID)
        } else {
            mViewModel.selectOrCreateSchedule()
        }
        findNavController().navigate(ScheduleNavigationActions.toEditSchedule())
    }
    fun fillScheduleLayout(schSetList:Array<ScheduleWrapperVentilation>? = null) {
        binding?.also{ it ->
            if (schSetList != null && schSetList.isNotEmpty()) {
                it.scheduleVentilationNum?.text = lookupString("ACV_11", schSetList.size)
                // Order matters here. Index 0 shows add-new and hides slot 2, and index 1 then
                // reverses both. One schedule gives slot 1 plus add-new, and two schedules give
                // both slots with add-new hidden. A third or later entry is only logged.
                schSetList.forEachIndexed() { index: Int, schSet ->
                    when (index) {
                        0 -> {
                            it.scheduleVentilationAddNewLayout?.show()
                            it.scheduleVentilationSchSet1Layout?.show()
                            it.scheduleVentilationSchSet2Layout?.makeGone()
                            it.scheduleVentilationSchSet1?.isClickable = true
                            it.scheduleVentilationEditClickZone1?.isClickable = true
                            it.sch1DaysLabel?.text = schSet.getDaysText()
                            it.sch1TimeLabel?.text = schSet.departureTime

                        }

                        1 -> {
                            it.scheduleVentilationSchSet2Layout?.show()
                            it.scheduleVentilationAddNewLayout?.makeGone()
                            it.scheduleVentilationSchSet2?.isClickable = true
                            it.scheduleVentilationEditClickZone2?.isClickable = true
                            it.sch2DaysLabel?.text = schSet.getDaysText()
                            it.sch2TimeLabel?.text = schSet.departureTime
                        }
                        else -> AppLog.appendLog("List size is wrong")
                    }
                }
            }else{
                // A null list and an empty list are handled the same way, showing a count of 0 and
                // the empty state.
                it.scheduleVentilationNum?.text = lookupString("ACV_11", 0)
                isListEmpty()
            }

        }

    }
}
