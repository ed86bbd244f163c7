package app.scheduler.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.locale.resolveLocale
import app.util.AppUtils
import app.util.Event2
import app.vehicle.viewmodel.ViewModelBase
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenancePlansResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceServiceDetail
import com.xtn.seapsdk.DSADF
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for the maintenance screen: loads the recommended maintenance
 * together with the odometer into a [MaintenanceServiceDetail], and exposes
 * the last service date and the reminder warning flag.
 */
class MaintenanceViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    private val ioDispatcher8: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository) {

    private val _serviceDetail = MutableLiveData<MaintenanceServiceDetail>()
    var hasLoaded = false
    val serviceDetail: LiveData<MaintenanceServiceDetail> = _serviceDetail

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _event = MutableLiveData<Event2<Unit>>()
    val event: LiveData<Event2<Unit>> = _event

    val dateLabel: LiveData<String?> = createUrlTokenLiveData()

    private val _lastServiceDate = MutableLiveData<String>()
    val lastServiceDate: LiveData<String> = _lastServiceDate

    private val _warning = MutableLiveData<Boolean>()
    val warning: LiveData<Boolean> = _warning
    var reminderChecked: Boolean = false

    /** The vehicle's image URL (what [dateLabel] loads), the last service date and the reminder warning, as the maintenance tab reads them. */
    val vehicleImageUrl: LiveData<String?>
        get() = dateLabel

    val serviceDate: LiveData<String>
        get() = lastServiceDate

    val alert: LiveData<Boolean>
        get() = warning
    /**
     * Loading starts as soon as the view model is built, so the vehicle fields are read once from
     * the session here. The loading flag is set synchronously before the coroutine starts, so
     * observers see it before any result arrives.
     */
    init {
        val brandCode = userSession.currentVehicle().brandCode
        val year = userSession.currentVehicle().year
        val model = userSession.currentVehicle().model
        val vin = userSession.currentVehicle().vin
        val vin1 = vehicleDetailsLiveData.value?.vehicle?.vin
        // When the VIN in vehicleDetailsLiveData equals a fixed string, a fixed market value
        // replaces the current vehicle's market.
        val market = if (vin1 == DSADF.dsadg("", "")) DSADF.dsadg("", "") else userSession.currentVehicle().market
        val language: String = resolveLocale(DSADF.dsadg("", "")).language
        _loading.value = true
        viewModelScope.launch {
            // Null brand, model and market are sent as empty strings. The outcome of the combined
            // request decides between the failure branch and loading history and reminders.
            when (val maintenanceRecommended = fetchMaintenanceDetail(market.orEmpty(), language, brandCode.orEmpty(), model.orEmpty(), year.toString())) {
                !is ApiResult.Success -> {
                    // Error handled inside fetchMaintenanceDetail
                    _serviceDetail.postValue(null)
                    _event.postValue(Event2(Unit))
                }
                else -> {
                    // The value is set directly on the main-thread scope, so findPlanByTitle can
                    // see the new detail right away.
                    _serviceDetail.value = maintenanceRecommended.data
                    try {
                        val serviceHistoryResponse =
                            repository.getServiceHistory(userSession.userId(), vin)
                        // Dates are parsed as epoch milliseconds and sorted ascending, so the last
                        // entry is the most recent service. An empty history gives a null date and
                        // the fixed fallback text. A non-numeric date throws and ends in the catch
                        // below.
                        val serviceHistory = serviceHistoryResponse?.serviceHistory.orEmpty()
                            .sortedBy { it.date.toLong() }
                        val loadLast = serviceHistory.lastOrNull()?.date
                        val d = loadLast?.let { Date(it.toLong()) }
                        val lastServiceDateStr = if (d != null) AppUtils.createDateFormatDefault().format(d) else DSADF.dsadg("", "")
                        _lastServiceDate.postValue(lastServiceDateStr)
                        // The notification list is read on the injected dispatcher, which is why
                        // values are posted rather than set.
                        withContext(ioDispatcher8) {
                            val reminderList = repository.loadNotificationList(userSession.userId())
                            val reminder =
                                reminderList?.firstOrNull { it.vin == vin && it.eventName == DSADF.dsadg("", "") }
                            if (reminder != null) {
                                // Warning is shown for reminders from the last seven days
                                val isOld = reminder.timestamp <= System.currentTimeMillis() - 86400L* 1000 * 7
                                // The window is 604,800,000 ms. Taken together, the two checks
                                // make the warning true only when the timestamp is strictly after
                                // the cutoff: a reminder three days old gives true, one exactly
                                // seven days old gives false.
                                val isWeeklyRecent = reminder.timestamp >= System.currentTimeMillis() - 86400L* 1000 * 7
                                _warning.postValue(isWeeklyRecent && !isOld)
                            }
                        }
                    } catch (ex: Exception) {
                        // Any failure while loading history or reminders shows the fallback date.
                        // The already published service detail and any posted warning stay as they
                        // are.
                        _lastServiceDate.postValue(DSADF.dsadg("", ""))
                    }

                }
            }
            // Reached after both branches, so the spinner clears whether the request failed or
            // succeeded.
            _loading.postValue(false)
        }
    }

    fun findPlanByTitle(title: String?): MaintenancePlansResponse? {
        // Returns null before loading finishes, after a failure, or when no plan title matches.
        return serviceDetail.value?.maintenanceRecommendedResponse?.maintenancePlans?.firstOrNull { it.title == title }
    }

    // Function to perform the asynchronous API calls and return the results
    private suspend fun fetchMaintenanceDetail(
        market: String,
        language: String,
        brandCode: String,
        model: String,
        year: String
    ): ApiResult<MaintenanceServiceDetail> {
        // Only VolleyError becomes a Failure. Any other exception propagates to the launching
        // coroutine.
        return try {
            // Maintenance and odometer requests run in parallel. If either throws, the scope
            // cancels the other and rethrows the error.
            coroutineScope {  // Ensure both async calls are properly scoped
                val maintenanceDeferred = async { repository.getMaintenanceRecommended(market, language, brandCode, model, year) }
                val odometerDeferred = async { repository.getOdometer(userSession.userId(), userSession.currentVehicle().vin) }
                val maintenanceRecommended = maintenanceDeferred.await()
                val odometerDetail = odometerDeferred.await()
                // The detail is built only when both calls succeed.
                ApiResult.Success(MaintenanceServiceDetail(maintenanceRecommended, odometerDetail))
            }
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }
}
