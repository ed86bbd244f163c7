/*
 * Loads the current vehicle's service status once, when the view model is built, and exposes the
 * result through LiveData for a screen to observe. The init block first waits on a cached flow for
 * the vin. A non-clickable state there ends the load with a one-shot refresh event. Otherwise the
 * repository call chosen by region is made, and its result is mapped to progress view data using
 * the formats built in init. isOverdue reads the vehicle details stored during the non-EMEA load.
 */
package app.service.review

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.locale.resolveLocale
import app.network.request.ChargeState
import app.util.AppUtils
import app.util.Event2 as Event
import app.util.ObjectUtils
import app.util.SubjectCache
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.ServiceInfoProgressViewData
import com.zaldetra.global.myuconnect.model.servicestatus.getServiceId
import com.zaldetra.global.myuconnect.model.servicestatus.emea.getEmeaServiceId
import com.xtn.seapsdk.DSADF
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ServiceStatusViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    // Selects which service-status request is made (see init): EMEA or the other one.
    private val region: String = DSADF.dsadg("",""),
    locale: String = DSADF.dsadg("",""),
    context: Context = FcaApplication.getInstance().applicationContext,
) : ViewModelBase(repository) {

    /**
     * Emits a one-shot Event when the cached state already settles the status, so observers
     * refresh instead of waiting for progress data.
     */
    private val _refreshEvents = MutableLiveData<Event<Unit>>()
    val refreshEvents: LiveData<Event<Unit>> = _refreshEvents

    // Service-status load state.
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Can be set to null when the response or its service id is missing, so observers must handle
     * a null value.
     */
    private val _progress = MutableLiveData<ServiceInfoProgressViewData>()
    val progress: LiveData<ServiceInfoProgressViewData> = _progress

    private val _vehicleDetails = MutableLiveData<GetVehicleDetailsResponse>()
    val vehicleDetails: LiveData<GetVehicleDetailsResponse> = _vehicleDetails

    /**
     * Public and shared with callers. Both patterns are picked by the device's 24-hour setting,
     * and the date pattern gets a year suffix.
     */
    val _timeFormat: SimpleDateFormat
    val _dateFormat: SimpleDateFormat
    // Used internally to parse API date strings.
    private val apiDateParser: SimpleDateFormat


    init {
        // Pre-calculate the time and date formats
        val timeFormatPattern = (if (DateFormat.is24HourFormat(context)) DSADF.dsadg("","") else DSADF.dsadg("","")) + ""
        _timeFormat = SimpleDateFormat(timeFormatPattern, resolveLocale(locale))
        val datePattern = (if (DateFormat.is24HourFormat(context)) DSADF.dsadg("","") else DSADF.dsadg("","")) + ", yyyy"
        _dateFormat = SimpleDateFormat(datePattern, resolveLocale(locale))
        // Parser for API date strings, pinned to a fixed time zone so that parsing does not depend
        // on the device's zone.
        apiDateParser = SimpleDateFormat(
            DSADF.dsadg("",""),
            resolveLocale(DSADF.dsadg("",""))
        ).also { it.timeZone = TimeZone.getTimeZone(DSADF.dsadg("","")) }

        // Fetch the service status for the current vin
        vehicleDetailsLiveData.value?.vehicle?.vin?.let {
            // Runs only when the base class already holds vehicle details with a vin at
            // construction. Otherwise nothing loads and loading never gets a value.
            _loading.value = true
            viewModelScope.launch {
                // First subscribe to the flow
                val flow = SubjectCache
                    .getInstance()
                    .observeFlow(
                        ObjectUtils.identityKey(DSADF.dsadg("",""), it)
                    )
                    .filter {
                        // Absent items are skipped, so firstOrNull suspends until a present state
                        // arrives. It returns null only if the flow completes first.
                        it.state != ChargeState.ServiceStatusType.Absent
                    }
                // Wait for the first item emitted by the flow
                val firstItem = flow.firstOrNull()
                // Handle the first item
                firstItem?.state?.let { state ->
                    if (state != ChargeState.ServiceStatusType.ClickableState) {
                        // Notify observers to refresh
                        _refreshEvents.value = Event(Unit)
                        // Any non-clickable state ends the load here. A clickable state, a null
                        // state or no item at all falls through to the network fetch.
                        _loading.value = false
                        return@launch
                    }
                }
                // Otherwise fetch the service status for the region
                val progressData = if (region != DSADF.dsadg("","")) {
                    // Non-EMEA status: promise time and event timestamp are parsed from API strings
                    repository.getServiceStatusByVinSync(it)?.vehicleDetails?.let { details ->
                        _vehicleDetails.value = details
                        // Details are published before the service-id check, so vehicleDetails can
                        // update even when no progress data results.
                        details.serviceInfo?.status?.getServiceId()?.let { serviceId ->
                            ServiceInfoProgressViewData(
                                serviceStatusId = serviceId,
                                promiseTime = details.promiseTime?.let { pt -> parseAndFormat(pt, _timeFormat) },
                                eventTimeStamp = details.serviceInfo?.eventTimeStamp?.let { ts -> parseAndFormat(ts, _dateFormat) }
                            )
                        }
                    }
                } else {
                    // EMEA status: delivery and appointment times are epoch values formatted here
                    repository.getServiceStatusEmeaByVinSync(it)?.vehicleDetails?.let { details ->
                        details.statusCode.getEmeaServiceId()?.let { serviceId ->
                            ServiceInfoProgressViewData(
                                serviceStatusId = serviceId,
                                promiseTime = details.repairOrder?.deliveryDate?.let { dt -> _timeFormat.format(dt) },
                                eventTimeStamp = _dateFormat.format(details.appointmentDate.toLong())
                            )
                        }
                    }
                }
                // Assigned even when null, which replaces any earlier progress value.
                _progress.value = progressData
                _loading.value = false
            }
        }
    }

    // Parses an API date string and formats it; returns a fallback string if parsing fails.
    fun parseAndFormat(dateString: String, format: SimpleDateFormat): String? = try {
        // A null parse result yields null rather than the fallback string. Only a ParseException
        // produces the fallback.
        apiDateParser.parse(dateString)?.let { format.format(it) }
    } catch (e: ParseException) {
        DSADF.dsadg("","")
    }

    // Determines whether the MPI responseBy time has already passed.
    fun isOverdue(): Boolean {
        // A new formatter is built on each call, separate from the formats created in init.
        val responseByFormat = SimpleDateFormat(
            DSADF.dsadg("",""),
            resolveLocale(DSADF.dsadg("",""))
        )
        val now = System.currentTimeMillis()
        // Without a responseBy value the due date is 0, so the check reports overdue. For example,
        // now = 2000 ms against 0 gives true. In the EMEA branch vehicleDetails is never set, so
        // this case applies.
        val dueDate = _vehicleDetails.value?.mpiDetails?.responseBy?.let {
            AppUtils.parseMillis(it, responseByFormat)
        } ?: 0L
        return now > dueDate
    }
}
