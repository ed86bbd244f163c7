package com.zaldetra.global.myuconnect.fragment

import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.view.DaysSelector

// The forms the ventilation schedule screen calls its days selector by.

fun DaysSelector.enableSelection(enable: Boolean) = setDaysEnabled(enable)

/** The seven day labels, each written with [pattern] (as setAlertLabels does). */
fun DaysSelector.setDayLabels(
    pattern: String,
    firstDayKey: String,
    secondDayKey: String,
    thirdDayKey: String,
    fourthDayKey: String,
    fifthDayKey: String,
    sixthDayKey: String,
    seventhDayKey: String
) = setAlertLabels(pattern, firstDayKey, secondDayKey, thirdDayKey, fourthDayKey, fifthDayKey, sixthDayKey, seventhDayKey)

fun DaysSelector.selectDays(days: List<DaysOfWeek>, clear: Boolean) = setSelectedDays(days, clear)
