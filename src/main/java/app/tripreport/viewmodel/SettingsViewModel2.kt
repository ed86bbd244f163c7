/*
 * Holds a trip report settings form as LiveData and saves it through TripReportRepository.
 * initSettings must run first: it records the report id and seeds both the shown values and the
 * stored fuel and energy costs. The view then writes the flags through the exposed
 * MutableLiveData, picks a currency and passes typed cost text to the store methods.
 * updateSettings builds one TripReportV2Settings from these, turns loading on and launches
 * saveTripReport in viewModelScope. saveTripReport saves or updates depending on whether an id is
 * set, posts a banner event and, for a single trip, the saved settings, then turns loading off.
 */
package app.tripreport.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.service.TripReportRepository
import app.util.Event2
import app.util2.isTimeoutError
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripCurrency
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.fragment.BannerType
import kotlinx.coroutines.launch

/**
 * The trip report settings sheet: business and favourite flags, fuel and energy cost and the
 * currency, of one trip ([initSettings] with its id) or of all trips (no id), saved by [updateSettings].
 */
class SettingsViewModel2 @JvmOverloads constructor(
    private val tripReportRepository: TripReportRepository? = FcaApplication.tripReportModule()?.tripReportRepository()
) : ViewModelBase() {
    private val bannerLiveData = MutableLiveData<Event2<BannerType>>()
    private val tripSettingsLiveData = MutableLiveData<Event2<Pair<String, TripReportModel.TripReportV2Settings>>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val businessLiveData = MutableLiveData<Boolean>()
    private val favoriteLiveData = MutableLiveData<Boolean>()
    private val fuelCostLiveData = MutableLiveData<Double>()
    private val energyCostLiveData = MutableLiveData<Double>()
    /**
     * Offers every TripCurrency constant from the start, in declaration order.
     */
    private val currenciesLiveData = MutableLiveData<List<TripCurrency>>(TripCurrency.entries)
    private val selectedCurrencyLiveData = MutableLiveData<TripCurrency?>()
    private var reportId: String? = null
    /**
     * These costs, not fuelCostLiveData and energyCostLiveData, feed updateSettings, so typing
     * never changes the shown cost values.
     */
    private var storedFuelCost: Double? = null
    private var storedEnergyCost: Double? = null

    fun loading(): LiveData<Boolean> = loadingLiveData
    fun bannerType(): LiveData<Event2<BannerType>> = bannerLiveData
    fun settingsUpdateResult(): LiveData<Event2<Pair<String, TripReportModel.TripReportV2Settings>>> = tripSettingsLiveData
    /**
     * Exposed as MutableLiveData so the view can write the switches directly; updateSettings reads
     * whatever was last written.
     */
    fun businessEnabled(): MutableLiveData<Boolean> = businessLiveData
    fun favoriteEnabled(): MutableLiveData<Boolean> = favoriteLiveData
    fun fuelCost(): LiveData<Double> = fuelCostLiveData
    fun energyCost(): LiveData<Double> = energyCostLiveData
    fun currencies(): LiveData<List<TripCurrency>> = currenciesLiveData
    fun selectedCurrency(): LiveData<TripCurrency?> = selectedCurrencyLiveData

    /** Shows [settings] of trip [reportId] (of all trips where it is null). */
    fun initSettings(reportId: String?, settings: TripReportModel.TripReportV2Settings) {
        this.reportId = reportId
        // A null flag shows as off, since null == true is false.
        businessLiveData.value = settings.isBusiness == true
        favoriteLiveData.value = settings.isFavorite == true
        storedFuelCost = settings.fuelCostPerGallon
        storedEnergyCost = settings.costPerEnergy
        // A missing fuel cost shows as 0.0 while storedFuelCost stays null, so saving it unchanged
        // sends null, not 0.0; the energy cost is shown as it is, possibly null.
        fuelCostLiveData.value = settings.fuelCostPerGallon ?: 0.0
        energyCostLiveData.value = settings.costPerEnergy
        // Matches the currency text to a constant by exact name; an unknown or null text leaves no
        // currency selected.
        selectedCurrencyLiveData.value = TripCurrency.entries.firstOrNull { it.name == settings.currency }
    }

    fun selectCurrency(currency: TripCurrency) {
        selectedCurrencyLiveData.value = currency
    }

    /** Keeps the fuel cost as typed (a number, or nothing to clear it) for [updateSettings]. */
    fun storeFuelCost(value: String?) {
        // Unparsable text such as "1,5" also becomes null, the same as clearing the field.
        storedFuelCost = value?.toDoubleOrNull()
    }

    fun storeEnergyCost(value: String?) {
        storedEnergyCost = value?.toDoubleOrNull()
    }

    /** Saves the settings shown; the banner and, for one trip, the saved settings tell the result. */
    fun updateSettings() {
        // Unlike the fuel cost, a cleared energy cost is sent as 0.0.
        val settings = TripReportModel.TripReportV2Settings(
            isBusiness = businessLiveData.value == true,
            isFavorite = favoriteLiveData.value == true,
            fuelCostPerGallon = storedFuelCost,
            costPerEnergy = storedEnergyCost ?: 0.0,
            currency = selectedCurrencyLiveData.value?.name
        )
        // Set before launching; saveTripReport clears it once the repository call returns.
        loadingLiveData.value = true
        viewModelScope.launch {
            saveTripReport(reportId, userSession.userId(), userSession.getSelectedVehicle().vin, settings)
        }
    }

    private suspend fun saveTripReport(
        reportUuid: String?,
        vin: String,
        tripDate: String,
        settings: TripReportModel.TripReportV2Settings
    ) {
        // A null id saves the settings of all trips, an id updates that trip only; with no
        // repository the result is null and falls to the else branch.
        val saveTripReportResult = if (reportUuid == null) {
            tripReportRepository?.saveTripReportSettings(vin, tripDate, settings)
        } else {
            tripReportRepository?.updateTripReportSettings(vin, tripDate, reportUuid, settings)
        }

        when (saveTripReportResult) {
            is ApiResult.Success -> {
                bannerLiveData.value = Event2(BannerType.SUCCESS)

                // Only a single trip has its settings republished, paired with its id in the shape
                // TripReportViewModel.updateTripReportSettings takes.
                if (reportUuid != null) {
                    tripSettingsLiveData.value = Event2(Pair(reportUuid, settings))
                }
            }
            is ApiResult.Failure -> {
                this.bannerLiveData.value = Event2(
                    if ((saveTripReportResult.error as VolleyError).isTimeoutError()) {
                        BannerType.ALERT
                    } else {
                        BannerType.ERROR
                    }
                )
            }
            else -> Unit
        }

        // Reached after success, failure or a null result alike.
        loadingLiveData.value = false
    }
}
