/*
 * Holds the state of a dealer picker. loadDealers fills the dealer list from the repository's
 * cached entity or from a bundled raw list, then posts the sorted set of states as a one-shot
 * event. The screen then sets a state, reads the cities of that state, sets a city, reads the
 * dealer names there and finally selects a dealer by name. Cities and names are recomputed from
 * the list and the current state and city values on each read, so setSelectedState must come
 * before getCities, and setSelectedCity before getDealerNames.
 */
package app.dealer.viewmodel2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.CmsJsonCache
import app.util.Event2
import app.util2.hasText
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.companycar.CompanyCarDealer
import com.zaldetra.global.myuconnect.model.companycar.CompanyCarDealerEntity
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class DealerViewModel @JvmOverloads constructor(
    vehicleRepositor: VehicleRepository2 = FcaApplication.service
) :
    ViewModelBase(vehicleRepositor) {
    var selectedDealer: CompanyCarDealer? = null
    private val _selectedState = MutableLiveData<String?>()
    val selectedStateData: LiveData<String?> get() = _selectedState

    private val _selectedCity = MutableLiveData<String?>()
    val selectedCityData: LiveData<String?> get() = _selectedCity

    private val _selectedDealerName = MutableLiveData<String?>()
    val selectedDealerNameData: LiveData<String?> get() = _selectedDealerName

    private val _statesResult = MutableLiveData<Event2<Set<String>>?>()
    val statesResultData: LiveData<Event2<Set<String>>?> get() = _statesResult

    private val _loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> get() = _loading

    /**
     * Stays null until a load returns a non-empty list, and until then the city and name getters
     * return null.
     */
    var dealers: List<CompanyCarDealer?>? =null

    fun loadDealers(context: Context) {
        // Posted before the coroutine starts and set back to false at its end, whether the load
        // succeeded, returned no data or threw a caught exception.
        _loading.postValue(true)
        viewModelScope.launch {
            try {
                // Repository's cached dealers first, else the bundled dealer list
                val list: CompanyCarDealerEntity = repository.dealerEntity ?: CmsJsonCache.loadRemoteJson(
                    context,
                    CompanyCarDealerEntity::class.java,
                    DSADF.dsadg("", ""),
                    R.raw.tyre_dealers,
                    DSADF.dsadg("", "")
                )
                // A null or empty data list keeps the previous dealers and posts no states.
                if (!list.data.isNullOrEmpty()) {
                    dealers = list.data
                    updateStates()
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
            _loading.postValue(false)
        }
    }

    fun setSelectedState(state: String?) {
        _selectedState.value = state
    }

    fun setSelectedCity(city: String?) {
        _selectedCity.value = city
    }

    fun selectDealerByName(name: String?) {
        // A null name clears the selection; otherwise the first dealer that matches the name and
        // the current state and city is kept.
        selectedDealer =
            name?.let {
                dealers?.first { dealer ->
                    dealer?.name == name && dealer?.state == _selectedState.value && dealer?.city == _selectedCity.value
                }
            }
        _selectedDealerName.value = name
    }

    private fun updateStates() {
        run {
            // Null or blank states are dropped and toSortedSet removes duplicates, so dealers in
            // states B, A, B give the event the set {A, B}.
            dealers?.mapNotNull {
                if (it?.state.hasText() && it != null) it.state else null
            }?.toSortedSet()?.let { states ->
                _statesResult.postValue(Event2(states.toSet()))
            }
        }
    }

    fun getCities(): Set<String>? {
        // Filters on the current state value, so a null selected state keeps only dealers whose
        // state is null.
        val cities = dealers?.filter { it?.state == _selectedState.value }
            ?.mapNotNull { if (it?.city.hasText() && it != null) it.city else null }?.toSortedSet()

        return cities
    }

    /** [getCities] and [getDealerNames], as the tyre dealer screen reads them. */
    @get:JvmName("citiesOfState")
    val cities: Set<String>?
        get() = getCities()

    /**
     * Each read recomputes the list from the current selection, and nothing is cached.
     */
    @get:JvmName("dealerNamesOfCity")
    val dealerNames: List<String>?
        get() = getDealerNames()

    fun getDealerNames(): List<String>? {
        // Names keep the dealers' order and duplicates are not removed, unlike states and cities.
        return dealers?.filter {
            it?.state == _selectedState.value && it?.city == _selectedCity.value
        }?.mapNotNull { if (it?.name.hasText() && it != null) it.name else null }
    }
}

// The dealer list cached in the current session, if one was kept there
private val VehicleRepository2.dealerEntity: CompanyCarDealerEntity?
    get() = observeCurrentVehicle().value?.companyCarDealer
