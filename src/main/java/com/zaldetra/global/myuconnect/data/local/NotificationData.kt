/*
 * Stores a received notification as a Room row and builds its display title. getTitle starts from
 * the in-app title template, runs it through normalizeText, then through a chain of
 * fillPlaceholders calls. Those calls are fed from the embedded notification's context, its
 * feature variables and its data fields. Two calendar notification ids get extra values.
 */
package com.zaldetra.global.myuconnect.data.local

import app.util.fillPlaceholders
import app.util2.getReminderText
import app.util2.formatDate
import app.dialog.normalizeTextCase as normalizeText

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

/**
 * Room entity keyed by id. The embedded Notification's columns are stored in this same row, and
 * the class also implements Serializable.
 */
@Entity
data class NotificationData(
    @PrimaryKey
    var id: String,

    @ColumnInfo
    var correlationId: String?,

    @ColumnInfo
    var eventName: String?,

    @ColumnInfo
    val timestamp: Long,

    @ColumnInfo
    val vin: String?,

    @ColumnInfo
    var read: Boolean,

    @Embedded
    var notification: Notification?
): Serializable {

    fun getTitle(): String {
        val text = getReminderText()
        // If the notification, its in-app section or its title is null, the safe-call chain stops
        // and orEmpty yields an empty title. The later fill steps still run on that empty string.
        val title =  notification?.inApp?.title?.normalizeText()?.fillPlaceholders(notification?.context)?.fillPlaceholders(notification?.featureVariables).orEmpty()
        var res = title.fillPlaceholders(mapOf("provider" to (notification?.data?.provider ?: "")))
        val phone = notification?.data?.phone ?: ""
        val make = notification?.data?.vehicleProfile?.make ?: ""
        val model = notification?.data?.vehicleProfile?.model ?: ""
        // Missing parts become empty strings, so make "Ram" and model "1500" give "Ram 1500",
        // while both missing give a single space.
        val makeAndModel = "$make $model"
        res = res.fillPlaceholders(mapOf("Phone" to phone, "make model" to makeAndModel))
        // The result of getReminderText() is passed under "appointment time" only when it is
        // non-null.
        if (text != null) {
            res = res.fillPlaceholders(mapOf("appointment time" to text))
        }
        val notificationId = notification?.data?.notificationId
        // For either calendar id, the method returns early only when the event name and etd (or
        // delayTime) are both present. Any missing value falls through to res as built so far.
        if (notificationId == "S55_CAL_INTG_LEAVE_NOTIFICATION") {
            val calendarEventName = notification?.data?.calendarEventName
            if (calendarEventName != null) {
                val etd = notification?.data?.etd
                if (etd != null) {
                    return res.fillPlaceholders(
                        mapOf("etd" to etd.toLong().formatDate(),
                        "eventName" to calendarEventName
                            ))
                }
            }
        } else if (notificationId == "S55_CAL_INTG_LATE_NOTIFICATION") {
            val calendarEventName = notification?.data?.calendarEventName
            if (calendarEventName != null) {
                val delayTime = notification?.data?.delayTime
                if (delayTime != null) {
                    return res.fillPlaceholders(
                        mapOf("delayTime" to delayTime.toInt().toString(),
                        "eventName" to calendarEventName
                            ))
                }
            }
        }
        return res
    }
}
