package com.lantera.smartphonestation.feature.calendar.repository.model

import android.provider.CalendarContract.Reminders

/**
 * The reminder methods of CalendarContract.Reminders.METHOD, by their stored value.
 */
enum class RawReminderMethod(val value: Int) {
    DEFAULT(Reminders.METHOD_DEFAULT),
    ALERT(Reminders.METHOD_ALERT),
    EMAIL(Reminders.METHOD_EMAIL),
    SMS(Reminders.METHOD_SMS),
    ALARM(Reminders.METHOD_ALARM);

    companion object {
        /**
         * Null for a value that is no known method.
         */
        fun from(value: Int): RawReminderMethod? = entries.firstOrNull { it.value == value }
    }
}
