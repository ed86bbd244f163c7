/*
 * Shows the vehicle's climate schedule from the activity-scoped PhevChargeViewModel: with no
 * climate schedule the add layout shows, with one the edit layout shows its start time. Adding and
 * editing both go through openScheduleScreen, which prepares the schedule in the shared view model
 * before opening the schedule detail screen. The binding exists only between onCreateView and
 * onDestroyView.
 */
package app.brimeno.charge.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.phev.charge.PhevChargeViewModel
import app.ui.base.BaseLoginFragment
import app.util2.setVisible
import com.zaldetra.global.myuconnect.databinding.FragmentBrimenoClimateOverviewBinding
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.xtn.seapsdk.DSADF

/**
 * The climate tab of the EV schedule screen: the vehicle's climate schedule, to add or to edit, as
 * [BrimenoChargeOverviewFragment] shows the charge schedule.
 */
internal class ClimateScheduleFragment : BaseLoginFragment() {

    private var _binding: FragmentBrimenoClimateOverviewBinding? = null
    /**
     * Scoped to the activity, so the schedules and the schedule prepared here are held by one view
     * model that other screens of the activity can also obtain.
     */
    private val mViewModel by activityViewModels<PhevChargeViewModel>()

    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws a
     * NullPointerException.
     */
    private val binding: FragmentBrimenoClimateOverviewBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBrimenoClimateOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.brimenoClimateAddClick.setOnClickListener {
            openScheduleScreen(type = EvScheduleModel.ScheduleTypeV2.CLIMATE)
        }

        // On each new list the first CLIMATE schedule is picked again, and the edit listener is
        // set again, so it uses the current schedule's elemPos rather than one from an earlier
        // list.
        mViewModel.schedulesLiveData.observe(viewLifecycleOwner) { allSchedules ->
            val climateSchedule = allSchedules.firstOrNull { it.scheduleType == EvScheduleModel.ScheduleTypeV2.CLIMATE }
            binding.brimenoClimateAddNewLayout.setVisible(climateSchedule == null)
            binding.brimenoClimateEditLayout.setVisible(climateSchedule != null)
            binding.brimenoClimateStart.text = climateSchedule?.startTime ?: DSADF.dsadg("", "")
            binding.brimenoClimateEdit.setOnClickListener {
                openScheduleScreen(climateSchedule?.elemPos, EvScheduleModel.ScheduleTypeV2.CLIMATE)
            }
        }
    }

    /**
     * A null scheduleId is the add path; when editing, the schedule's elemPos is passed.
     */
    private fun openScheduleScreen(scheduleId: Int? = null, type: EvScheduleModel.ScheduleTypeV2) {
        // Runs before navigate, so the schedule is already set up in the shared view model when
        // the detail screen opens.
        mViewModel.addScheduleWithDefaults(scheduleId, type = type)
        findNavController().navigate(BrimenoEvScheduleDirections.goToEvScheduleDetail())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment outlives its view; the views of the destroyed
        // layout are then no longer held.
        _binding = null
    }

    companion object {
        fun newInstance(): ClimateScheduleFragment = ClimateScheduleFragment()
    }
}
