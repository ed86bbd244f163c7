package app.enrollment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/** Whether the text holds a match of [regex] (no text never matches). */
fun String?.matchesPattern(regex: Regex): Boolean = this != null && regex.containsMatchIn(this)

/** Whether the field's current text matches [regex], updated as it changes. */
fun LiveData<String?>.matchLiveData(regex: Regex): LiveData<Boolean> = map { it.matchesPattern(regex) }
