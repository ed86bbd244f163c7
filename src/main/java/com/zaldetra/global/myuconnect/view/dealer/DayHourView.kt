/*
 * Shows a dealer's opening hours for the week, with a summary line for today and an expandable
 * list of seven day rows. setOpeningDays turns an OpeningDays into a seven-entry array indexed
 * from Sunday, then fills the rows with populateRows and works out today's texts with
 * updateTodayStatus. Today's weekday and time are read once in init, so the summary reflects the
 * moment the view was built. The toggle button shows or hides the row container, and
 * updateTodayLabel picks one of the two summary texts depending on that visibility.
 */
package com.zaldetra.global.myuconnect.view.dealer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.dialog.navigation.ComfortStyleables
import app.ui.schedule.HourConverter
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.OpeningDays
import com.zaldetra.global.myuconnect.model.dealer.OpeningHours
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * The constructor inflates the layout into this frame, reads the two accessibility descriptions
 * from the styled attributes, snapshots the clock and looks up every child view.
 */
class DayHourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    @JvmField val todayTextView: TextView
    /**
     * Read from attribute index 1 and set as the toggle button's content description when the list
     * is collapsed; expandedDescription comes from index 0.
     */
    @JvmField val collapsedDescription: String?
    @JvmField val expandedDescription: String?
    @JvmField val day1TextView: TextView
    @JvmField val hour1TextView: TextView
    @JvmField val day2TextView: TextView
    @JvmField val hour2TextView: TextView
    @JvmField val day3TextView: TextView
    @JvmField val hour3TextView: TextView
    @JvmField val day4TextView: TextView
    @JvmField val hour4TextView: TextView
    @JvmField val day5TextView: TextView
    @JvmField val hour5TextView: TextView
    @JvmField val day6TextView: TextView
    @JvmField val hour6TextView: TextView
    @JvmField val day7TextView: TextView
    @JvmField val hour7TextView: TextView
    @JvmField val toggleContainer: View
    @JvmField val toggleButton: TextView


    /**
     * Time of day as milliseconds since midnight; for example, 14:30 gives (14 * 3600 + 30 * 60) *
     * 1000 = 52,200,000.
     */
    @JvmField val nowMillis: Long
    /**
     * Ranges over 0 to 6 because DAY_OF_WEEK runs from 1 to 7; a Wednesday (4) gives 3.
     */
    @JvmField val todayIndex: Int
    /**
     * Null until getDateFormat creates it or setDateFormat replaces it.
     */
    @JvmField var dateFormat: DateFormat? = null

    /**
     * Shown in todayTextView while the row container is visible; hoursText is shown while it is
     * gone.
     */
    @JvmField var statusText: String
    @JvmField var hoursText: String

    /**
     * Seven entries from Sunday at 0 to Saturday at 6, matching todayIndex; a null entry means no
     * data for that day.
     */
    @JvmField var openingHours: Array<OpeningHours?>? = null

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.day_hour_view, this, false)
        addView(view)

        val a =
            context.obtainStyledAttributes(attrs, ComfortStyleables.Styleable.dayHourView, defStyleAttr, defStyleRes)
        collapsedDescription = a.getString(1)?.lookupString()
        expandedDescription = a.getString(0)?.lookupString()
        a.recycle()

        // Time of day in milliseconds since midnight; day index 0 is Sunday
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        nowMillis = ((hour * 3600) + (minute * 60)) * 1000L
        todayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1


        toggleButton = findViewById(R.id.day_hour_toggle_button)
        toggleContainer = findViewById(R.id.day_hour_toggle_container)

        // Adds underlining to the button's existing paint flags without clearing any of them.
        toggleButton.paintFlags = toggleButton.paintFlags  or Paint.UNDERLINE_TEXT_FLAG

        toggleButton.setOnClickListener{ toggleVisibility() }

        // Placeholder texts that stay until updateTodayStatus runs.
        statusText = DSADF.dsadg("", "")
        hoursText = DSADF.dsadg("", "")

        todayTextView = findViewById(R.id.today_text_view)

        day1TextView = findViewById(R.id.day1_text_view)
        hour1TextView = findViewById(R.id.hour1_text_view)
        day2TextView = findViewById(R.id.day2_text_view)
        hour2TextView = findViewById(R.id.hour2_text_view)
        day3TextView = findViewById(R.id.day3_text_view)
        hour3TextView = findViewById(R.id.hour3_text_view)
        day4TextView = findViewById(R.id.day4_text_view)
        hour4TextView = findViewById(R.id.hour4_text_view)
        day5TextView = findViewById(R.id.day5_text_view)
        hour5TextView = findViewById(R.id.hour5_text_view)
        day6TextView = findViewById(R.id.day6_text_view)
        hour6TextView = findViewById(R.id.hour6_text_view)
        day7TextView = findViewById(R.id.day7_text_view)
        hour7TextView = findViewById(R.id.hour7_text_view)
    }


    @SuppressLint("")
    fun toggleVisibility() {
        // The container's visibility is the only toggle state, so a visibility set from the layout
        // or elsewhere decides what the next click does.
        if (toggleContainer.visibility == View.GONE) {
            toggleContainer.visibility = View.VISIBLE
            toggleButton.text =
                DSADF.dsadg("", "").lookupString()
            toggleButton.contentDescription = expandedDescription
        } else {
            toggleContainer.visibility = View.GONE
            toggleButton.text =
                DSADF.dsadg("", "").lookupString()
            toggleButton.contentDescription = collapsedDescription
        }

        // Refreshes the summary, because the visibility that picks between hoursText and
        // statusText has just changed.
        updateTodayLabel()
    }

    fun updateTodayLabel() {
        todayTextView.text = when (toggleContainer.visibility) {
            View.GONE -> hoursText
            else -> statusText
        }
    }

    // Rows start with today and continue through the week
    fun populateRows() {
        // Does nothing before any opening hours have been set; otherwise the array must hold at
        // least seven entries or indexing fails.
        val hours = openingHours ?: return

        var currentIndex = todayIndex
        // Wraps around the week from today; with todayIndex 3 the rows show days 3, 4, 5, 6, 0, 1,
        // 2.
        repeat(7) { rowIndex ->
            val oh = hours[currentIndex]
            when (rowIndex) {
                0 -> bindRow(day1TextView, hour1TextView, currentIndex, oh)
                1 -> bindRow(day2TextView, hour2TextView, currentIndex, oh)
                2 -> bindRow(day3TextView, hour3TextView, currentIndex, oh)
                3 -> bindRow(day4TextView, hour4TextView, currentIndex, oh)
                4 -> bindRow(day5TextView, hour5TextView, currentIndex, oh)
                5 -> bindRow(day6TextView, hour6TextView, currentIndex, oh)
                6 -> bindRow(day7TextView, hour7TextView, currentIndex, oh)
            }
            currentIndex = (currentIndex + 1) % 7
        }
    }

    /**
     * Rows are bound first, then today's status is computed and the label refreshed, so one call
     * brings the whole view up to date.
     */
    fun setOpeningDays(openingDays: OpeningDays) {
        openingHours = arrayOf(
            openingDays.sunday,
            openingDays.monday,
            openingDays.tuesday,
            openingDays.wednesday,
            openingDays.thursday,
            openingDays.friday,
            openingDays.saturday
        )
        populateRows()
        updateTodayStatus()
    }

    /**
     * Creates the locale's short time format on first use and reuses it afterwards.
     */
    private fun getDateFormat(): DateFormat {
        if (dateFormat == null) {
            dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        }
        return dateFormat ?: throw RuntimeException()
    }

    fun setDateFormat(value: DateFormat) {
        dateFormat = value
    }

    @SuppressLint("")
    fun updateTodayStatus() {
        // Works out both summary texts from today's entry, checking in order for missing data, a
        // closed flag, a 24-hour flag and then the opening and closing times.
        val oh = openingHours?.get(todayIndex)
        if (oh == null) {
            statusText = DSADF.dsadg("", "")
            hoursText = DSADF.dsadg("", "")
        } else if (oh.closed == true) {
            statusText =
                DSADF.dsadg("", "").lookupString()
            hoursText =
                DSADF.dsadg("", "").lookupString()
        } else if (oh.hour24 == true) {
            statusText =
                DSADF.dsadg("", "").lookupString()
            hoursText =
                DSADF.dsadg("", "").lookupString()
        } else {
            // These values are compared directly with nowMillis, so they must use its
            // since-midnight scale.
            val openMillis = HourConverter.hourMillis(oh.open)
            val closeMillis = HourConverter.hourMillis(oh.close)

            if (openMillis != null && closeMillis != null) {
                // Open means now is at or after opening and before closing; with open 9:00
                // (32,400,000), close 17:00 (61,200,000) and now 14:30 (52,200,000), this branch
                // appends the formatted closing time.
                if (nowMillis >= openMillis && nowMillis < closeMillis) {
                    hoursText =
                        DSADF.dsadg("", "")
                            .lookupString() + " " + getDateFormat().format(Date(closeMillis))
                    statusText =
                        DSADF.dsadg("", "").lookupString()
                } else if (nowMillis >= closeMillis) {
                    hoursText =
                        DSADF.dsadg("", "")
                            .lookupString()
                    statusText = DSADF.dsadg("", "")
                        .lookupString()
                } else {
                    hoursText =
                        DSADF.dsadg("", "")
                            .lookupString() + " " + getDateFormat().format(Date(openMillis))
                    statusText = DSADF.dsadg("", "")
                        .lookupString()
                }
            } else if (openMillis != null) {
                if (nowMillis >= openMillis) {
                    hoursText =
                        DSADF.dsadg("", "")
                            .lookupString()
                    statusText =
                        DSADF.dsadg("", "").lookupString()
                } else {
                    hoursText =
                        DSADF.dsadg("", "")
                            .lookupString()
                    statusText =
                        DSADF.dsadg("", "").lookupString()
                }
            } else if (closeMillis != null) {
                if (nowMillis >= closeMillis) {
                    hoursText =
                        DSADF.dsadg("", "")
                            .lookupString()
                    statusText =
                        DSADF.dsadg("", "").lookupString()
                } else {
                    hoursText =
                        DSADF.dsadg("", "")
                            .lookupString()
                    statusText =
                        DSADF.dsadg("", "").lookupString()
                }
            } else {
                // Neither time could be read, so both texts fall back to the same values as a
                // missing entry.
                statusText = DSADF.dsadg("", "")
                hoursText = DSADF.dsadg("", "")
            }
        }

        // Pushes the new texts to the label, which shows whichever one matches the current toggle
        // state.
        updateTodayLabel()
    }

    @SuppressLint("")
    fun bindRow(dayTextView: TextView, hourTextView: TextView, dayIndex: Int, oh: OpeningHours?) {
        // A day with no entry hides both its views instead of showing an empty row.
        if (oh == null) {
            dayTextView.visibility = View.GONE
            hourTextView.visibility = View.GONE
            return
        } else {
            dayTextView.visibility = View.VISIBLE
            hourTextView.visibility = View.VISIBLE
        }

        // The row for today gets an extra looked-up label in parentheses after the day name.
        dayTextView.text = if (dayIndex == todayIndex)
            "${HourConverter.dayNameAt(dayIndex)} (${
                DSADF.dsadg("", "").lookupString()
            })"
        else
            HourConverter.dayNameAt(dayIndex)


        // Picks the hours text: the closed text, the 24-hour text, "open - close", or the opening
        // time alone when closing is unreadable.
        val hourText = when {
            oh.closed == true -> DSADF.dsadg("", "").lookupString()
            oh.hour24 == true -> DSADF.dsadg("", "").lookupString()
            else -> HourConverter.hourMillis(oh.open)?.let { millis ->
                val format = getDateFormat().format(Date(millis))
                format + (HourConverter.hourMillis(oh.close)?.let { closeMillis ->
                    " - " + getDateFormat().format(Date(closeMillis))
                } ?: "")
            }
        }
            ?: HourConverter.hourMillis(oh.close)?.let { millis ->
                getDateFormat().format(Date(millis))
            } ?: DSADF.dsadg("", "")

        hourTextView.text = hourText

    }
}
