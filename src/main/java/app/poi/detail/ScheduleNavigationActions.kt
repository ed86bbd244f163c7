package app.poi.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

/** Directions of the ventilation schedule overview: editing the selected (or new) schedule opens its detail screen. */
object ScheduleNavigationActions {
    fun toEditSchedule(): NavDirections = ActionOnlyNavDirections(R.id.scheduleVentilationDetailFragment)
}
