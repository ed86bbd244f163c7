/*
 * Builds a seven-day opening-hours schedule for the UI from the shop details held in the saved
 * state. The constructor reads those details and builds the schedule right away, so businessDays,
 * closedToday and openEveryDay are set before it returns. Days are listed Monday-first with ids 0
 * to 6, then rotated so that today comes first.
 */
package app.lanrolor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.lanrolor.ui.LanroLorUiModel
import app.util2.lookupString
import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.model.lanrolor.BusinessDay
import com.xtn.seapsdk.DSADF
import java.util.Calendar
import java.util.Locale

class ShopHoursViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    private val mutableBusinessDays = MutableLiveData<ArrayList<BusinessDay>>()
    val businessDays: LiveData<ArrayList<BusinessDay>> = mutableBusinessDays

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(true)

    private val mutableClosedToday = MutableLiveData(false)
    val closedToday: LiveData<Boolean> = mutableClosedToday

    private val mutableHasError: MutableLiveData<Boolean> = MutableLiveData(false)
    val hasError: LiveData<Boolean> = mutableHasError

    private val mutableOpenEveryDay = MutableLiveData(false)
    val openEveryDay: LiveData<Boolean> = mutableOpenEveryDay

    val weekDays = arrayListOf<BusinessDay>()
    var orderedDays = arrayListOf<BusinessDay>()
    var shopDetails: LanroLorUiModel? = null

    init {
        // Must run before buildWeekSchedule, which reads each day's hours through this value; if
        // it is null, all seven days get null hours.
        shopDetails = savedStateHandle[DSADF.dsadg("", "")]
        isLoading.value = false
        buildWeekSchedule()
    }

    fun buildWeekSchedule() {
        weekDays.add(BusinessDay(0, lookupString(DSADF.dsadg("", "")), shopDetails?.shop?.businessHours?.monday))
        weekDays.add(BusinessDay(1, lookupString(DSADF.dsadg("", "")), shopDetails?.shop?.businessHours?.tuesday))
        weekDays.add(BusinessDay(2, lookupString(DSADF.dsadg("", "")), shopDetails?.shop?.businessHours?.wednesday))
        weekDays.add(BusinessDay(3, lookupString(DSADF.dsadg("", "")), shopDetails?.shop?.businessHours?.thursday))
        weekDays.add(BusinessDay(4, lookupString(DSADF.dsadg("", "")), shopDetails?.shop?.businessHours?.friday))
        weekDays.add(BusinessDay(5, lookupString(DSADF.dsadg("", "")), shopDetails?.shop?.businessHours?.saturday))
        weekDays.add(BusinessDay(6, lookupString(DSADF.dsadg("", "")), shopDetails?.shop?.businessHours?.sunday))

        // True only when all seven days have an hours entry, so a null shopDetails gives false.
        mutableOpenEveryDay.value = listOf(
            shopDetails?.shop?.businessHours?.monday,
            shopDetails?.shop?.businessHours?.tuesday,
            shopDetails?.shop?.businessHours?.wednesday,
            shopDetails?.shop?.businessHours?.thursday,
            shopDetails?.shop?.businessHours?.friday,
            shopDetails?.shop?.businessHours?.saturday,
            shopDetails?.shop?.businessHours?.sunday
        ).all { it != null }

        val calendar: Calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this yields 0 for Sunday and, for
        // example, 3 for Wednesday.
        val dayOfWeek: Int =
            calendar.get(Calendar.DAY_OF_WEEK) - 1
        val day: BusinessDay? =
            weekDays.find { it.dayName.lowercase(Locale.ROOT) == DaysOfWeek.fromIndex(dayOfWeek).name.lowercase(Locale.ROOT) }

        // Rotate the week so that it starts with today
        day?.let {
            // dayId equals the day's position in weekDays, so Wednesday (id 2) gives Wednesday
            // through Sunday, then Monday and Tuesday.
            orderedDays.addAll(weekDays.drop(it.dayId) + weekDays.take(it.dayId))
        }

        // Needs the match above, because with no match orderedDays stays empty and first() throws.
        // The changed label also shows in weekDays, since both lists share the entry.
        orderedDays.first().dayName = "${orderedDays.first().dayName} ${lookupString(DSADF.dsadg("", ""))}"
        // Null hours count as not closed, so only an explicit closed value of true sets this.
        mutableClosedToday.value = orderedDays.first().openHours?.closed == true
        mutableBusinessDays.value = orderedDays
    }
}
