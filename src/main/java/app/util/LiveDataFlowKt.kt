package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow as liveDataAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

fun <T : Any> LiveData<out Event2<out T>?>.observeData(owner: LifecycleOwner, function: (T) -> Unit) {
    observe(owner) { event -> event?.consume()?.let(function) }
}

fun <T : Any> LiveData<out Event2<out T>>.asFlow(): Flow<T> = liveDataAsFlow().unwrapFlow()
suspend fun <T : Any> Flow<Event2<out T>>.collectFlow(collector: FlowCollector<T>) = unwrapFlow().collect(collector)
fun <T : Any> Flow<Event2<out T>>.unwrapFlow(): Flow<T> = UnwrappingFlow(this)

/** The same as the extension, in the form that names the live data first. */
@JvmName("observeDataOf")
fun <T : Any> observeData(liveData: LiveData<out Event2<out T>?>, owner: LifecycleOwner, onSuccess: (T) -> Unit) =
    liveData.observeData(owner, onSuccess)

/** Collects the content of each event [flow] emits, once; a null (no event yet) is skipped. */
@JvmName("collectFlowOf")
suspend fun <T : Any> collectFlow(flow: Flow<Event2<out T>?>, collector: FlowCollector<T>) =
    flow.filterNotNull().collectFlow(collector)

/** The extension form of [collectFlow] for flows that hold no event yet (null). */
@JvmName("collectNullableEventFlow")
suspend fun <T : Any> Flow<Event2<out T>?>.collectFlow(collector: FlowCollector<T>) = filterNotNull().collectFlow(collector)
