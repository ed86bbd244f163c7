package com.zaldetra.global.myuconnect.model.servicescheduler

/**
 * What the North American scheduler needs to book an appointment: its time and the times its
 * reminders are sent, each the scheduled time less the reminder's offset.
 */
data class NaftaBookAppointmantParams(
    val scheduledTime: Number,
    val reminders: List<Number>?
) {
    class Builder {
        private var scheduledTime: Number? = null
        private var reminders: List<Number>? = null

        fun scheduledTime(scheduledTime: Number?) = apply { this.scheduledTime = scheduledTime }

        /** Call after [scheduledTime]: without it the reminders stay unset. */
        fun reminders(items: Array<ReminderItemNafta>?) = apply {
            val time = scheduledTime
            reminders = if (time != null && items != null) items.map { time.toLong() - it.elem.timeLong } else null
        }

        fun build(): NaftaBookAppointmantParams {
            val time = scheduledTime ?: throw IllegalArgumentException("scheduledTime is required")
            return NaftaBookAppointmantParams(time, reminders ?: emptyList())
        }
    }
}
