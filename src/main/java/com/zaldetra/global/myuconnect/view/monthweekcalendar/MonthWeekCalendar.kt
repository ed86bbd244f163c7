package com.zaldetra.global.myuconnect.view.monthweekcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.calendar.CalendarDateUtils
import app.ui.calendar.MonthWeekCellAdapter
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("ResourceAsColor")
class MonthWeekCalendar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var expanded: Boolean = false // true while the monthly view is shown, false for the weekly view
    private var recyclerView: RecyclerView? = null
    private var monthYearLabel: TextView? = null

    private var dateClickListener: OnDateClickListener? = null

    private var outDates: List<Date>? = null
    private var dateSelected: Boolean = false
    private var selectedDate: Date? = null

    private var processingDate: Date = CalendarDateUtils.getStartOfToday() // variable use to hold the processing date for changing the views back and forward
    private var todayDate: Date = CalendarDateUtils.getStartOfToday()
    private val adapter = MonthWeekCellAdapter(dayClickListener = this.dateClickListener)

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.month_week_calendar_view, this, false))
        recyclerView = findViewById(R.id.cal_recyclerview)
        monthYearLabel = findViewById(R.id.monthYearTV)

        val layoutManager = GridLayoutManager(context, 7)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter

        // Week days ordered from the locale's first day of the week
        val weekDays = getWeekDaysFrom()

        //Picking Headings
        val day1: TextView = findViewById(R.id.firstWeekLabel)
        val day2: TextView = findViewById(R.id.secondWeekLabel)
        val day3: TextView = findViewById(R.id.thirdWeekLabel)
        val day4: TextView = findViewById(R.id.fourthWeekLabel)
        val day5: TextView = findViewById(R.id.fifthWeekLabel)
        val day6: TextView = findViewById(R.id.sixthWeekLabel)
        val day7: TextView = findViewById(R.id.seventhWeekLabel)

        //Assigning respective heading
        day1.text = weekDays[0].formatDayName()
        day2.text = weekDays[1].formatDayName()
        day3.text = weekDays[2].formatDayName()
        day4.text = weekDays[3].formatDayName()
        day5.text = weekDays[4].formatDayName()
        day6.text = weekDays[5].formatDayName()
        day7.text = weekDays[6].formatDayName()

        // View Toggle
        findViewById<LinearLayout>(R.id.cal_week_view_toggle_action).setOnClickListener {
            toggleMode()
        }

        // Next navigation arrow icon
        findViewById<ImageView>(R.id.cal_next_action).apply {
            setOnClickListener {
                navigateNext()
            }
        }

        //prev icon
        findViewById<ImageView>(R.id.cal_previous_action).apply {
            setOnClickListener {
                navigatePrevious()
            }
        }

        // Loading the table with the current week
        showWeek(this.processingDate, this.outDates?.get(0))

        //Interface method implementation
        adapter.setDayListener(object : OnDateClickListener {
            override fun onDateClick(position: Int, date: Date) {
                //Listener callback
                dateClickListener?.onDateClick(position, date)
                //Storing the selected date
                selectedDate = date
                dateSelected = true
            }
        })
    }


    // Get days of week starting from a specified day (default: first day of week)
    private fun getWeekDaysFrom(startDay: DayOfWeek = getFirstDayOfWeek2()): List<DayOfWeek> {
        val startIndex = startDay.value - 1 // value: MONDAY=1 ... SUNDAY=7
        val daysToTake = 7 - startIndex
        return DayOfWeek.values().takeLast(daysToTake) + DayOfWeek.values().dropLast(daysToTake)
    }

    // Get the first day of the week based on the current locale
    private fun getFirstDayOfWeek2(): DayOfWeek {
        val weekFields = WeekFields.of(Locale.getDefault())
        return weekFields.firstDayOfWeek
    }

    // Format day name (3-letter, optionally uppercase)
    private fun DayOfWeek.formatDayName(uppercase: Boolean = false): String {
        val style = TextStyle.SHORT
        val locale = Locale.ENGLISH
        val name = this.getDisplayName(style, locale)
        return if (uppercase) name.uppercase(locale) else name
    }

    fun setProcessingDate(processingDate: Date) {
        this.processingDate = processingDate
    }

    // Binding the current month to the calender recyclerview
    private fun showMonth(monthReferenceDate: Date, selectedDate: Date?) {
        monthYearLabel?.text = CalendarDateUtils.formatTime(monthReferenceDate)
        val monthDisplay = CalendarDateUtils.getMonthDays(monthReferenceDate)
        adapter.updateData(monthDisplay, selectedDate) // call the adapter to update the data
        setToggleView(false)
    }

    //Displaying the toggle button text
    private fun setToggleView(isWeek: Boolean) {
        findViewById<TextView>(R.id.cal_toggle_text).text =
            if (isWeek)  lookupString(DSADF.dsadg("","")) else lookupString(DSADF.dsadg("",""))
        val toggleIcon = findViewById<ImageView>(R.id.cal_toggle_icon)
        toggleIcon.rotation = if (isWeek) 180f else 0f
    }

    // Binding the current week dates to the calender recyclerview
    private fun showWeek(centerDate: Date, selectedDate: Date?) {
        monthYearLabel?.text = CalendarDateUtils.formatTime(centerDate)
        val weekDisplay = CalendarDateUtils.getFourWeekDates(centerDate)
        adapter.updateData(ArrayList<Date?>(weekDisplay), selectedDate) // call the adapter to update the data
        setToggleView(true)
    }

    // Handling the Previous button
    private fun navigatePrevious() {
        if (expanded) {
            previousMonth()
        } else {
            previousWeek()
        }
    }

    // Handling the Next button
    private fun navigateNext() {
        if (expanded) {
            nextMonth()
        } else {
            nextWeek()
        }
    }

    // Get the previous month when previous is pressed
    private fun previousMonth() {
        val toSelectDate = if (dateSelected) selectedDate else this.outDates?.get(0)
        addMonths(-1)
        showMonth(this.processingDate, toSelectDate)
    }

    // Get the next month when next is pressed
    private fun nextMonth() {
        val toSelectDate = if (dateSelected) selectedDate else this.outDates?.get(0)
        addMonths(1)
        showMonth(this.processingDate, toSelectDate)
    }

    // Get the previous week when previous is pressed
    private fun previousWeek() {
        val toSelectDate = if (dateSelected) selectedDate else this.outDates?.get(0)
        addWeeks(-1)
        showWeek(this.processingDate, toSelectDate)
    }

    // Get the next week when next is pressed
    private fun nextWeek() {
        val toSelectDate = if (dateSelected) selectedDate else this.outDates?.get(0)
        addWeeks(1)
        showWeek(this.processingDate, toSelectDate)
    }

    // Switching between week and month view
    private fun toggleMode() {
        val toSelectDate = if (this.dateSelected) selectedDate else this.outDates?.get(0)
        if (!this.expanded) {
            showMonth(this.processingDate, toSelectDate)
        } else {
            this.processingDate = resolveSelectedDate(this.processingDate, toSelectDate)
            showWeek(this.processingDate, toSelectDate)
        }
        expanded = !expanded
    }

    private fun resolveSelectedDate(processingDate: Date, selectedDate: Date?): Date {
        // If selectedDate is null or not in the same month, fallback to the 1st of processingDate's month
        val selected = if (selectedDate != null &&
            selectedDate.month == processingDate.month
        ) selectedDate else  null


        return selected ?: getFirstDayOfMonth(processingDate)
    }

    private fun getFirstDayOfMonth(date: Date): Date {
        date.date = 1
        return date
    }

    fun setCLickListener(listener: OnDateClickListener) {
        this.dateClickListener = listener
    }

    // FUnctions that performs subtraction and addition of month
    private fun addMonths(addMonths: Int){
        val calendar = Calendar.getInstance()
        calendar.time = processingDate
        calendar.add(Calendar.MONTH, addMonths)
        this.processingDate = calendar.time
    }

    // Functions that performs the subtraction and addition of weeks
    private fun addWeeks(weeksToAdd: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = processingDate
        calendar.add(Calendar.WEEK_OF_MONTH, weeksToAdd)
        this.processingDate = calendar.time
    }

    fun setOutDates(outDates: List<Date>?) {
        this.outDates = outDates
        if (outDates != null) {
            adapter.updateData(highlightedDates = outDates)
        }
    }

    // Interface declaration
    interface OnDateClickListener {
        fun onDateClick(position: Int, date: Date)
    }
}
