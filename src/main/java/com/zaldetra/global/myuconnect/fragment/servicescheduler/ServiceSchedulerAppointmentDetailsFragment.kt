package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.Advisor
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Option
import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.monthweekcalendar.MonthWeekCalendar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import app.alerts.ui.ServiceResultNavigator
import app.alerts.ui.ServiceScheduleGate
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.scheduler.reminder.AppointmentSchedulerViewModel
import app.scheduler.reminder.SchedulerViewModel
import app.scheduler.timeslot.TimeSlotAdapter
import app.ui.adapter.ReminderAdapter2
import app.util.DateComparator
import app.util.GraphicStyles
import app.util.observeData
import app.util2.addIfAbsent
import app.util2.applyAutoCompleteStyle
import app.util2.hide
import app.util2.makeGone as isGone
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setEnabledWithAlpha
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import app.util2.setVisible
import app.util2.show
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Implements ReminderAdapter2.OnCheckBoxClickListener so that checkbox taps in the reminder list
 * reach onCheckBoxClick, which forwards the checked state and label to the view model.
 */
class ServiceSchedulerAppointmentDetailsFragment :
    EnrollmentCallAgentFragment(),
    ReminderAdapter2.OnCheckBoxClickListener {

    private lateinit var mainView: View
    /**
     * Activity-scoped, so it is shared with the other scheduler screens; it supplies the config,
     * the dealer shown in the dealer block and the region flags (isV1, isNafta, isLatam,
     * isEmeaOrMaserati, isNotV1OrMaserati) that gate many branches below.
     */
    private val serviceSchedulerViewModel: SchedulerViewModel by activityViewModels()
    /**
     * Fragment-scoped and created lazily by a factory that takes the shared config and this
     * fragment's arguments, so serviceSchedulerViewModel is resolved on first access to this
     * property.
     */
    private val viewModel: AppointmentSchedulerViewModel by viewModels { AppointmentSchedulerViewModel.createFactory(this, serviceSchedulerViewModel.config, arguments) }

    private val args: ServiceSchedulerAppointmentDetailsFragmentArgs by navArgs()

    /**
     * Set in onAttach only when the host Context implements ServiceScheduleGate, otherwise null;
     * the continue button navigates only when this is non-null and its canConfirm returns false.
     */
    private var callback: ServiceScheduleGate? = null
    private var autoCompleteDate: AutoCompleteTextView? = null
    private var autoCompleteTime: AutoCompleteTextView? = null
    private var autoCompleteTransportation: AutoCompleteTextView? = null
    private var autoCompleteAdviser: AutoCompleteTextView? = null
    private var autoCompleteReminders: AutoCompleteTextView? = null
    /**
     * Keyed by Advisor.memberId (see parseAdvisorsResponse) so that the ids listed in a slot's
     * serviceAdvisors can be matched; lateinit and assigned only by the advisors observer, so it
     * must have emitted before any time-slot choice reads it.
     */
    private lateinit var advisorsMap: Map<Number, Advisor>
    /**
     * Keyed by Option.code and assigned only by the transportationOptions observer; the
     * dropdown-mode time picker and the calendar slot listener read it, so that observer must have
     * fired first.
     */
    private lateinit var transportationMap: Map<String, Option>
    /**
     * Last advisor picked from the advisor dropdown; it survives setAdvisorItems rebuilds, which
     * re-apply its name to the field, and is passed as is into the review arguments.
     */
    private var selectedAdvisor: Advisor? = null
    /**
     * Description of the chosen transportation option, which is also its key in the map given to
     * setTransportationItems; the continue button treats an empty value as "nothing chosen" unless
     * the region flags exempt transportation.
     */
    private var selectedItem: String = ""
    private var calendarDateView: LocalizedTextView? = null
    private var calendarTimeView: LocalizedTextView? = null
    private var dateDropDown: TextInputLayout? = null
    private var timeDropDown: TextInputLayout? = null
    private var transportationDropDown: TextInputLayout? = null
    private var transportationSelectErrorContainer: LinearLayout? = null
    private var monthWeekCalendarView: MonthWeekCalendar? = null
    private var dateTitle: LocalizedTextView? = null
    private var timeTitle: LocalizedTextView? = null
    private var appointmentText: LocalizedTextView? = null
    private var reminderTitle: LocalizedTextView? = null
    private var timeSlotRecyclerview: RecyclerView? = null
    private var calendarAmPm: LinearLayout? = null
    private var transportationTitle: LocalizedTextView? = null
    private var adviserTitle: LocalizedTextView? = null
    /**
     * Index of the chosen time slot, -1 until an item is selected; it is passed to every
     * TimeSlotAdapter construction and updateTimeSlots call and updated only by the
     * ItemSelectionListener in setCalendarTimeItems.
     */
    private var currentPosition: Int = -1
    /**
     * Single reminder adapter for the fragment's lifetime; it gets its rows from the reminders
     * observer via submitList and reports checkbox taps back to this fragment.
     */
    private val adapter =
        ReminderAdapter2(
            this,
        )
    private var dateTimeContainer: LinearLayout? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that does not implement ServiceScheduleGate leaves callback null
        // instead of throwing.
        callback = context as? ServiceScheduleGate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_service_scheduler_appointment_details,
            container,
            false
        )
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds every view first, because the mode switch, the setup calls and the region checks
        // below all read these fields.
        super.onViewCreated(view, savedInstanceState)

        mainView = view
        dateTimeContainer = view.findViewById(R.id.ll_date_time_container)
        dateDropDown = mainView.findViewById(R.id.date_dropdown)
        timeDropDown = mainView.findViewById(R.id.time_dropdown)
        calendarAmPm = mainView.findViewById(R.id.calendar_am_pm)
        calendarDateView = mainView.findViewById(R.id.date)
        calendarTimeView = mainView.findViewById(R.id.time)
        monthWeekCalendarView = mainView.findViewById(R.id.month_week_calendar_view)
        dateTitle = mainView.findViewById(R.id.date_dropdown_title)
        timeTitle = mainView.findViewById(R.id.time_dropdown_title)
        autoCompleteDate = view.findViewById(R.id.date_dropdown_value)
        autoCompleteTime = view.findViewById(R.id.time_dropdown_value)
        appointmentText = mainView.findViewById(R.id.appointmentText)
        transportationTitle = mainView.findViewById(R.id.transportation_dropdown_title)
        adviserTitle = mainView.findViewById(R.id.advisor_dropdown_title)
        transportationSelectErrorContainer = mainView.findViewById(R.id.transportationSelectErrorContainer)
        transportationDropDown = mainView.findViewById(R.id.transportation_dropdown)
        autoCompleteTransportation = view.findViewById(R.id.transportation_dropdown_value)
        autoCompleteAdviser = view.findViewById(R.id.advisor_dropdown_value)

        // visibility will depend on the Firebase remote config
        val scheduleWithCalendar = Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility")

        // The same flag goes straight to the calendar widgets and, through setGoneIf, to the plain
        // dropdown fields, so the two groups always toggle in opposite directions; the two titles
        // use setInvisibleIf(!flag) instead.
        calendarAmPm?.setVisible(scheduleWithCalendar)
        dateTimeContainer?.setVisible(scheduleWithCalendar)
        monthWeekCalendarView?.setVisible(scheduleWithCalendar)
        calendarDateView?.setVisible(scheduleWithCalendar)
        calendarTimeView?.setVisible(scheduleWithCalendar)
        autoCompleteDate?.setGoneIf(scheduleWithCalendar)
        autoCompleteTime?.setGoneIf(scheduleWithCalendar)
        appointmentText?.setGoneIf(scheduleWithCalendar)
        transportationTitle?.setInvisibleIf(!scheduleWithCalendar)
        adviserTitle?.setInvisibleIf(!scheduleWithCalendar)

        // visibility will depend on the Firebase remote config
        if (scheduleWithCalendar) {
            // Calendar mode removes the date and time dropdowns and their titles and fills the
            // transportation and advisor titles and placeholders from their calendar-specific
            // string keys.
            dateDropDown?.isGone()
            timeDropDown?.isGone()
            dateTitle?.isGone()
            timeTitle?.isGone()

            val transportationLabel = lookupString("SSR_170")
            transportationTitle?.text = transportationLabel

            val advisorLabel = lookupString("SSR_171")
            adviserTitle?.text = advisorLabel

            val transPlaceHolder = lookupString("SSR_169")
            autoCompleteTransportation?.setText(transPlaceHolder)

            val adviserPlaceHolder = lookupString("SSR_172")
            autoCompleteAdviser?.setText(adviserPlaceHolder)
        } else {
            // Dropdown mode hides the date and time titles at first; setDateItems and setTimeItems
            // show them again once the user picks a value from the matching dropdown.
            dateTitle?.hide()
            timeTitle?.hide()
            autoCompleteDate?.setVisibility(View.VISIBLE)
            dateDropDown?.setVisibility(View.VISIBLE)
            timeDropDown?.setVisibility(View.VISIBLE)
            val autoCompleteDatePlaceholder = lookupString("SSR_28")
            autoCompleteDate?.setText(autoCompleteDatePlaceholder)
            // Pairs the V_SM_045 text array with the placeholder that was just set, so the field's
            // formatted description starts out from that placeholder.
            autoCompleteDate?.let { view ->
                view.text?.let { text ->
                    val textArray = resources.getTextArray(R.array.V_SM_045)
                    view.setFormattedDescription(textArray, text)
                }
            }

            autoCompleteTime?.apply {
                setText(lookupString("SSR_29"))
                val textArray = resources.getTextArray(R.array.V_SM_045)
                setFormattedDescription(textArray, text)
            }
            autoCompleteDate?.applyAutoCompleteStyle("Generic_H3_Android_dark")
            autoCompleteTime?.applyAutoCompleteStyle("Generic_H3_Android_dark")
            val transPlaceHolder = lookupString("SSR_27")
            val adviserPlaceHolder = lookupString("SSR_26")
            autoCompleteTransportation?.setText(transPlaceHolder)
            autoCompleteAdviser?.setText(adviserPlaceHolder)
        }
        // Runs in both modes after the mode-specific placeholders are set, so each field's
        // description is built from the placeholder of the active mode.
        autoCompleteTransportation?.let { view ->
            view.text?.let { text ->
                val textArray = resources.getTextArray(R.array.V_SM_046)
                view.setFormattedDescription(textArray, text)
            }
        }
        autoCompleteAdviser?.let { view ->
            view.text?.let { text ->
                val textArray = resources.getTextArray(R.array.V_SM_047)
                view.setFormattedDescription(textArray, text)
            }
        }

        autoCompleteTransportation?.applyAutoCompleteStyle("Generic_H3_Android_dark")
        autoCompleteAdviser?.applyAutoCompleteStyle("Generic_H3_Android_dark")
        // The button, the progress view and the observers are wired before the dealer block and
        // the calendar click listener, so the view-model data that fills the lookup maps and date
        // widgets is already being observed.
        setupButton()
        setupProgressView()
        setupObservers()
        // The flag is read from remote config again with the same key, so the calendar dealer
        // block and the time-slot click listener follow the same mode chosen above.
        if (Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility")) {
            setupCalendarDealerInfo()
        } else {
            setupDealerInfo()
        }
        if (Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility")) {
            setUpTimeSlot()
        }

        // The reminder dropdown exists only in dropdown mode and only for isNotV1OrMaserati;
        // setKeyListener(null) stops typing, so the field changes only through a list pick.
        if (!Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility") && serviceSchedulerViewModel.isNotV1OrMaserati) {
            reminderTitle = mainView.findViewById(R.id.reminder_dropdown_title)
            mainView.findViewById<View>(R.id.reminder_dropdown).show()
            reminderTitle?.hide()
            autoCompleteReminders = mainView.findViewById(R.id.reminder_dropdown_value)
            autoCompleteReminders?.setKeyListener(null)
            autoCompleteReminders?.setText(lookupString("SSR_75"))
            autoCompleteReminders?.applyAutoCompleteStyle("Generic_H3_Android_dark")
            setRemindersItems()
            mainView.findViewById<RecyclerView>(R.id.reminder_recyclerView).adapter = adapter
            // The reminder info text and the list appear only while isReady is true, which
            // setReminderEnable drives through viewModel.setReady once a time is picked.
            viewModel.isReady.observe(viewLifecycleOwner) { isReady ->
                mainView.findViewById<View>(R.id.reminder_list_info).setVisible(isReady)
                mainView.findViewById<View>(R.id.reminder_recyclerView).setVisible(isReady)
            }
        }
        // Despite its name, the local flag also includes isLatam; for these regions the
        // transportation and advisor fields are removed here, and setupButton skips the
        // transportation check.
        val isEmeaOrMaserati = serviceSchedulerViewModel.isEmeaOrMaserati || serviceSchedulerViewModel.isLatam
        transportationDropDown?.setGoneIf(isEmeaOrMaserati)
        transportationTitle?.setGoneIf(isEmeaOrMaserati)
        mainView.findViewById<View>(R.id.advisor_dropdown).setGoneIf(isEmeaOrMaserati)
        adviserTitle?.setGoneIf(isEmeaOrMaserati)
    }

    /**
     * Calendar mode only: a tapped date is turned into a lookup key and a three-part label using
     * patterns from DSADF.dsadg, and the time slots for that key come from
     * viewModel.parseStringList.
     */
    fun setUpTimeSlot() {
        monthWeekCalendarView?.setCLickListener(
            object : MonthWeekCalendar.OnDateClickListener {
                override fun onDateClick(position: Int, selectedDate: Date) {
                    val sdf = SimpleDateFormat(DSADF.dsadg("", ""))
                    val date = sdf.format(selectedDate)
                    val firstPart =
                        DateFormat.format(
                            DSADF.dsadg("", ""),
                            selectedDate,
                        ) as String
                    val secondPart = DateFormat.format(DSADF.dsadg("", ""), selectedDate) as String
                    val thirdPart = DateFormat.format(DSADF.dsadg("", ""), selectedDate) as String
                    calendarDateView?.text = "$firstPart $secondPart $thirdPart"
                    val list = viewModel.parseStringList(date)
                    // A null slot list leaves the grid and the field states unchanged; otherwise
                    // the grid is rebuilt and advisor and transportation are enabled again for the
                    // new date.
                    list?.let {
                        setCalendarTimeItems(list)
                        setAdvisorEnable(true)
                        setTransportationEnable(true)
                    }
                }
            },
        )
    }

    private fun setupObservers() {
        // timeSegments and agendaList both go through handleDateList as Any, so whichever of them
        // emits last decides the date list shown.
        viewModel.timeSegments.observe(viewLifecycleOwner) { response ->
            response?.let {
                handleDateList(response)
            }
        }
        viewModel.agendaList.observe(viewLifecycleOwner) { list ->
            list?.let {
                handleDateList(list)
            }
        }
        // Each emission replaces the whole map, so getAdvisors and getTransportations always match
        // against the most recent response.
        viewModel.advisors.observe(viewLifecycleOwner) { response ->
            advisorsMap = parseAdvisorsResponse(response)
        }
        viewModel.transportationOptions.observe(viewLifecycleOwner) { response ->
            transportationMap = parseTransportationsResponse(response)
        }
        // Reminder rows are observed only in dropdown mode, which is the only mode where the
        // reminder RecyclerView gets this adapter.
        if (!Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility")) {
            viewModel.reminders.observe(viewLifecycleOwner) { list ->
                adapter.submitList(list)
            }
        }

        // Each navigation event is handled as a failure: an error banner is shown and this screen
        // is popped off the back stack.
        viewModel.navigationEvent.observeData(viewLifecycleOwner) {
            ServiceResultNavigator.showErrorBanner(
                receiver = this,
                title = "SSR_128",
                message = "SSR_129",
            )
            navController.popBackStack()
        }

        // The view model decides when submitting is allowed, but setButtonEnable ignores this
        // value in calendar mode.
        viewModel.canSubmit.observe(viewLifecycleOwner) { canSubmit ->
            setButtonEnable(canSubmit)
        }

        // Both the numeric timestamp and the text value feed the same time label; the timestamp is
        // turned into a String and then formatted by viewModel.formatTime with true.
        viewModel.timestamp.observe(viewLifecycleOwner) { timestamp ->
            setSelectedTimeLabel(timestamp.toString())
        }
        viewModel.text.observe(viewLifecycleOwner) { text ->
            text?.let { setSelectedTimeLabel(text) }
        }

        if (!Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility")) {
            // Dropdown mode only: each change of the transportation option rebuilds the reminder
            // field's description from V_SM_046, with an empty string when the option is null.
            viewModel.option.observe(viewLifecycleOwner) { option ->
                autoCompleteReminders?.let { view ->
                    val textArray = resources.getTextArray(R.array.V_SM_046)
                    val description = option?.description ?: ""
                    view.setFormattedDescription(textArray, description)
                }
            }
        }
    }

    /**
     * viewModel.parseStrings turns either response type into date labels, and a null result
     * changes nothing; otherwise the active mode's date widget is filled and every later field is
     * disabled, so the user has to go through date and time again.
     */
    fun handleDateList(response: Any) {
        val list = viewModel.parseStrings(response)
        list?.let {
            if (Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility")) {
                setCalendarDateItems(it)
            } else {
                setDateItems(it)
            }
            // These calls run after setCalendarDateItems, so the fields it enables for the first
            // date stay disabled until a date or slot is tapped again.
            setAdvisorEnable(false)
            setTimeEnable(false)
            setTransportationEnable(false)
            setReminderEnable(false)
        }
    }

    /**
     * Parses each "MM/dd/yyyy" string in the default locale and time zone and keeps the input
     * order; any entry that does not match makes SimpleDateFormat throw ParseException, which ends
     * the whole conversion.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun convertStringToDate(list: List<String>): List<Date> {
        val format = SimpleDateFormat("MM/dd/yyyy")
        val dateList: MutableList<Date> = ArrayList()
        for (date in list) {
            val dateObject = format.parse(date)
            dateList.add(dateObject)
        }
        return dateList
    }

    @SuppressLint("")
    fun setCalendarDateItems(list: List<String>) {
        monthWeekCalendarView?.setOutDates(convertStringToDate(list))
        val sdf = SimpleDateFormat("MM/dd/yyyy")
        // The first date is parsed again so its month name, weekday name and two-digit day can be
        // joined into the date label.
        val newDate = list[0]?.let { sdf.parse(it) }
        val month = DateFormat.format("MMMM", newDate) as String
        val dayOfWeek = DateFormat.format("EEEE", newDate) as String
        val day = DateFormat.format("dd", newDate) as String
        calendarDateView?.text = "$month $dayOfWeek $day"
        // Set the initial time items based on the first date
        list[0]?.let { date ->
            viewModel.setValueFromInput(null)
            viewModel.setOption(null)
            val list1 = viewModel.parseStringList(date)
            list1?.let {
                setCalendarTimeItems(it)
                setTimeEnable(true)
                setAdvisorEnable(true)
                setTransportationEnable(true)
            }
            viewModel.formatTime(date, false)

            // The first date is formatted with false and given to the calendar as its description
            // through the V_SM_044 array.
            val formatTimeStr = list[0]?.let { viewModel.formatTime(it, false) }
            formatTimeStr?.let { formattedTime ->
                monthWeekCalendarView?.setFormattedDescription(
                    resources.getTextArray(R.array.V_SM_044),
                    formattedTime,
                )
            }
        }
    }

    /**
     * Rebuilds the time-slot grid each time it is called: three rows laid out horizontally, so
     * extra slots add columns that scroll sideways; the list is sorted in place with
     * DateComparator, so the caller's list is reordered too and must be mutable.
     */
    fun setCalendarTimeItems(list: List<String>) {
        val gridLayoutManager = GridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false)
        timeSlotRecyclerview = mainView.findViewById(R.id.timeSlot_recyclerview)
        val amPmText: LocalizedTextView = mainView.findViewById(R.id.AM_PM)
        val recyclerDot: LinearLayout = mainView.findViewById(R.id.recycler_dot)
        val previousAction: ImageView = mainView.findViewById(R.id.am_pm_previous_action)
        val nextAction: ImageView = mainView.findViewById(R.id.am_pm_next_action)
        val leftDot: AppCompatImageView = mainView.findViewById(R.id.recycler_left_dot)
        val rightDot: AppCompatImageView = mainView.findViewById(R.id.recycler_right_dot)
        val amPmToolView: LinearLayout = mainView.findViewById(R.id.am_pm_tool_view)
        timeSlotRecyclerview?.setVisibility(View.VISIBLE)
        calendarAmPm?.setVisibility(View.VISIBLE)
        recyclerDot.setVisibility(View.VISIBLE)
        val timeSlotAdapter: TimeSlotAdapter =
            TimeSlotAdapter(context, list, mIsDayClick = true, currentPosition)

        timeSlotRecyclerview?.apply {
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            adapter = timeSlotAdapter
        }

        // Handling AM/PM section
        val amList: MutableList<String> = ArrayList()
        val pmList: MutableList<String> = ArrayList()
        Collections.sort(list, DateComparator())

        // Apply Recycler Dot
        setUpRecyclerDotVisibility(list, recyclerDot, leftDot, rightDot)

        // The first slot becomes the selected time in the view model before the user taps
        // anything.
        viewModel.setValueFromInput(list[0])

        // When transportation options are available (a new LiveData observer also gets the latest
        // value), the label, transportation list and advisor list are set for the first slot;
        // advisors come from the advisorsMap field, which therefore must already be set.
        viewModel.transportationOptions.observe(viewLifecycleOwner) { response ->
            val listTransportation = parseTransportationsResponse(response)

            list[0]?.let { date ->
                calendarTimeView?.text = date
                setTransportationItems(getTransportations(date, listTransportation))
                setAdvisorItems(getAdvisors(date, advisorsMap))
                viewModel.setSlotFromLabel(date)
                setAdvisorEnable(true)
                setTransportationEnable(true)
            }
        }

        // AM/PM paging is used only with a 12-hour clock and more than nine slots. For example, 12
        // slots with 5 containing "AM" and 7 containing "PM" give a 5-item AM page shown first and
        // a 7-item PM page behind the next arrow; labels with neither marker go to neither page.
        if (!DateFormat.is24HourFormat(requireContext()) && list.size > 9) {
            amPmToolView.show()
            for (item in list) {
                if (item?.contains("AM", ignoreCase = true) == true) {
                    amList.addIfAbsent(item)
                } else if (item?.contains("PM", ignoreCase = true) == true) {
                    pmList.addIfAbsent(item)
                }
            }
            // Starting on the AM page disables the previous arrow; with no PM slots the next arrow
            // is also disabled and the dots are hidden, because there is no second page.
            if (amList.isNotEmpty()) {
                timeSlotAdapter.updateTimeSlots(amList, isDayClick = true, currentPosition)
                previousAction.imageViewDisable()
                amPmText.text = lookupString("SSR_166")
                if (pmList.isNotEmpty()) {
                    nextAction.imageViewEnable()
                    enableRecyclerLeftDot(leftDot, rightDot)
                } else { // when pmList is empty
                    nextAction.imageViewDisable()
                    recyclerDot.hide()
                }
            } else { // when amList is empty
                // With no AM slots only the PM page exists, so both arrows are disabled and the
                // dots are hidden.
                timeSlotAdapter.updateTimeSlots(pmList, isDayClick = false, currentPosition)
                amPmText.text = lookupString("SSR_167")
                nextAction.imageViewDisable()
                previousAction.imageViewDisable()
                recyclerDot.hide()
            }
        } else { // 24 hour format or no more than 9 slots
            // A 24-hour clock, or nine or fewer slots, shows every slot on one page with no AM/PM
            // tool, and the time label shows the first slot.
            timeSlotAdapter.updateTimeSlots(list, isDayClick = true, currentPosition)
            amPmToolView.hide()
            calendarTimeView?.text = list[0]
        }

        // The arrows swap the adapter's contents between the two lists and flip which arrow and
        // which dot is active; the AM page passes isDayClick true and the PM page false.
        nextAction.setOnClickListener {
            timeSlotAdapter.updateTimeSlots(pmList, isDayClick = false, currentPosition)
            amPmText.text = lookupString("SSR_167")
            previousAction.imageViewEnable()
            nextAction.imageViewDisable()
            enableRecyclerRightDot(leftDot, rightDot)
        }
        previousAction.setOnClickListener {
            timeSlotAdapter.updateTimeSlots(amList, isDayClick = true, currentPosition)
            amPmText.text = lookupString("SSR_166")
            nextAction.imageViewEnable()
            previousAction.imageViewDisable()
            enableRecyclerLeftDot(leftDot, rightDot)
        }

        // Scroll Callback
        timeSlotRecyclerview?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (DateFormat.is24HourFormat(requireContext())) {
                        changeTintRecyclerDot(
                            recyclerView,
                            leftDot,
                            rightDot
                        )
                    }
                }
            },
        )
        // Only for isV1, isNafta or isLatam does picking a slot record its position, store the
        // label, show it, narrow transportation and advisors to that slot's offerings and enable
        // both fields.
        if (serviceSchedulerViewModel.isV1 || serviceSchedulerViewModel.isNafta || serviceSchedulerViewModel.isLatam) {
            timeSlotAdapter.setItemSelectionListener(object : ItemSelectionListener {
                override fun onItemSelected(position: Int, date: String) {
                    currentPosition = position
                    viewModel.setValueFromInput(date)
                    if (serviceSchedulerViewModel.isV1 || serviceSchedulerViewModel.isNafta || serviceSchedulerViewModel.isLatam) {
                        calendarTimeView?.text = date
                        setTransportationItems(
                            getTransportations(
                                date,
                                transportationMap
                            )
                        )
                        setAdvisorItems(getAdvisors(date, advisorsMap))
                        viewModel.setSlotFromLabel(date)
                        setAdvisorEnable(true)
                        setTransportationEnable(true)
                    }
                }
            })
        }
    }

    /**
     * Black on the left dot and the placeholder color on the right mark the first page or the
     * start of the list as current.
     */
    fun enableRecyclerLeftDot(
        leftDot: AppCompatImageView,
        rightDot: AppCompatImageView,
    ) {
        leftDot.applyTint(requireContext().getColor(R.color.black))
        rightDot.applyTint(requireContext().getColor(R.color.marketplace_placeholder_color))
    }

    /**
     * The reverse of enableRecyclerLeftDot: it marks the second page or the end of the list as
     * current.
     */
    fun enableRecyclerRightDot(
        leftDot: AppCompatImageView,
        rightDot: AppCompatImageView,
    ) {
        leftDot.applyTint(requireContext().getColor(R.color.marketplace_placeholder_color))
        rightDot.applyTint(requireContext().getColor(R.color.black))
    }

    /**
     * The dot row is kept INVISIBLE, still taking up its space, for nine or fewer slots, and
     * otherwise starts with the left dot active.
     */
    fun setUpRecyclerDotVisibility(
        list: List<String>,
        recyclerDot: LinearLayout,
        leftDot: AppCompatImageView,
        rightDot: AppCompatImageView,
    ) {
        recyclerDot.setInvisibleIf(list.size <= 9)
        enableRecyclerLeftDot(leftDot, rightDot)
        list.size
    }

    /**
     * Works from completely visible positions, which are -1 when no item fits fully, so neither
     * branch runs in that case. When the first and last items are both fully visible, the left dot
     * wins because its check runs second; the cast holds because GridLayoutManager extends
     * LinearLayoutManager.
     */
    fun changeTintRecyclerDot(
        recyclerView: RecyclerView,
        leftDot: AppCompatImageView,
        rightDot: AppCompatImageView,
    ) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisualPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val firstVisualPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (lastVisualPosition == layoutManager.itemCount - 1) {
            enableRecyclerRightDot(leftDot, rightDot)
        }
        if (firstVisualPosition == 0) {
            enableRecyclerLeftDot(leftDot, rightDot)
        }
    }

    /**
     * Full alpha (255 of 255) together with isEnabled true, so the arrow looks active and its
     * click listener fires.
     */
    fun ImageView?.imageViewEnable() {
        this?.isEnabled = true
        this?.imageAlpha = 255
    }

    /**
     * Alpha 75 of 255 dims the arrow, and a disabled View does not run its click listener, so a
     * dimmed arrow cannot change the page.
     */
    fun ImageView?.imageViewDisable() {
        this?.isEnabled = false
        this?.imageAlpha = 75
    }

    companion object {
        /**
         * A null color removes any image tint; otherwise SRC_ATOP with a single-color
         * ColorStateList paints the drawable's visible pixels in that color whatever the view's
         * state.
         */
        fun ImageView.applyTint(
            @ColorInt color: Int?,
        ) {
            if (color == null) {
                androidx.core.widget.ImageViewCompat.setImageTintList(
                    this,
                    null,
                )
                return
            }

            androidx.core.widget.ImageViewCompat.setImageTintMode(
                this,
                android.graphics.PorterDuff.Mode.SRC_ATOP,
            )

            androidx.core.widget.ImageViewCompat.setImageTintList(
                this,
                android.content.res.ColorStateList.valueOf(color),
            )
        }
    }

    /**
     * Formats the raw timestamp or text with viewModel.formatTime(…, true) and sets it as the time
     * field's description through V_SM_045; it does nothing when the time field is absent.
     */
    fun setSelectedTimeLabel(timeStamp: String) {
        autoCompleteTime?.let { view ->
            val textArray = resources.getTextArray(R.array.V_SM_045)
            val formatTimeStr = viewModel.formatTime(timeStamp, true)
            view.setFormattedDescription(textArray, formatTimeStr)
        }
    }

    /**
     * Dropdown mode: shows the dealer block with the shared dealer's name, address and phone
     * number.
     */
    fun setupDealerInfo() {
        mainView.findViewById<LinearLayout>(R.id.dealer_info).apply {
            setVisibility(View.VISIBLE)
            mainView.findViewById<LocalizedTextView>(R.id.dealership_name).apply {
                text = serviceSchedulerViewModel.dealer.name
            }
            mainView.findViewById<LocalizedTextView>(R.id.dealership_address1).apply {
                text = serviceSchedulerViewModel.dealer.address
            }
            mainView.findViewById<LocalizedTextView>(R.id.dealership_phone).apply {
                text = serviceSchedulerViewModel.dealer.phoneNumber
            }
        }
    }

    /**
     * Calendar mode: shows only the dealer's name and address, in the calendar layout's own views.
     */
    fun setupCalendarDealerInfo() {
        val dealerNameText =
            mainView.findViewById<LocalizedTextView>(R.id.calendar_dealership_name)
                .apply {
                    setVisibility(View.VISIBLE)
                }
        mainView.findViewById<LinearLayout>(R.id.calendar_address)
            .apply {
                setVisibility(View.VISIBLE)
            }

        val dealerAddressText =
            mainView.findViewById<LocalizedTextView>(R.id.calendar_dealership_address1)
                .apply {
                    setVisibility(View.VISIBLE)
                }
        dealerNameText.text = serviceSchedulerViewModel.dealer.name
        dealerAddressText.text = serviceSchedulerViewModel.dealer.address
    }

    private fun setupProgressView() {
        // Calls the inherited onPrimaryAction while loading and onSecondaryAction once loading
        // ends.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    /**
     * Looks up the slot for a time label and maps each advisor id it lists through the
     * memberId-keyed map, keyed by advisor name for the dropdown. For example, a slot listing ids
     * 3 and 8 where only 3 is in the map gives one entry; two advisors with the same name keep the
     * last one.
     */
    fun getAdvisors(
        selectedTimeLabel: String,
        parseAdvisors: Map<Number, Advisor>,
    ): Map<String, Advisor> {
        val slot = viewModel.findSlot(selectedTimeLabel)
        val advisorMap = HashMap<String, Advisor>()
        slot?.serviceAdvisors?.forEach {
            parseAdvisors[it.id]?.let { advisor -> advisorMap.put(advisor.name, advisor) }
        }
        return advisorMap
    }

    /**
     * Same pattern as getAdvisors: codes in the slot's transportationOptions that are missing from
     * the code-keyed map are skipped, and the result is keyed by description, which
     * setTransportationItems shows and later looks up.
     */
    fun getTransportations(
        selectedTimeLabel: String,
        transportationMap: Map<String, Option>,
    ): Map<String, Option> {
        val slot = viewModel.findSlot(selectedTimeLabel)
        val transportationsMap = HashMap<String, Option>()
        slot?.transportationOptions?.forEach { option ->
            transportationMap[option.code]?.let { transportation ->
                transportationsMap.put(transportation.description, transportation)
            }
        }

        return transportationsMap
    }

    /**
     * A null response or null list gives an empty map; advisors sharing a memberId keep the last
     * one put.
     */
    fun parseAdvisorsResponse(response: GetAdvisorsResponse?): HashMap<Number, Advisor> {
        val parsedMap = HashMap<Number, Advisor>()
        response?.serviceAdvisors?.forEach {
            // using member id to map the advisor id specified in Slot.serviceAdvisors.Id
            parsedMap.put(it.memberId, it)
        }
        return parsedMap
    }

    /**
     * A null response gives an empty map; a repeated code keeps the last option.
     */
    fun parseTransportationsResponse(response: TransportationOptionResponse?): HashMap<String, Option> {
        val parsedMap = HashMap<String, Option>()
        response?.transportationOptions?.forEach {
            parsedMap.put(it.code, it)
        }
        return parsedMap
    }

    @SuppressLint("")
    fun setDateItems(list: List<String?>) {
        val dateAuto = mainView.findViewById<AutoCompleteTextView>(R.id.date_dropdown_value)
        dateAuto
            .setAdapter(
                ArrayAdapter(
                    requireContext(),
                    R.layout.simple_list_item_1,
                    list,
                ),
            )

        dateAuto.setOnItemClickListener { _, _, position, _ ->

            list[position]?.let { date ->
                dateTitle?.show()
                autoCompleteTime?.setText(lookupString("SSR_29"))
                // clear dropdown value
                viewModel.setValueFromInput(null)
                viewModel.setOption(null)
                val list = viewModel.parseStringList(date)
                list?.let {
                    setTimeItems(list)
                    setTimeEnable(true)
                    setAdvisorEnable(false)
                    setTransportationEnable(false)
                    setReminderEnable(false)
                }
                // The picked date is formatted with false and becomes the date field's description
                // through V_SM_044.
                val textArray = resources.getTextArray(R.array.V_SM_044)
                val formatTimeStr = viewModel.formatTime(date, false)
                dateAuto.setFormattedDescription(textArray, formatTimeStr)
            }
        }
    }

    /**
     * Picking a time stores it and enables reminders; for isV1, isNafta or isLatam with a non-null
     * label the transportation and advisor lists are narrowed to that slot, but setSlotFromLabel
     * runs only for isLatam.
     */
    fun setTimeItems(list: List<String?>) {
        autoCompleteTime?.setAdapter(
            ArrayAdapter(
                requireContext(),
                R.layout.simple_list_item_1,
                list,
            ),
        )

        autoCompleteTime?.setOnItemClickListener { _, _, position, _ ->

            val date = list[position]
            viewModel.setValueFromInput(date)
            timeTitle?.show()
            setReminderEnable(true)
            if ((serviceSchedulerViewModel.isV1 || serviceSchedulerViewModel.isNafta || serviceSchedulerViewModel.isLatam) && date != null) {
                setTransportationItems(getTransportations(date, transportationMap))
                setAdvisorItems(getAdvisors(date, advisorsMap))
                if (serviceSchedulerViewModel.isLatam) {
                    viewModel.setSlotFromLabel(date)
                }
                setAdvisorEnable(true)
                setTransportationEnable(true)
            }
        }
    }

    fun setAdvisorItems(advisors: Map<String, Advisor>) {
        // The list order follows the HashMap's key iteration, so no alphabetical order is
        // guaranteed; each pick logs a tracked click and stores the Advisor looked up by the same
        // key, so the lookup matches whenever the map is unchanged.
        val list = advisors.keys.toList()
        val ad: ArrayAdapter<String> =
            ArrayAdapter(requireContext(), R.layout.simple_list_item_1, list)
        val autoText =
            mainView.findViewById<AutoCompleteTextView>(R.id.advisor_dropdown_value)
        autoText.setAdapter(ad)
        autoText.setOnItemClickListener { _, _, position, _ ->
            hostActivity.trackClick(
                type = TrackedClickType.GENERIC_CLICK,
                value = "choose-service-advisor",
                linkType = LinkType.CONTENT,
            )
            val advisor = list[position]
            adviserTitle?.show()
            val advisorSelected: Advisor = advisors[advisor] ?: throw IllegalStateException("")
            selectedAdvisor = advisorSelected
        }
        // Rebuilding the list keeps an advisor chosen earlier and re-applies its name to the
        // field's description.
        selectedAdvisor?.let {
            val textArray = resources.getTextArray(R.array.V_SM_047)
            autoText.setFormattedDescription(textArray, it.name)
        }
    }

    fun setTransportationItems(it: Map<String, Option>) {
        // Options with code "need-pickup" are removed unless the current vehicle's lowercased
        // subMakeOrMake matches the literal in the check; the keys stay in the map, so a lookup by
        // description still finds them.
        val list = it.keys.toList()
        val mutableTransportationList = list.toMutableList()
        for ((key, transportation) in it) {
            val subMake =
                appSettings
                    .currentVehicle()
                    .subMakeOrMake
                    .lowercase(Locale.ROOT)
            if (subMake != "wagoneer" && transportation.code == "need-pickup") {
                mutableTransportationList.remove(key)
            }
        }

        val adt: ArrayAdapter<String> =
            ArrayAdapter(requireContext(), R.layout.simple_list_item_1, mutableTransportationList)
        autoCompleteTransportation?.setAdapter(adt)
        autoCompleteTransportation?.setOnItemClickListener { _, _, position, _ ->

            hostActivity.trackClick(
                type = TrackedClickType.GENERIC_CLICK,
                value = "choose-transportation-mode",
                linkType = LinkType.CONTENT,
            )

            // the adapter shows the filtered list, so positions refer to it
            mutableTransportationList[position]?.let {
                selectedItem = it
            }
            transportationTitle?.show()
            val transportationSelected = when (true) {
                it.containsKey(selectedItem) -> it[selectedItem]
                else -> null
            }
            transportationSelected?.let { transportation ->
                viewModel.setOption(transportation)
            }
            // A valid pick clears the red error border and hides the error message that
            // setupButton shows.
            setOrRemoveErrorBorderVisibility(isHavingError = false)
            transportationSelectErrorContainer?.makeGone()
        }
    }

    /**
     * Two choices: picking the label of key "SSR_76" sets every reminder checked, and the other
     * choice clears them all.
     */
    fun setRemindersItems() {
        val list =
            listOf(
                lookupString("SSR_76"),
                lookupString("SSR_77"),
            )
        val adapter: ArrayAdapter<String> =
            ArrayAdapter(requireContext(), R.layout.simple_list_item_1, list)
        autoCompleteReminders?.let {
            it.setAdapter(adapter)
            it.setOnItemClickListener { _, _, position, _ ->
                val reminder = list[position]

                reminderTitle?.show()
                viewModel.setAllRemindersChecked(reminder == lookupString("SSR_76"))
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun setupButton() {
        // The button text depends on args.update, and only in update mode is the tap logged as a
        // tracked click.
        val button = mainView.findViewById<LocalizedButton>(R.id.continue_button).apply {
            text = if (args.update) {
                lookupString("SSR_36")
            } else {
                lookupString("SSR_07")
            }
            setOnClickListener {
                if (args.update) {
                    hostActivity.trackClick(
                        type = TrackedClickType.GENERIC_CLICK,
                        value = "appointment-details-update",
                        linkType = LinkType.CTA,
                    )
                }
                val isEmeaOrMaserati =
                    serviceSchedulerViewModel.isEmeaOrMaserati || serviceSchedulerViewModel.isLatam
                val transportationSelectError: LinearLayout? = transportationSelectErrorContainer
                // Continuing needs a transportation choice unless the region flags exempt it;
                // otherwise a banner is shown, the error message and red border appear, and the
                // click stops here.
                if (!(selectedItem.isNotEmpty() || isEmeaOrMaserati)) {
                    ServiceResultNavigator.showErrorBanner(
                        receiver = this@ServiceSchedulerAppointmentDetailsFragment,
                        title = "SSR_162",
                        message = "SSR_163",
                    )
                    transportationSelectError?.setVisibility(View.VISIBLE)
                    setOrRemoveErrorBorderVisibility(isHavingError = true)
                    return@setOnClickListener
                }
                // Packs the view-model state into the review arguments: a timestamp value becomes
                // a Date by reading it as milliseconds, the reminder list becomes an array, and a
                // missing slotId becomes 0.
                val reviewArgs =
                    ServiceSchedulerReviewAndConfirmFragmentArgs(
                        args.mileage,
                        viewModel.primaryServices,
                        viewModel.secondaryServices,
                        viewModel.tertiaryServices,
                        viewModel.selectedSlotTime,
                        viewModel.timestamp.value?.let { Date(it.toLong()) },
                        selectedAdvisor,
                        viewModel.option.value,
                        true,
                        null,
                        viewModel.enabledReminders.value?.toTypedArray(),
                        args.phoneNumber,
                        viewModel.text.value,
                        viewModel.maseratiServices,
                        genericComments = viewModel.storedLabel,
                        licensePlate = args.licensePlate,
                        slotId = viewModel.slotId.value?.toInt() ?: 0,
                    )
                val gate = callback
                // Navigates to the review screen only when a gate exists and its canConfirm
                // returns false; with no gate the tap does nothing after validation.
                if (gate != null && !gate.canConfirm(reviewArgs)) {
                    navController.navigate(R.id.openServiceSchedulerReviewAndConfirmFragment, reviewArgs.toBundle())
                }
            }
        }
    }

    fun setTimeEnable(enable: Boolean) {
        // Looks up the time TextInputLayout on each call and sets its enabled state and alpha
        // together.
        val layout: TextInputLayout =
            mainView.findViewById<TextInputLayout>(R.id.time_dropdown)
                .apply {
                    setEnabledWithAlpha(setEnable = enable)
                }
        layout
    }

    fun setTransportationEnable(enable: Boolean) {
        // Does nothing when the transportation dropdown view is absent.
        transportationDropDown?.apply {
            setEnabledWithAlpha(setEnable = enable)
        }
    }

    /**
     * Builds a three-state stroke ColorStateList for the transportation box: disabled, focused,
     * then an empty set that matches every other state and must come last because the first
     * matching set wins. With an error all three are red; without one they are light gray, dark
     * gray and light gray.
     */
    fun setOrRemoveErrorBorderVisibility(isHavingError: Boolean) {
        val red =
            GraphicStyles
                .getGraphicStyle("component_color")
                .notificationHighColor
        val lightGray = GraphicStyles.getColorValueByKey("AA-Light-Gray")

        val darkGray = GraphicStyles.getColorValueByKey("AA-Dark-Gray")
        transportationDropDown?.apply {
            var focusColor = darkGray
            if (isHavingError) {
                focusColor = red
            }

            val states =
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(),
                )

            val colors =
                intArrayOf(
                    if (isHavingError) {
                        red
                    } else {
                        lightGray
                    },
                    focusColor,
                    if (isHavingError) {
                        red
                    } else {
                        lightGray
                    },
                )

            setBoxStrokeColorStateList(
                ColorStateList(states, colors))
        }
    }

    fun setAdvisorEnable(enable: Boolean) {
        // Looks up the advisor TextInputLayout on each call and sets its enabled state and alpha
        // together.
        val layout: TextInputLayout = mainView.findViewById<TextInputLayout>(R.id.advisor_dropdown).apply {
            setEnabledWithAlpha(setEnable = enable)
        }
        layout
    }

    /**
     * Has effect only for isNotV1OrMaserati: besides the field state it sets the view model's
     * ready flag, which shows or hides the reminder list, and on enable it re-installs the two
     * reminder choices.
     */
    fun setReminderEnable(enable: Boolean) {
        if (serviceSchedulerViewModel.isNotV1OrMaserati) {
            mainView.findViewById<TextInputLayout>(R.id.reminder_dropdown).apply {
                setEnabledWithAlpha(setEnable = enable)
            }
            viewModel.setReady(enable)
            if (enable) {
                setRemindersItems()
            }
        }
    }

    /**
     * In calendar mode the button is always enabled whatever canSubmit says; missing data is then
     * caught by the click-time transportation check.
     */
    fun setButtonEnable(enable: Boolean) {
        val button: LocalizedButton = mainView.findViewById(R.id.continue_button)
        // should enable button visibility will depend on the Firebase remote config
        if (Firebase.remoteConfig.getBoolean("serviceSchedulerCalendarVisibility")) {
            button.setEnabledWithAlpha(setEnable = true)
        } else {
            button.setEnabledWithAlpha(setEnable = enable)
        }
    }

    /**
     * Passes the checkbox state with the row's text, which the view model uses to record that
     * reminder as enabled or disabled.
     */
    override fun onCheckBoxClick(isChecked: Boolean, text: String) {
        viewModel.setReminderEnabled(isChecked, text)
    }

    fun interface TextArraySetter {
        fun setTextFromArray(
            view: View,
            textArray: Array<CharSequence>,
            formatArg: Any,
        )
    }

    /**
     * Implemented in setCalendarTimeItems to receive the chosen slot's position and its time
     * label.
     */
    interface ItemSelectionListener {
        fun onItemSelected(position: Int, date: String)
    }
}
