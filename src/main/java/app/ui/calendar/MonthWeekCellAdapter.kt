/*
 * Renders one TextView cell per entry of days in a RecyclerView calendar. Null entries are blank
 * padding, and dates missing from highlightedDates are shown disabled. Highlighted dates get the
 * appointed style and a click listener. The first highlighted date is auto-selected the first time
 * its cell binds, which also overwrites selectedDate. A click reports to dayClickListener and then
 * calls selectDate, which rebinds the old and new cells. Dates match by Date.equals, so days and
 * highlightedDates must hold identical instants.
 */
package app.ui.calendar

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.monthweekcalendar.MonthWeekCalendar
import com.xtn.seapsdk.DSADF
import java.util.Date

/**
 * A custom dates adapter filling data in MonthWeekCalendar View
 *
 * @param days      The month/week dates list to be rendered
 * @param selectedDate The date to be selected initially.
 * @param highlightedDates The highlighted dates
 * @param dayClickListener custom OnClickListener listen to day click event
 */
class MonthWeekCellAdapter(
    var days: ArrayList<Date?> = arrayListOf(),
    var selectedDate: Date? = CalendarDateUtils.getStartOfToday(),
    var highlightedDates: List<Date> = arrayListOf(),
    private var dayClickListener: MonthWeekCalendar.OnDateClickListener?
) : RecyclerView.Adapter<MonthWeekCellAdapter.CalendarCellViewHolder>() {

    /**
     * Nothing in this adapter sets this back to true, so updateData does not repeat the
     * auto-selection.
     */
    var initialSelectionPending = true

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: CalendarCellViewHolder, position: Int) {

        val date = days[position]
        val cellText = holder.dayText

        if (date == null) {
            styleEmpty(cellText)
        } else {
            cellText.text = date.date.toString()
            if (!highlightedDates.contains(date)) {
                styleDisabled(cellText)
                // Returning here skips the click listener and the selected style, so a
                // selectedDate outside highlightedDates is not drawn as selected.
                return
            }

            for (hl in highlightedDates) {
                if (date == hl) {
                    if (date == highlightedDates[0] && initialSelectionPending) {
                        // For example, with highlightedDates [10th, 14th], the 10th's first bind
                        // lands here. Later rebinds of the 10th take the appointed branch and are
                        // restyled as selected below, as long as selectedDate still equals it.
                        styleSelected(cellText)
                        selectedDate = highlightedDates[0] /* Select First highlighted date */
                        initialSelectionPending = false
                    } else {
                        styleAppointed(cellText)
                    }
                }
            }

            setCellClickListener(cellText, position, date)

            // This runs after setCellClickListener has made the view clickable again, so
            // styleSelected's isClickable = false takes effect and the selected cell ignores taps.
            if (date == selectedDate) {
                styleSelected(cellText)
            }
        }
    }

    private fun styleSelected(view: TextView) {
        view.isClickable = false
        view.setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
        view.setBackgroundResource(R.drawable.calendar_selected_day)
    }

    private fun styleAppointed(view: TextView) {
        view.typeface = Typeface.DEFAULT
        view.setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
        view.setBackgroundResource(R.drawable.calendar_appointed_dates)
    }

    private fun styleDisabled(view: TextView) {
        view.typeface = Typeface.DEFAULT
        view.isClickable = false
        view.setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
        view.background = null
    }

    private fun styleEmpty(view: TextView) {
        view.text = DSADF.dsadg("", "")
        view.background = null
        view.isClickable = false
    }

    private fun setCellClickListener(item: TextView, position: Int, date: Date) {
        item.setOnClickListener {
            dayClickListener?.onDateClick(position, date)
            // The callback runs before selectDate, so at that moment the adapter still holds the
            // previous selectedDate.
            selectDate(date)
        }
    }

    fun selectDate(date: Date?) {
        date?.let {
            // Both indices are found before selectedDate is replaced, because the old position
            // cannot be looked up afterwards.
            val lastSelected = days.indexOf(selectedDate)
            val currentSelected = days.indexOf(date)
            selectedDate = date
            notifyItemChanged(lastSelected)
            notifyItemChanged(currentSelected)
        }
    }

    /**
     * This and setOnDayClickListener replace the same listener field.
     */
    fun setDayListener(listener: MonthWeekCalendar.OnDateClickListener) {
        dayClickListener = listener
    }

    fun setOnDayClickListener(listener: MonthWeekCalendar.OnDateClickListener) {
        dayClickListener = listener
    }

    override fun getItemCount(): Int {
        return days.size
    }

    fun updateData(
        days: ArrayList<Date?>? = null,
        selectedDate: Date? = null,
        highlightedDates: List<Date>? = null
    ) {
        // Null arguments keep the current values, so selectedDate cannot be cleared through this
        // method, and every cell is rebound afterwards.
        days?.let { this.days = it }
        selectedDate?.let { this.selectedDate = it }
        highlightedDates?.let { this.highlightedDates = it }
        notifyDataSetChanged()
    }

    public class CalendarCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val container: View = view.findViewById(R.id.monthWeekCalCell)
        val dayText: TextView = view.findViewById(R.id.monthWeekCalCellDayText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarCellViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.month_week_calendar_cell, parent, false)
        return CalendarCellViewHolder(view)
    }
}
