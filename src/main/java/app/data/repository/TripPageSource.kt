package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTripPreview
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TripPageSource(
    private val service: VehicleRepository2,
    private val authToken: String,
    private val userId: String,
    dispatcher: CoroutineDispatcher
) : PageKeyedDataSource<String, ORPTripPreview>() {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    //Set if a load call that replaces current list is ongoing
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    //Set if a load call that appends to current list is ongoing
    private val appendLoadingState = MutableLiveData<Boolean>()
    val appendLoading: LiveData<Boolean> = appendLoadingState

    //Set if an error occurs when making a call
    private val errorState = MutableLiveData<VolleyError>()
    val error: LiveData<VolleyError> = errorState

    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, ORPTripPreview>) { } //pages are only appended, never prepended

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, ORPTripPreview>) {
        //postValue is async while simple assignment is sync on UI thread
        loadingState.postValue(true)
        fetch(null, params.requestedLoadSize) { firstId, listItem ->
            callback.onResult(listItem, null, firstId)
        }
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, ORPTripPreview>) {
        appendLoadingState.postValue(true)
        fetch(params.key, params.requestedLoadSize) { nextId, listItem ->
            callback.onResult(listItem, nextId)
        }
    }

    private fun fetch(
        nextId: String?,
        size :Int,
        callback: suspend (nextId: String?, List<ORPTripPreview>)->Unit) = scope.launch {
        try {
            //End date is the current time minus 30 seconds
            val endDate = System.currentTimeMillis() - (30 * 1000)
            //Start date is the end date minus 2 years
            val startDate = endDate - (2 * 365 * 24 * 60 * 60 * 1000L)

            val tripAll = service.fetchAllOffRoadTrips(
                authToken, userId, startDate, endDate,size, nextId, DSADF.dsadg("","")
            )
            val nextKey = tripAll.lastOrNull()?.segmentId
            callback(nextKey, tripAll)
        } catch (e: VolleyError) {
            errorState.postValue(e)
        } finally {
            loadingState.postValue(false)
            appendLoadingState.postValue(false)
        }
    }

    override fun invalidate() {
        scope.cancel()
        super.invalidate()
    }

    //Need this to export live data of datasource
    class TripSourceFactory (
        private val query: String,
        private val sortOrder: String,
        private val tripService: VehicleRepository2,
        private val dispatcher: CoroutineDispatcher
    ): DataSource.Factory<String, ORPTripPreview>() {
        private val sourceState =
            MutableLiveData<TripPageSource>()
        val source: LiveData<TripPageSource> = sourceState

        override fun create(): TripPageSource {
            val src = TripPageSource(
                tripService, query, sortOrder, dispatcher
            )
            sourceState.postValue(src)
            return src
        }
    }
}
