/*
 * Shows the confirmation screen after a service appointment is booked, picking one of two layouts
 * from a remote-config flag. In the newer layout it takes the appointment date, time and dealer
 * from the navigation arguments and shows them formatted. It then parses that formatted date plus
 * the time back into epoch millis, which the add-to-calendar and receive-reminder buttons share
 * through finalMills. The buttons report clicks through the host activity, then close the host
 * with a result or open the reminder screen.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerSuccessScreenBinding
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.servicescheduler.navigation.OpenServiceSchedulerReceiveReminderDirections
import app.alerts.ui.finishWithResult
import app.util.AppUtils
import app.common.logging.Logger
import app.util2.addCalendarEvent
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setVisible
import app.util2.show
import app.vehicle.viewmodel.OrderTrackingViewModel
import java.text.SimpleDateFormat
import java.util.Date

class ServiceSchedulerSuccessScreen : EnrollmentCallAgentFragment() {

  lateinit var binding: FragmentServiceSchedulerSuccessScreenBinding
  val args by navArgs<ServiceSchedulerSuccessScreenArgs>()
  val viewModel: OrderTrackingViewModel by activityViewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentServiceSchedulerSuccessScreenBinding.inflate(inflater, container, false)
    return binding.root
  }

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (hostActivity as? ServiceSchedulerActivity)?.findViewById<View>(R.id.toolbar)?.makeGone()

    val appointmentId = args.appointmentId
    val departmentId = args.departmentId
    // Read later by the click listeners; it stays null when the flag is off, so the reminder
    // button then only logs.
    var finalMills: Long? = null

    if (Firebase.remoteConfig.getBoolean("serviceSchedulingConfirmScreenRevampVisibility")) {
      binding.layoutSuccess.setVisible(false)
      binding.scrollSuccessV2.setVisible(true)

      // Outside the EMEA-Maserati case serviceDate holds epoch millis as text. Otherwise only the
      // part before "T" is parsed as yyyy-MM-dd, which gives local midnight of that day.
      val aptDate = if (!args.isEmeaMaseatiCase) args.serviceDate?.toLong() else
        SimpleDateFormat("yyyy-MM-dd").parse(args.serviceDate?.substringBefore("T"))?.time ?: 0L
      val aptTime = args.serviceTime
      val aptLocation = args.dealerName
      val aptAddress = args.locationDealer

      //Set label values
      viewModel.preferences.observe(viewLifecycleOwner) { user ->
        user?.let {
          binding.successTitleV2.text = lookupString("SSR_144", user.firstName)
          binding.successSubtitleV2.text = lookupString("SSR_151", aptLocation)
        }
      }

      //Set appointment values
      val setAptDate = aptDate?.let { Date(it) }
      val formattedAptDate = AppUtils.formatDate(setAptDate, "EEEE, MMMM dd, yyyy")
      binding.txtServiceDate.text = formattedAptDate
      binding.txtServiceTime.text = aptTime
      binding.txtServiceLocationTitle.text = aptLocation
      binding.txtServiceLocation.text = aptAddress

      //Check device 24-hour setting
      var dateTimeFormat = "EEEE, MMMM dd, yyyy hh:mm a"
      // On a device set to 24-hour time the am/pm marker is left out of the pattern.
      if (android.text.format.DateFormat.is24HourFormat(requireContext())) {
        dateTimeFormat = "EEEE, MMMM dd, yyyy hh:mm"
      }

      //Initialize add calender and set variables
      val dateTime = "$formattedAptDate ${aptTime?.replace("\\s".toRegex(), " ")}"
      // Parses the display string built above, so changing the display date pattern also means
      // changing dateTimeFormat, or finalMills stays null.
      val apt = SimpleDateFormat(dateTimeFormat).parse(dateTime)
      finalMills = apt?.time
      binding.txtServiceAddCalender.setOnClickListener {
        trackSuccessScreenUsage("content:add-appointment", TrackedClickType.SUCCESS_SCREEN_ADD_APPOINTMENT_CLICK)
        // Nothing is added to the calendar when finalMills is null.
        finalMills?.let { date ->
          context.addCalendarEvent(aptLocation!!, date, aptAddress!!)
        }
      }

    } else {
      binding.layoutSuccess.setVisible(true)
      binding.scrollSuccessV2.setVisible(false)
      //In emea-maserati case show subtitle
      if (args.isEmeaMaseatiCase) {
        binding.successTitle.text = lookupString("SSR_116")
        binding.successSubtitle.show()
      }
    }

    binding.ssrSuccessDoneBtnV2.setOnClickListener {
      trackSuccessScreenUsage("content:go-to-dashboard", TrackedClickType.SUCCESS_SCREEN_GO_TO_DASHBOARD_CLICK)
      // The newer layout's done button closes the host with result 5; the older layout's buttons
      // below use 2.
      finishWithResult(5)
    }

    binding.ssrReceiveNotificationBtn.setOnClickListener {
      hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "receive-reminder", linkType = LinkType.CONTENT)
      // The millis are passed to the reminder screen as text, together with the appointment and
      // department ids.
      finalMills?.let {
        navController.navigate(
          OpenServiceSchedulerReceiveReminderDirections.openServiceSchedulerReceiveReminder(
            appointmentId, departmentId, it.toString()
          )
        )
      } ?: Logger.appendLog("[ServiceSchedulerSuccessScreen] Receive Reminder not opened because finalMills is null")
    }

    binding.ssrSuccessDoneBtn.setOnClickListener {
      finishWithResult(2)
    }

    binding.ssrSuccessViewAppointmentBtn.setOnClickListener {
      // Same result as the done button, but also hands back the appointment id.
      finishWithResult(2, args.appointmentId)
    }
  }

  fun trackSuccessScreenUsage(label: String, type: TrackedClickType) {
    hostActivity?.trackClick(type, label = label)
  }
}
