/*
 * Lets the user mark an EV schedule as either a charge or a climate schedule, using two check
 * boxes inside tappable rows, where only one box is checked at a time. The schedule being edited
 * lives in the activity-scoped EvScheduleViewModel2, so the screen starts from its type.
 * onViewCreated sets up the toolbar first, which hides the save button. A later tap, or a type
 * that is already set, shows the button again. Saving writes the chosen type into the host
 * activity's schedule wrapper, then either goes back or continues to the detail screen, depending
 * on isNew.
 */
package com.zaldetra.global.myuconnect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setUnderlinedClickableText
import app.util2.show
import app.vehicle.viewmodel.EvScheduleViewModel2
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV2Activity
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleEv20ChooseTypeBinding
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.ScheduleWrapperV2
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ScheduleV2TypeFragment : BaseLoginFragment() {

    private var _binding: FragmentScheduleEv20ChooseTypeBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding; reading it earlier throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * Stays null when no schedule is being edited and neither row has been tapped, in which case
     * saving leaves the wrapper's type untouched.
     */
    private var mChosenType: EvScheduleModel.ScheduleTypeV2? = null
    /**
     * Reads the view model on every access, so changes made by other screens of the same activity
     * are seen here.
     */
    val mCurrentSchedule: ScheduleWrapperV2? get() = mViewModel.editingSchedule

    val mArgs: ScheduleV2TypeFragmentArgs by navArgs()
    private val mViewModel: EvScheduleViewModel2 by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentScheduleEv20ChooseTypeBinding.inflate(inflater, container, false).also {
       _binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mChosenType = mCurrentSchedule?.let { it.scheduleType }

        setupToolbar()

        // On a true result, leave this screen and clear the modified flag of the schedule being
        // edited.
        observeData(mViewModel.resultLiveData, viewLifecycleOwner) {
            if (it) {
                findNavController().popBackStack()
                mViewModel.editingSchedule?.isModified = false
            }
        }

        val helpLabel: LocalizedTextView = view.findViewById(R.id.help_label)
        helpLabel.setUnderlinedClickableText(lookupString("EV_134"), "Generic_H5_Android_link")
        helpLabel.setOnClickListener {
            findNavController().navigate(R.id.openScheduleTutorialFragment)
        }

        // The lookup is nullable, so this block is skipped when the layout has no such view; it
        // also fills the row's description from the V_EVS_009 text array.
        view.findViewById<ConstraintLayout?>(R.id.charge_schedule_constraint)?.let {
            it.setOnClickListener {
                if (!binding.checkBoxCharge.isChecked) {
                    mChosenType = EvScheduleModel.ScheduleTypeV2.CHARGE
                    // The unchecked test above guards this line, so it always sets the box to
                    // true.
                    binding.checkBoxCharge.isChecked = !binding.checkBoxCharge.isChecked
                    binding.checkBoxClimate.isChecked = false
                    showSaveButton()
                }
            }
            it.setFormattedDescription(it.resources.getTextArray(R.array.V_EVS_009))
        }

        // Title style follows the check state, H3 when checked and H4 when not; this listener is
        // registered before the initial selection below, so that selection styles the titles too.
        binding.checkBoxCharge.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.chargeScheduleTypeTitleLabel.setStyleFromJson(if (isChecked) "Generic_H3_Android_dark" else "Generic_H4_Android_dark")
        }
        binding.chargeScheduleConstraint.setOnClickListener {
            // A tap on a row that is already checked does nothing, so the choice can't be cleared;
            // a new choice checks its own box and unchecks the other by hand.
            if (!binding.checkBoxCharge.isChecked) {
                mChosenType = EvScheduleModel.ScheduleTypeV2.CHARGE
                binding.checkBoxCharge.isChecked = true
                binding.checkBoxClimate.isChecked = false
                showSaveButton()
            }
        }
        binding.climateScheduleConstraint.setOnClickListener {
            if (!binding.checkBoxClimate.isChecked) {
                mChosenType = EvScheduleModel.ScheduleTypeV2.CLIMATE
                binding.checkBoxClimate.isChecked = true
                binding.checkBoxCharge.isChecked = false
                showSaveButton()
            }
        }
        binding.checkBoxClimate.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.climateScheduleTypeTitleLabel.setStyleFromJson(if (isChecked) "Generic_H3_Android_dark" else "Generic_H4_Android_dark")
        }

        // Initialisieren der Auswahl
        when (mCurrentSchedule?.scheduleType) {
            // A type that is already set preselects its box and calls setModified, which shows
            // save and flags the schedule as modified before any tap; with no type, save stays
            // hidden.
            EvScheduleModel.ScheduleTypeV2.CHARGE -> {
                binding.checkBoxCharge.isChecked = true
                binding.checkBoxClimate.isChecked = false
                setModified()
            }
            EvScheduleModel.ScheduleTypeV2.CLIMATE -> {
                binding.checkBoxCharge.isChecked = false
                binding.checkBoxClimate.isChecked = true
                setModified()
            }
            else -> {}
        }

    }

    /**
     * Resets the toolbar buttons to the appropriate state/style
     */
    private fun setupToolbar() {
        (hostActivity as ScheduleV2Activity).also { activity ->
            activity.toolbarBackTitle?.let {
                it.setText(lookupString("EV_16"))
            }
            // Applies the chosen type through setTypeAndReset when there is one. An existing
            // schedule then returns to the previous screen, and a new one moves on to the detail
            // fragment.
            activity.setSaveAction(lookupString("EV_22")) {
                mChosenType?.let { scheduleType ->
                    activity.getScheduleWrapper()?.setTypeAndReset(scheduleType)
                }
                if (!mArgs.isNew) {
                    hostActivity.onBackPressed()
                }
                else {
                    findNavController().navigate(R.id.goToScheduleV2DetailFragment)
                }
            }
            // Save starts hidden until showSaveButton runs.
            activity.toolbarSave?.let {
                makeGone(it)
            }
        }
    }

    /**
     * When no schedule is being edited, only the save button changes.
     */
    private fun setModified() {
        showSaveButton()
        mCurrentSchedule?.isModified = true
    }

    /**
     * Casts hostActivity to ScheduleV2Activity, so it throws ClassCastException under any other
     * host; it does nothing when the toolbar has no save view.
     */
    fun showSaveButton() {
        (hostActivity as ScheduleV2Activity).toolbarSave?.let {
            show(it)
        }
    }
}
