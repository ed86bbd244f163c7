package app.maintenance.ui

import com.zaldetra.global.myuconnect.model.servicescheduler.Appointment

/** The dealer's appointments in the order they take place, the soonest first; missing entries go last. */
class AppointmentComparator : Comparator<Appointment?> {
    override fun compare(first: Appointment?, second: Appointment?): Int = when {
        first == null && second == null -> 0
        first == null -> 1
        second == null -> -1
        else -> first.scheduledTime.compareTo(second.scheduledTime)
    }
}
