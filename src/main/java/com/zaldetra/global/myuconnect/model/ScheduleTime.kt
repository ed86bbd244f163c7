package com.zaldetra.global.myuconnect.model

import app.util.localizeTimeString
import app.util.parseTimeToHhmm

/** A schedule time as the server sends it ("HH:MM"), in the form the device shows and edits it. */
fun String.deformatHHMM(): String = localizeTimeString(this)

/** A schedule time as the number hhmm (22:00 is 2200), to compare times. */
fun String.toTimeInt(): Int = parseTimeToHhmm(this)
