package com.zaldetra.global.myuconnect.model.servicescheduler

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A reminder of the North American scheduler, and whether the customer chose it. */
@Parcelize
data class ReminderItemNafta(
    val elem: ReminderElements,
    var checkBoxEnabled: Boolean = false
) : Parcelable

/** Every North American reminder, none chosen. */
fun getReminderItemsNafta(): List<ReminderItemNafta> = ReminderElements.entries.map { ReminderItemNafta(it) }

/** The reminder sent [timeBefore] milliseconds before an appointment, or null when there is none. */
fun getReminderValueNafta(timeBefore: Long): ReminderElements? = getReminderValue(timeBefore)
