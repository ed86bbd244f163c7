package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/** The contents of the events posted here, each delivered once (an event already handled is skipped). */
fun <T : Any> LiveData<Event2<T>>.asEventFlow(): Flow<T> = asFlow().mapNotNull { it.consume() }
