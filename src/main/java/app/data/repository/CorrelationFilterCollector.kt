package app.data.repository

import com.zaldetra.global.myuconnect.data.local.NotificationData
import kotlinx.coroutines.flow.FlowCollector

// Forwards the first notification of each emitted list whose correlation id matches.
class CorrelationFilterCollector(
    private val collector: FlowCollector<NotificationData>,
    private val correlationId: String
) : FlowCollector<List<NotificationData>?> {
    override suspend fun emit(value: List<NotificationData>?) {
        value?.firstOrNull { it.correlationId == correlationId }?.let {
            collector.emit(it)
        }
    }
}
