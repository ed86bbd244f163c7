package app.enrollment.viewmodel

import app.data.repository.Resource
import kotlinx.coroutines.flow.FlowCollector

// Flow collector that filters out emissions where status is LOADING
private class AuthStatusCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    // Only passes through values that are not in LOADING state
    override suspend fun emit(value: T) {
        if ((value as Resource<*>).status != Resource.Status.LOADING) {
            this@AuthStatusCollector.let { collector.emit(value) }
        }
    }
}
