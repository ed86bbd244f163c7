/*
 * Shows a vehicle's charging state and lets the user pick immediate or deferred charging, or add
 * or edit a charge schedule. Data flows in from the activity-scoped PhevChargeViewModel through
 * three LiveData observers. Vehicle reports pass their first battery to the view model. Battery
 * data is mapped to a BpChargeStatus, which drives the status text and the visible sections.
 * Schedules pick the first CHARGE entry to bind. The view model's isImmediate flag and the
 * fragment's chargeStatus field are the shared state behind the radio buttons and the deferred
 * click handler. Every binding access requires onCreateView to have run.
 */
package app.brimeno.charge.overview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.phev.charge.PhevChargeViewModel
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util2.getBevCase as getBevCaseFromBattery
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setVisible
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentBrimenoChargeOverviewBinding
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.EvScheduleModel.BpChargeStatus
import com.zaldetra.global.myuconnect.model.EvScheduleModel.BpChargeStatus.CHARGED_100
import com.zaldetra.global.myuconnect.model.EvScheduleModel.BpChargeStatus.CHARGING
import com.zaldetra.global.myuconnect.model.EvScheduleModel.BpChargeStatus.PLUGGED
import com.zaldetra.global.myuconnect.model.EvScheduleModel.BpChargeStatus.UNPLUGGED
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV3
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

internal class BrimenoChargeOverviewFragment : BaseLoginFragment() {

    /**
     * Filled in onCreateView; read through the non-null binding property below.
     */
    private var _binding: FragmentBrimenoChargeOverviewBinding? = null
    private val mViewModel by activityViewModels<PhevChargeViewModel>()
    /**
     * Last status derived from battery data, read later by the deferred click handler in
     * bindSchedule; stays UNPLUGGED until the first battery emission.
     */
    var chargeStatus: BpChargeStatus = BpChargeStatus.UNPLUGGED

    /**
     * Throws NullPointerException if read before onCreateView has set _binding.
     */
    private val binding: FragmentBrimenoChargeOverviewBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentBrimenoChargeOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.brimenoChargeAddClick.setFormattedDescription(
            resources.getTextArray(R.array.V_EVS_005)
        )
        // The add row opens a new schedule, so no scheduleId is passed and openScheduleScreen uses
        // its null default.
        binding.brimenoChargeAddClick.let { addChargeView ->
            addChargeView.setOnClickListener {
                openScheduleScreen(type = EvScheduleModel.ScheduleTypeV2.CHARGE)
            }
        }

        // On each battery emission the BevCase is converted to a status and the status UI is
        // refreshed. With SignalNotAvailable the status is still computed and applied, but the
        // whole state layout is hidden.
        mViewModel.batteryData.observe(viewLifecycleOwner) { battery ->
            val bevCase = battery.getBevCaseFromBattery()
            chargeStatus = mViewModel.toChargeStatus(bevCase)
            updateChargeStatus(chargeStatus)
            binding.brimenoChargeStateLayout.setVisible(bevCase != BevCase.SignalNotAvailable)
        }

        // Only the first CHARGE schedule is used. With none, updateScheduleLayout(false) shows the
        // add row and bindSchedule receives null.
        mViewModel.schedulesLiveData.observe(viewLifecycleOwner) { allSchedules ->
            val chargeSchedules = allSchedules.filter { it.scheduleType == EvScheduleModel.ScheduleTypeV2.CHARGE }
            val chargeSchedule = chargeSchedules.firstOrNull()
            updateScheduleLayout(chargeSchedule != null)
            bindSchedule(chargeSchedule)
        }

        // Only the first report is used; an empty list or a missing phevInfo or battery passes
        // null to onBatteryUpdated.
        mViewModel.vehicleReports.observe(viewLifecycleOwner) { report ->
            mViewModel.onBatteryUpdated(report.firstOrNull()?.phevInfo?.battery)
        }
    }

    /**
     * Recolours the icon, re-selects the radio button from the view model's isImmediate flag, sets
     * the status text and then toggles the sections, so a new battery emission reapplies the whole
     * charge mode UI.
     */
    internal fun updateChargeStatus(chargeStatus: BpChargeStatus) {
        binding.brimenoChargeStateIcon.setColorFilter(
            GraphicStyles.getColorByName(
                if (chargeStatus == UNPLUGGED) {
                    DSADF.dsadg("", "")
                } else {
                    DSADF.dsadg("", "")
                }
            )
        )
        val checkedId = if (mViewModel.isImmediate) {
            R.id.brimeno_charge_immediate_rb
        } else {
            R.id.brimeno_charge_deferred_rb
        }
        selectChargeMode(checkedId)

        // The when has no else branch, so adding a BpChargeStatus value requires a new case here
        // before this compiles.
        binding.brimenoChargeState.text =
            when (chargeStatus) {
                UNPLUGGED -> DSADF.dsadg("", "").lookupString()
                PLUGGED -> DSADF.dsadg("", "").lookupString()
                CHARGING -> DSADF.dsadg("", "").lookupString()
                CHARGED_100 -> DSADF.dsadg("", "").lookupString()
            }

        updateChargeSections(chargeStatus)
    }

    /**
     * UNPLUGGED shows the plug hint, hides both mode selectors and indents the edit layout by 12
     * dp scaled. Any other status reverses this and sets the padding back to zero, since the same
     * views are reused across emissions.
     */
    internal fun updateChargeSections(chargeStatus: BpChargeStatus) {
        if (chargeStatus == UNPLUGGED) {
            binding.brimenoChargePulgInformation.show()
            binding.brimenoChargeDeferredSelectionGroup.makeGone()
            binding.brimenoChargeImmediateCard.makeGone()
            binding.brimenoClimateEditLayout.setPadding(GraphicStyles.dpToPxScaled(12).toInt(), 0, 0, 0)
        } else {
            binding.brimenoChargePulgInformation.makeGone()
            binding.brimenoChargeDeferredSelectionGroup.show()
            binding.brimenoChargeImmediateCard.show()
            binding.brimenoClimateEditLayout.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * The add views and the edit layout are mutually exclusive: exactly one side is visible for a
     * given hasSchedule value.
     */
    internal fun updateScheduleLayout(hasSchedule: Boolean) {
        binding.brimenoClimateAddNewLayout.setVisible(!hasSchedule)
        binding.brimenoChargeAddClick.setVisible(!hasSchedule)
        binding.brimenoClimateEditLayout.setVisible(hasSchedule)
    }

    @SuppressLint("")
    internal fun bindSchedule(schedule: ScheduleWrapperV3?) {
        // With no schedule the start text falls back to the DSADF value instead of a time.
        binding.brimenoChargeStart.text = schedule?.startTime ?: DSADF.dsadg("", "")
        binding.brimenoChargeEdit.setFormattedDescription(
            resources.getTextArray(R.array.V_EVS_008),
            DSADF.dsadg("", "").lookupString()
        )
        binding.brimenoChargeEdit.setOnClickListener {
            // elemPos is null when schedule is null, which openScheduleScreen treats like the add
            // case.
            openScheduleScreen(schedule?.elemPos, EvScheduleModel.ScheduleTypeV2.CHARGE)
        }
        // The listeners are replaced on each schedules emission, so they capture the latest
        // schedule; unchecking, or having no schedule, does nothing.
        binding.brimenoChargeDeferredRb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && schedule != null) {
                mViewModel.setScheduleEnabled(schedule.elemPos, true)
                // Apply is enabled when the view model's chargeType is not already DEFERRED or
                // when schedules have been modified. If it is DEFERRED and nothing has changed,
                // Apply stays off.
                mViewModel.postStatusFlagsWithDefaults(
                    isApplyEnabled = (mViewModel.chargeType != EvScheduleModel.BrimenoChargeType.DEFERRED) ||
                        mViewModel.hasModifiedSchedules()
                )
            }
        }

        binding.brimenoChargeImmediateRb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && schedule != null) {
                // Switching to immediate disables the schedule. Apply then depends only on whether
                // schedules were modified.
                mViewModel.setScheduleEnabled(schedule.elemPos, false)
                mViewModel.postStatusFlagsWithDefaults(
                    isApplyEnabled = mViewModel.hasModifiedSchedules()
                )
            }
        }

        // While CHARGING, tapping deferred opens a dialog instead of switching; the dialog's
        // secondary button performs the switch. The immediate card has no such guard.
        binding.brimenoChargeDeferredClick.setOnClickListener {
            if (chargeStatus == CHARGING) {
                showStopChargingDialog()
            } else {
                selectChargeMode(R.id.brimeno_charge_deferred_rb)
            }
        }
        binding.brimenoChargeImmediateCard.setOnClickListener {
            selectChargeMode(R.id.brimeno_charge_immediate_rb)
        }

        binding.brimenoChargeDeferredClick.setFormattedDescription(resources.getTextArray(R.array.V_EVS_052))
        binding.brimenoChargeImmediateCard.setFormattedDescription(resources.getTextArray(R.array.V_EVS_050))
    }

    /**
     * The main and close buttons only dismiss the dialog. The secondary button selects deferred
     * mode through selectChargeMode.
     */
    private fun showStopChargingDialog() {
        GenericDialogFragment.newInstance(
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", ""),
            primaryButtonRes = DSADF.dsadg("", "").lookupString(),
            primaryButtonStyle = LocalizedButton.Style.BLACK,
            secondaryButtonRes = DSADF.dsadg("", "").lookupString(),
            secondaryButtonStyle = LocalizedButton.Style.TRANSPARENT,
            descriptionArray = resources.getTextArray(R.array.V_EVS_051),
            prependDescription = resources.getTextArray(R.array.V_EVS_053),
            prependTitle = resources.getTextArray(R.array.V_EVS_000)
        ).apply {
            setOnMainButtonClickListener {
                dismiss()
            }
            setOnSecondaryButtonClickListener {
                selectChargeMode(R.id.brimeno_charge_deferred_rb)
            }
            setOnCloseButtonClickListener {
                dismiss()
            }
        }.show(childFragmentManager)
    }

    /**
     * Registers the schedule with the view model before navigating to the schedule screen.
     * scheduleId is null to add a new schedule, or elemPos to edit an existing one.
     */
    fun openScheduleScreen(
        scheduleId: Int? = null,
        type: EvScheduleModel.ScheduleTypeV2
    ) {
        mViewModel.addScheduleWithDefaults(scheduleId, type = type)
        val action = BrimenoEvScheduleDirections.actionDestBrimenoCharge()
        findNavController().navigate(action)
    }

    /**
     * Sets isImmediate and checks one radio button while unchecking the other, so the flag and
     * both buttons stay in step. An ID other than the two radio buttons changes nothing.
     */
    private fun selectChargeMode(@IdRes checkedRadioButtonId: Int) {
        when (checkedRadioButtonId) {
            R.id.brimeno_charge_deferred_rb -> {
                mViewModel.isImmediate = false
                binding.brimenoChargeDeferredRb.isChecked = true
                binding.brimenoChargeImmediateRb.isChecked = false
            }
            R.id.brimeno_charge_immediate_rb -> {
                mViewModel.isImmediate = true
                binding.brimenoChargeImmediateRb.isChecked = true
                binding.brimenoChargeDeferredRb.isChecked = false
            }
        }
    }

    companion object {
        fun create(): BrimenoChargeOverviewFragment {
            return BrimenoChargeOverviewFragment()
        }

        /**
         * Alias of create, returning a new fragment with no arguments.
         */
        fun newInstance(): BrimenoChargeOverviewFragment = create()
    }
}

/**
 * The stop-charging dialog's form: the buttons by their roles, with the spoken descriptions of the main button
 * ([descriptionArray]), the secondary one ([prependDescription]) and the close button ([prependTitle]).
 */
internal fun GenericDialogFragment.Companion.newInstance(
    title: String?,
    titleStyle: String?,
    message: String?,
    messageStyle: String?,
    primaryButtonRes: String?,
    primaryButtonStyle: LocalizedButton.Style?,
    secondaryButtonRes: String?,
    secondaryButtonStyle: LocalizedButton.Style?,
    descriptionArray: Array<CharSequence>?,
    prependDescription: Array<CharSequence>?,
    prependTitle: Array<CharSequence>?
) = newInstance(
    title = title,
    titleStyle = titleStyle,
    message = message,
    messageStyle = messageStyle,
    positiveButtonLabel = primaryButtonRes,
    positiveButtonStyle = primaryButtonStyle,
    positiveButtonDescription = descriptionArray,
    negativeButtonLabel = secondaryButtonRes,
    negativeButtonStyle = secondaryButtonStyle,
    negativeButtonDescription = prependDescription,
    closeIconDescription = prependTitle
)
