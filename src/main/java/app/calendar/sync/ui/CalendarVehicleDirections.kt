/*
 * Builds the navigation action that opens the eligible-vehicle dialog, packing the vehicle UI
 * model and an isNew flag into its arguments. Both factory methods lead to the same data class, so
 * two directions with an equal model and flag compare equal.
 */
package app.calendar.sync.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEligibleVehicleUiModel
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class CalendarVehicleDirections private constructor() {
    companion object CalendarVehicleDirectionsFactory {
        /**
         * isNew defaults to false, so callers that omit it do not mark the vehicle as new.
         */
        fun openCalendarEligibleVehicle(model : CalendarEligibleVehicleUiModel.VehicleUiModel, isNew : Boolean = false) : NavDirections
                = OpenCalendarEligibleVehicleDialogFragment(model, isNew)

        /**
         * The vehicle dialog as the calendar screen opens it: isTimePreferenceDuplicated is set for
         * the vehicle the server holds pending the user's confirmation (shown as a new vehicle), not
         * for a vehicle tapped in the list.
         */
        fun factory(uiModel: CalendarEligibleVehicleUiModel.VehicleUiModel, isTimePreferenceDuplicated: Boolean): NavDirections =
            openCalendarEligibleVehicle(uiModel, isNew = isTimePreferenceDuplicated)
    }

    data class OpenCalendarEligibleVehicleDialogFragment(val uiModel : CalendarEligibleVehicleUiModel.VehicleUiModel, val isNew: Boolean = false) : NavDirections
    {
        override val actionId: Int get() = R.id.openCalendarEligibleVehicleDialogFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get()
                = Bundle().apply {
            when {
                // The model is passed to putParcelable uncast, so its type is a Parcelable and
                // this branch is always taken.
                Parcelable::class.java.isAssignableFrom(CalendarEligibleVehicleUiModel.VehicleUiModel::class.java) ->
                {
                    putParcelable(DSADF.dsadg("", ""), uiModel)
                }
                Serializable::class.java.isAssignableFrom(CalendarEligibleVehicleUiModel.VehicleUiModel::class.java) ->
                {
                    putSerializable(DSADF.dsadg("", ""), uiModel as Serializable)
                }
                else -> throw UnsupportedOperationException(
                    "${CalendarEligibleVehicleUiModel.VehicleUiModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            putBoolean(DSADF.dsadg("", ""), isNew)
        }
    }
}
