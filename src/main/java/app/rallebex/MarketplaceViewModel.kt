package app.rallebex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.melledor2.ProfileEcoV2
import com.zaldetra.global.myuconnect.model.toGetProfileEcoV2
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class MarketplaceViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository()
) : ViewModelBase(repository) {

    val partnerAvailable = vehicleDetailsLiveData.switchMap {
        return@switchMap partnerForVehicle(it)
    }.map{
        return@map it
    }

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Event2<Unit>>()
    val errorEventLive: LiveData<Event2<Unit>> = _error

    private val _selection = MutableLiveData<String>()
    val selectionLive: LiveData<String> = _selection

    private val _profiles = MutableLiveData<List<ProfileEcoV2>>()
    val profiles: LiveData<List<ProfileEcoV2>> = _profiles

    private val _success = MutableLiveData<Event2<Unit>>()
    val successEventLive: LiveData<Event2<Unit>> = _success

    // The state under the names the eco coaching screen reads it by.
    val loadState: LiveData<Boolean> get() = partnerAvailable
    val loadingState: LiveData<Boolean> get() = loading
    val selectedDate: LiveData<String?> get() = selectionLive
    fun onDateChanged(date: String?) = setSelection(date)

    private val _openProfiles = MutableLiveData<Event2<Unit>>()
    val availableSections: LiveData<Event2<Unit>> = _openProfiles
    fun openProfile() {
        _openProfiles.value = Event2(Unit)
    }

    fun loadProfiles() {
        if (_loading.value == true) return

        _loading.value = true

        val session = userSession.sessionId()
        val vin = userSession.getSelectedVehicle().vin

        viewModelScope.launch {
            val ecoProfiles = repository.getMelleDorProfiles(
                session = session,
                vin = vin
            )

            when (ecoProfiles) {
                is ApiResult.Success -> {
                    val profiles = ecoProfiles.data

                    val profilesDataResult = profiles.profiles.map {
                        async {
                            repository.getMelleDorProfile(
                                session = session,
                                vin = vin,
                                profileId = DSADF.dsadg("", ""),
                                profileName = it
                            )
                        }
                    }.awaitAll()

                    // A profile whose details could not be loaded is kept with its name only
                    val melleDorProfiles = profilesDataResult.mapIndexed { index, data ->
                        when (data) {
                            is ApiResult.Success -> {
                                data.data.toGetProfileEcoV2()
                            }

                            else -> {
                                ProfileEcoV2(
                                    name = profiles.profiles[index],
                                    iconId = 0L
                                )
                            }
                        }
                    }
                    _profiles.value = melleDorProfiles
                    _success.value = Event2(Unit)
                }

                else -> {
                    _error.value = Event2(Unit)
                }
            }
            _loading.value = false
        }
    }

    fun setSelection(id: String?) {
        id?.let {
            userSession.saveSelection(it)
            _selection.value = it
        }
    }

    fun partnerForVehicle(vehicleDetails: VehicleDetails?): LiveData<Boolean>? {
        val vin = vehicleDetails?.vehicle?.vin ?: return null

        val partnerByVin = repository.getPartnerByVin(vin).switchMap { partners ->
            return@switchMap availabilityForPartners(partners)
        }

        return partnerByVin
    }

    fun availabilityForPartners(partners: MarketplacePartnersEntity?): LiveData<Boolean>? {
        if (partners?.partners?.any { it.partnerID == MarketplaceModel.Partner.KIRI_BEV.id } == true) {
            val partnerByVin = repository.kiriBevDataLive.map { kiriBevData ->
                return@map kiriBevData != null
            }
            return partnerByVin
        }

        if (partners?.partners?.any { it.partnerID == MarketplaceModel.Partner.KIRI_PHEV.id } == true) {
            val partnerByVin = repository.getKiriPhevData().map { kiriPhevData ->
                return@map kiriPhevData != null
            }
            return partnerByVin
        }

        return null
    }
}
