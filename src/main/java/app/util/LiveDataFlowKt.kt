package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow as liveDataAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> LiveData<out Event2<out T>>.observeData(owner: LifecycleOwner, function: (T) -> Unit) {
    observe(owner, EventObserver(function));
}

fun <T> LiveData<out Event2<out T>>.asFlow(): Flow<T> = liveDataAsFlow().unwrapFlow()
suspend fun <T> Flow<Event2<out T>>.collectFlow(collector: FlowCollector<T>) = unwrapFlow().collect(collector)
fun <T> Flow<Event2<out T>>.unwrapFlow(): Flow<T> = UnwrappingFlow(this)
