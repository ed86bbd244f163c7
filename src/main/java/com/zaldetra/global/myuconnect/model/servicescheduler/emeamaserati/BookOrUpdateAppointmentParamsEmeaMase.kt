/*
 * Collects the fields for booking or updating an appointment through a chained builder and packs
 * them into an immutable params object. The setters clean up input as it arrives: a blank fault
 * text gets a placeholder, mileage becomes a whole metric number, and reminders become offsets
 * from the scheduled time. build then either checks the required fields or, for checkout, passes
 * on whatever has been set.
 */
package com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati

import app.util.UnitConverter as UnitUtils
import app.locale.Units.UnitSystem.System as UnitSystem

import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem

/**
 * ServiceScheduler EmeaMaserati appointment booking/update params
 */
data class BookOrUpdateAppointmentParamsEmeaMase(
    val date: String?,
    val vehicleKm: Number?,
    val codNation: String?,
    val faultDescription: String?,
    val serviceList: List<ServiceMaserati>?,
    val telephone: String?,
    val reminders: ArrayList<String>?,
)
{
    /**
     * The fields can be read from outside, but only the fluent methods below can change them, and
     * each method returns the same builder so calls can be chained.
     */
    class Builder{
        var scheduledTime: String? = null
            private set
        var vehicleKm: Number? = null
            private set
        var services: List<ServiceMaserati>? = null
            private set
        var faultDescription: String? = null
            private set
        var phone: String? = null
            private set
        var codNation: String? = null
            private set
        var reminders: List<String>? = null
            private set

        fun scheduledTime(scheduledTime: String?): Builder {
            this.scheduledTime = scheduledTime
            return this
        }

        fun faultDescription(faultDescription: String): Builder {
            // A blank or whitespace-only description becomes "-", so once this is set the field is
            // never empty.
            this.faultDescription = faultDescription.ifBlank { "-" }
            return this
        }

        fun phone(phone: String?): Builder {
            this.phone = phone
            return this
        }

        fun vehicleKm(vehicleKm: Number): Builder {
            // The input counts as km when the current unit system is metric and as miles
            // otherwise, and it is converted to the metric system.
            val valueUnit = UnitUtils.convertUnit(
                vehicleKm.toDouble(), if (UnitUtils.getSystem() == UnitSystem.METRIC) "km" else "mi",
                distance = true, system = UnitSystem.METRIC
            )
            // A missing or unparsable converted value falls back to 0, and toInt drops the
            // fraction, so 12.9 becomes 12.
            this.vehicleKm =
                (valueUnit?.value?.let { UnitUtils.parseNumber(it) } ?: 0.00).toInt()
            return this
        }

        fun services(services: List<ServiceMaserati>?): Builder {
            this.services = services
            return this
        }

        fun codNation(codNation: String): Builder {
            this.codNation = codNation
            return this
        }

        fun reminders(reminders: Array<ReminderItem>?): Builder {
            // scheduledTime must be set before this call, or reminders become null. Each entry is
            // the scheduled time minus the item's time, so "1000" and 400 give "600". A
            // scheduledTime that is not a number makes toLong throw NumberFormatException.
            this.reminders =
                if (this.scheduledTime === null || reminders === null)
                    null
                else
                    ArrayList(reminders.map { ((this.scheduledTime!!.toLong() - it.elem.timeLong).toString()) })
            return this
        }


        fun build(checkout: Boolean) :  BookOrUpdateAppointmentParamsEmeaMase {
            // When checkout is false, every field except services and reminders must be set. When
            // it is true, any field may be null.
            if (!checkout && (
                        this.vehicleKm == null ||
                        this.scheduledTime == null ||
                        this.faultDescription == null ||
                        this.phone == null ||
                        this.codNation == null
            ))
                throw IllegalArgumentException("some book required parameters are null")

            return BookOrUpdateAppointmentParamsEmeaMase(

                date = this.scheduledTime,
                vehicleKm = this.vehicleKm,
                codNation = this.codNation,
                faultDescription = this.faultDescription,
                serviceList = this.services,
                telephone = this.phone,
                reminders = this.reminders as ArrayList<String>?,
            )
        }

    }

}
