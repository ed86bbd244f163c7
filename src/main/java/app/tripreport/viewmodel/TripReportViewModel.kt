/*
 * Loads one trip report into LiveData and patches it after its settings change. loadTripReport
 * fetches once per instance and records the trip id; reloadTripReport refetches that id with force
 * set, skipping the cached path. For the id returned by DSADF.dsadg, fetchTripReport tries the
 * repository's cached report by VIN before the network. updateTripReportSettings rewrites the
 * shown data when the published id matches.
 */
package app.tripreport.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.service.TripReportRepository
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.tripreport.computeTotalCost
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class TripReportViewModel(
    private val repository4: TripReportRepository? = FcaApplication.createRemoteOperationsCache()?.tripReportRepository,
    ) : ViewModelBase() {

        var tripId: String? = null
    private var fetchStarted = false
    private val loadingData4 = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData4

    private val mutableTripReportData = MutableLiveData<TripReportModel.TripReportV2Data?>()
    val tripReportData: LiveData<TripReportModel.TripReportV2Data?> = mutableTripReportData

    fun loadTripReport(tripId: String) {
        // fetchStarted never resets, so later calls with another id are ignored.
        if (this.loadingData4.value == true || fetchStarted) return
        fetchStarted = true

        this.tripId = tripId

        loadingData4.value = true

        viewModelScope.launch {
            fetchTripReport(tripId)
        }
    }

   fun reloadTripReport() {
        if (this.loadingData4.value == true) return
        // Does nothing until loadTripReport has recorded an id.
        val tripId = this.tripId ?: return

        loadingData4.value = true

        viewModelScope.launch {
            fetchTripReport(tripId, true)
        }
    }

    suspend fun fetchTripReport(tripId: String, force: Boolean = false) {
        val vin = userSession.getSelectedVehicle().vin
        val countryCode = userSession.countryCode

        // Try the cached report first; fetch from the repository when there is none.
        var tripReport: TripReportModel.TripReportV2? = if (tripId == DSADF.dsadg("", "") && !force) {
            repository4?.fetchTripReport(vin)
        } else {
            null
        }

        if (tripReport == null) {
            // A failed or missing result leaves tripReport null.
            when (val result = if (tripId != DSADF.dsadg("", "")) {
                repository4?.fetchTripReportById(countryCode, vin, tripId)
            } else {
                repository4?.fetchTripReportByVin(countryCode, vin)
            }) {
                is ApiResult.Success -> tripReport = result.data
                else -> {}
            }
        }

        // On failure the data already shown is kept, not cleared.
        if (tripReport != null) {
            mutableTripReportData.value = tripReport.tripReportV2Data
        }

        loadingData4.value = false
    }


    // pair.first: tripUuid, pair.second: settings:
    fun updateTripReportSettings(pair: Pair<String, TripReportModel.TripReportV2Settings>) {
        val tripReportData = this.mutableTripReportData.value

        // Ignores settings for another trip or arriving before data has loaded.
        if (tripReportData != null && this.tripId == pair.first) {
            val settings = pair.second
            // Only cost is recomputed, from the new prices; the other fields are copied over.
            val totalCost = tripReportData.computeTotalCost(settings)
            val isBusiness = settings.isBusiness
            val isFavorite = settings.isFavorite
            val currency = settings.currency

            this.mutableTripReportData.value =
                tripReportData.copy(isBusinessTrip = isBusiness, isFavouriteTrip = isFavorite, cost = totalCost, currency = currency)
        }
    }
}
