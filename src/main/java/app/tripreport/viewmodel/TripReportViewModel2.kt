/*
 * Holds trip report settings state as StateFlows that screens collect. loadSettings reads the user
 * and the selected vehicle from userSession and raises the loading flag. It then fetches on
 * viewModelScope and publishes either the fetched settings or fixed defaults, and lowers the flag
 * afterwards. The publish methods only store values that screens pass in, so screens that share
 * this view model can exchange data through its flows. updatedSettingsFlow holds a plain nullable
 * pair and is reset with clearUpdatedSettings.
 */
package app.tripreport.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.service.TripReportRepository
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.TripReportV2Settings
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2UpdatedSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TripReportViewModel2(
    private val tripReportRepository: TripReportRepository? = FcaApplication.tripReportModule()?.tripReportRepository()
) : ViewModelBase(){


    /**
     * True from a loadSettings call until its coroutine finishes; overlapping calls share this
     * single flag.
     */
    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState.asStateFlow()

    /** [loadingState] under the name the driving report screen collects it by. */
    val isLoadingState: StateFlow<Boolean> get() = loadingState

    // first string Pair Flow
    private val _firstStringPair = MutableStateFlow<Event2<Pair<String, String>>?>(null)
    val firstStringPairFlow: StateFlow<Event2<Pair<String, String>>?> = _firstStringPair.asStateFlow()

    // second string Pair Flow
    private val _secondStringPair = MutableStateFlow<Event2<Pair<String, String>>?>(null)
    val secondStringPairFlow: StateFlow<Event2<Pair<String, String>>?> = _secondStringPair.asStateFlow()

    // string settings result Pair flow
    private val _settingsResult = MutableStateFlow<Event2<Pair<String?, TripReportV2Settings>>?>(null)
    val settingsResultFlow: StateFlow<Event2<Pair<String?, TripReportV2Settings>>?> = _settingsResult.asStateFlow()

    // updated string Pair Flow
    private val _updatedStringPair = MutableStateFlow<Event2<Pair<String, String>>?>(null)
    val updatedStringPairFlow: StateFlow<Event2<Pair<String, String>>?> = _updatedStringPair.asStateFlow()

    // settings update Pair Flow
    private val _settingsUpdate = MutableStateFlow<Event2<Pair<String, TripReportV2Settings>>?>(null)
    val settingsUpdateFlow: StateFlow<Event2<Pair<String, TripReportV2Settings>>?> = _settingsUpdate.asStateFlow()

    // updated settings Pair Flow
    private val _updatedSettings = MutableStateFlow<Pair<String, TripReportV2UpdatedSettings>?>(null)
    val updatedSettingsFlow: StateFlow<Pair<String, TripReportV2UpdatedSettings>?> = _updatedSettings.asStateFlow()

    fun publishStringPair(first: String, second: String) {
        _updatedStringPair.value = Event2(Pair(first, second))
    }

    fun publishSettings(pair: Pair<String, TripReportV2Settings>) {
        _settingsUpdate.value = Event2(pair)
    }

    fun loadSettings(settingsType: String?) {
        // vin and userId are read synchronously, before the coroutine starts, so a vehicle change
        // during the fetch does not affect this request.
        val vin = userSession.getSelectedVehicle().vin

        val userId = userSession.userId()
        _loadingState.value=true
        viewModelScope.launch {
            // With no repository, result is null and falls into the empty else branch, so
            // settingsResultFlow keeps its previous value and only the loading flag is reset.
            val result = if (settingsType == null) {
                // if settingsType null call getTripReportSummarySettings
                tripReportRepository?.fetchTripReportSettingsById(userId, vin)
            } else {
                tripReportRepository?.fetchTripReportSettings(userId, vin, settingsType)
            }

            when (result) {
                is ApiResult.Success<*> -> {
                    // settingsType is echoed back, null for the summary request, so a collector
                    // can tell which request this result answers.
                    _settingsResult.value = Event2(Pair(settingsType, result.value as TripReportV2Settings))
                }
                is ApiResult.Failure<*> -> {
                    // A failed fetch still emits settings: both flags false, both numbers 0.0 and
                    // a null last field.
                    val defaultSettings = TripReportModel.TripReportV2Settings(false, false, 0.0, 0.0, null)
                    _settingsResult.value = Event2(Pair(settingsType, defaultSettings))
                }
                else -> {
                }
            }
            // Runs after every handled outcome, including the no-repository case.
            _loadingState.value=false

        }
    }

    fun publishUpdatedSettings(tripType:String?,tripData: TripReportModel.TripReportV2Data?) {
        // A pair is emitted only when both arguments are non-null; otherwise the flow is set to
        // null. For example, a null tripData clears any earlier value.
        _updatedSettings.value = if(tripType!=null && tripData!=null) {
            Pair(tripType,TripReportV2UpdatedSettings(tripData.isBusinessTrip,tripData.isFavouriteTrip,tripData.cost))
        } else null
    }

    fun clearUpdatedSettings(){
        // A StateFlow replays its last value to new collectors, so this null stops a later screen
        // from receiving an earlier trip's settings.
        _updatedSettings.value=null
    }
}
