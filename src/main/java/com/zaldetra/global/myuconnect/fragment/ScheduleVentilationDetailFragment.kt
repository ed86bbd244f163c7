/*
 * Lets the user edit one ventilation schedule held by the host ScheduleVentilationActivity: its
 * name, repeat days and departure time. onViewCreated fills each widget from that schedule and
 * attaches listeners, and the time picker and confirm button write edits back into the same shared
 * object. On confirm, the days and name are copied in first. The form is then checked for blank
 * fields and, for enabled schedules, for conflicts through the activity-scoped view model. Only a
 * valid schedule is committed, after which the screen closes.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util.TimeUtils
import app.util2.lookupString
import app.util2.validateTime
import app.vehicle.viewmodel.VentilationScheduleViewModel2
import com.zaldetra.global.myuconnect.activity.ScheduleVentilationActivity
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleVentilationDetailsBinding
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import java.util.TimeZone

class ScheduleVentilationDetailFragment : BaseLoginFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
   * window.
   */
  private var _binding: FragmentScheduleVentilationDetailsBinding? = null

  private val mViewModel by activityViewModels<VentilationScheduleViewModel2>()
  /**
   * The cast runs on first use, so a host of any other activity type throws ClassCastException
   * there.
   */
  private val scheduleActivity by lazy { hostActivity as ScheduleVentilationActivity }
  private val binding
    get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentScheduleVentilationDetailsBinding.inflate(inflater, container, false)
    binding.lifecycleOwner = this

    return binding.root
  }

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupScheduleName()
    setupDaysPicker()
    setupTime()
    setupConfirmButton()
  }
  override fun onDestroyView() {
    // Releases the view hierarchy so the fragment does not hold it after the view is destroyed.
    _binding = null
    super.onDestroyView()
  }

  private fun updateSelectedDays() {
    // Days are copied only when repeatSchedule is non-null; setupDaysPicker sets it to true, so a
    // present schedule normally gets them.
    scheduleActivity.schedule?.repeatSchedule?.let {
      val list = binding.daysSelectorLayout.selectedDays
      scheduleActivity.schedule?.setDaysFromList(list)
    }
  }

  // Open the time picker for the departure time
  private fun showTimePicker(view: LocalizedTextView?) {
    // Pre-fills the picker from the stored time; with no stored time, null hour and minute are
    // passed.
    val hourAndMinute =
      scheduleActivity.schedule?.departureTime?.let {
        TimeUtils.parseTime(it, context)
      }
    DialogHelper.showTimePicker(
      hostActivity,
      MINUTES_INTERVAL,
      hourAndMinute?.first,
      hourAndMinute?.second,
    ) { _, hour, minute ->
      val value = AppUtils.localizeTimeString(TimeUtils.formatTime(hour, minute))
      // The name field is copied here as well, so a name typed before picking a time is stored
      // together with the new time.
      scheduleActivity.schedule?.scheduleName = binding.scheduleVentilationScheduleNameLabel.text.toString()
      scheduleActivity.schedule?.departureTime = value
      checkDepartureTime()
      view?.text = value
    }
  }

  /**
   * Returns true only when no field is blank and, for an enabled schedule, the view model reports
   * no conflict. A null schedule skips the conflict check.
   */
  private fun checkScheduleValidity(): Boolean {
    // Check for errors
    if (checkIfScheduleErrors()) return false

    // Check for schedule conflict
    if (scheduleActivity.schedule?.enableScheduleType == true && mViewModel.hasConflict(scheduleActivity.schedule))
      return false

    return true
  }

  @Suppress("ReturnCount")
  private fun checkIfScheduleErrors(): Boolean {
    // A blank name, a time label still showing the placeholder, or no selected day each count as
    // an error.
    if (binding.scheduleVentilationScheduleNameLabel.text.toString() == "") return true
    if (binding.scheduleVentilationDepartureTimeValue.text == NO_VALUE_PLACEHOLDER) return true
    if (binding.daysSelectorLayout.selectedDays.isEmpty()) return true
    return false
  }

  /**
   * Passes the stored time to validateTime with FIVE_MINUTES_IN_MILLISECONDS and the GMT zone.
   */
  private fun checkDepartureTime() {
    scheduleActivity.schedule?.departureTime?.let {
      validateTime(
        it,
        FIVE_MINUTES_IN_MILLISECONDS,
        TimeZone.getTimeZone("GMT"),
      )
    }
  }

  fun setupDaysPicker() {
    binding.daysSelectorLayout.enableSelection(true)
    binding.daysSelectorLayout.setDayLabels(
      "ACV_12",
      "ACV_22",
      "ACV_23",
      "ACV_24",
      "ACV_25",
      "ACV_26",
      "ACV_27",
      "ACV_28",
    )

    // Forces repeat on before the days are applied, so updateSelectedDays later copies the
    // picker's selection.
    scheduleActivity.schedule?.repeatSchedule = true

    scheduleActivity.schedule?.days?.let { different ->
      binding.daysSelectorLayout.selectDays(
        different,
        true,
      )
    }
  }

  fun setupScheduleName() {
    // A created or null schedule shows its stored name if non-empty. An uncreated one always gets
    // the default, ACV_01 when elemPos is 0 and ACV_02 otherwise.
    scheduleActivity.schedule.let {
      binding.scheduleVentilationScheduleNameLabel.setText(
        if (it == null || it.isCreated) {
          if (scheduleActivity.schedule?.scheduleName != null &&
            scheduleActivity.schedule?.scheduleName != ""
          ) {
            scheduleActivity.schedule?.scheduleName
          } else if (scheduleActivity.schedule?.elemPos == 0) {
            lookupString("ACV_01")
          } else {
            lookupString("ACV_02")
          }
        } else {
          if (scheduleActivity.schedule?.elemPos == 0) {
            lookupString("ACV_01")
          } else {
            lookupString("ACV_02")
          }
        }
      )
    }

    binding.scheduleVentilationScheduleNameLayout.setOnClickListener {
      binding.scheduleVentilationScheduleNameLabel.requestFocus()
      // Puts the cursor at the end of the text; null text gives position 0.
      binding.scheduleVentilationScheduleNameLabel.setSelection(binding.scheduleVentilationScheduleNameLabel.text?.length ?: 0)
      val inputMethodManager =
        scheduleActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // 1 is InputMethodManager.SHOW_IMPLICIT.
      inputMethodManager.showSoftInput(binding.scheduleVentilationScheduleNameLabel, 1)
    }
  }

  fun setupConfirmButton() {
    // The != false test treats a null schedule like a created one.
    binding.createScheduleBtn.text =
      if (scheduleActivity.schedule?.isCreated != false)
        lookupString("ACV_30")
      else
        lookupString("ACV_20")

    binding.createScheduleBtn.setOnClickListener {
      // Days and name are written into the schedule before validation, so the conflict check sees
      // the current form values.
      updateSelectedDays()
      scheduleActivity.schedule?.scheduleName = binding.scheduleVentilationScheduleNameLabel.text.toString()
      val scheduleValid = checkScheduleValidity()
      if (scheduleValid) {
        mViewModel.commitSelectedSchedule()
        // Runs only after a successful commit; an invalid form keeps the screen open.
        hostActivity.onBackPressed()
      }
    }
  }

  fun setupTime() {
    // A new schedule shows the placeholder, which checkIfScheduleErrors treats as no time chosen.
    binding.scheduleVentilationDepartureTimeValue.text =
      if (scheduleActivity.schedule?.isCreated != false) {
        scheduleActivity.schedule?.departureTime
      } else {
        NO_VALUE_PLACEHOLDER
      }

    binding.scheduleVentilationDepartureTimeLayout.setOnClickListener {
      showTimePicker(
        binding.scheduleVentilationDepartureTimeValue,
      )
    }
  }

  companion object {
    /**
     * 5 minutes × 60 s × 1000 ms = 300000 ms.
     */
    const val FIVE_MINUTES_IN_MILLISECONDS: Long = 300000
    const val MINUTES_INTERVAL = 5
    /**
     * checkIfScheduleErrors compares against this exact text to detect an unset time.
     */
    const val NO_VALUE_PLACEHOLDER = "- -"
  }
}
