package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A reminder the customer can choose for an appointment, and whether it is chosen. */
@Parcelize
data class ReminderItem(
    val elem: ReminderElements,
    var checkBoxEnabled: Boolean = false
) : Parcelable

/** Every reminder, none chosen, shortest first. */
val reminderItems: List<ReminderItem>
    get() = ReminderElements.entries.map { ReminderItem(it) }

/** The reminder sent [timeBefore] milliseconds before an appointment, or null when there is none. */
fun getReminderValue(timeBefore: Long): ReminderElements? =
    ReminderElements.entries.firstOrNull { it.timeLong == timeBefore }
