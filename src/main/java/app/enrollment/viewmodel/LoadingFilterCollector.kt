/*
 * Forwards every Resource to the wrapped collector except those in the LOADING state, so
 * downstream sees only settled results.
 */
package app.enrollment.viewmodel

import app.data.repository.Resource
import kotlinx.coroutines.flow.FlowCollector

class LoadingFilterCollector<T>(private val collector: FlowCollector<Resource<T>>) : FlowCollector<Resource<T>> {
    override suspend fun emit(value: Resource<T>) {
        if (value.status in listOf(Resource.Status.LOADING)) return
        collector.emit(value)
    }
}
