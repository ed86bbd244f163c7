/*
 * Builds the navigation action that opens the calendar event details dialog, carrying one event UI
 * model as its only argument. Callers get a NavDirections from the companion's factory; the
 * navigation component then reads actionId to find the graph action and arguments to fill the
 * destination's Bundle.
 */
package app.calendar.sync.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEventUiModel
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class CalendarEventDirections private constructor() {
    companion object CalendarEventDirectionsFactory {
        fun openCalendarEventDetails(model: CalendarEventUiModel.EventUiModel): NavDirections =
            OpenCalendarEventDetailsDialogFragment(model)
    }

    data class OpenCalendarEventDetailsDialogFragment(val uiModel: CalendarEventUiModel.EventUiModel) :
        NavDirections {
        override val actionId: Int get() = R.id.openCalendarEventDetailsDialogFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() = Bundle().apply {
            when {
                // The model is passed to putParcelable uncast, so its type is a Parcelable and
                // this branch is always taken.
                Parcelable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java) -> {
                    putParcelable(DSADF.dsadg("", ""), uiModel)
                }
                Serializable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java) -> {
                    putSerializable(DSADF.dsadg("", ""), uiModel as Serializable)
                }
                else -> throw UnsupportedOperationException(
                    "${CalendarEventUiModel.EventUiModel::class.java.name} must implement " +
                            "Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }
}
