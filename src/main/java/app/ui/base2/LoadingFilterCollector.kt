package app.ui.base2

import app.data.repository.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingFilterCollector(
    private val collector: FlowCollector<Resource<Boolean>?>
) : FlowCollector<Resource<Boolean>?> {

    /**
     * Forwards a [Resource] value to the wrapped collector only if it is
     * NOT in [Resource.Status.LOADING] state.
     *
     * Postconditions: if status is LOADING, no event emitted.
     * Edge cases: any other status, and a null value, propagate unchanged.
     */
    override suspend fun emit(value: Resource<Boolean>?) {
        if (value?.status != Resource.Status.LOADING) {
            collector.emit(value)
        }
    }
}
