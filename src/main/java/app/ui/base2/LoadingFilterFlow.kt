package app.ui.base2

import app.data.repository.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingFilterFlow(private val flow: Flow<Resource<Boolean>?>) : Flow<Resource<Boolean>?> {

    /**
     * Collects the wrapped flow and drops values in the LOADING state;
     * all other values are forwarded unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Resource<Boolean>?>) {
        flow.collect(LoadingFilterCollector(collector))
    }
}
