/*
 * Splits a 15-character call timestamp into text fields and formats it relative to today's date.
 * The private dateTime is built from those fields at construction, so a non-numeric or
 * out-of-range part throws there rather than in from.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

import com.lantera.smartphonestation.core.base.extensions.toString
import com.lantera.smartphonestation.core.managers.LabelManager
import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

data class SmartAudioRecentCallTimestamp(
	val year: String,
	val month: String,
	val day: String,
	val hour: String,
	val minute: String,
	val milliSecond: String,
) {
	companion object {
		/**
		 * Takes characters 0-3 as year, 4-5 as month, 6-7 as day, 9-10 as hour, 11-12 as minute
		 * and 13-14 as the last field, skipping index 8. Any other length gives null.
		 */
		fun from(string: String) =
			if (string.length == 15) {
				SmartAudioRecentCallTimestamp(
					year = string.substring(0, 4),
					month = string.substring(4, 6),
					day = string.substring(6, 8),
					hour = string.substring(9, 11),
					minute = string.substring(11, 13),
					milliSecond = string.substring(13, 15),
				)
			} else {
				null
			}
	}

	private val dateTime = LocalDateTime(
		date = LocalDate(year.toInt(), month.toInt(), day.toInt()),
		time = LocalTime(hour.toInt(), minute.toInt(), ((milliSecond.toFloat() / 1000).toInt()))
	)

	override fun toString(): String {
		val currentDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
		// days counts from the call date to today in the system zone. A call from yesterday gives
		// 1 and the PP_17 label, 2 to 7 days gives the weekday name, and a future date (negative)
		// or 8 or more days gives dd/MM/yy.
		return when (val days = dateTime.date.daysUntil(currentDate)) {
			0 -> dateTime.toString("HH:mm")
			1 -> LabelManager.getLabel("PP_17")
			in 2..7 -> dateTime.toString("EEEE")
			else -> dateTime.toString("dd/MM/yy")
		}
	}
}
