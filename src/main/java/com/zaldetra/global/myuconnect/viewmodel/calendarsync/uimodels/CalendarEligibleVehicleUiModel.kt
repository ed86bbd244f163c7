package com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A row of the calendar-sync vehicle list: an eligible vehicle, or the note that there is none. */
sealed class CalendarEligibleVehicleUiModel {

    @Parcelize
    data class VehicleUiModel(
        val vin: String,
        val name: String,
        val imageUrl: String,
        val isPrimary: Boolean,
        val make: String,
        val subMake: String,
        val isSelected: Boolean = false,
        val hasActiveReminder: Boolean = false
    ) : CalendarEligibleVehicleUiModel(), Parcelable {
        val id: String get() = vin

        /** The primary-vehicle choice is offered only while a reminder is active on several vehicles. */
        val isEnabled: Boolean get() = hasActiveReminder
    }

    object NoVehiclesUiModel : CalendarEligibleVehicleUiModel()
}
