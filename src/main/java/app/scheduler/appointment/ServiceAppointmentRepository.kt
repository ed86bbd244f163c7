/*
 * Talks to the dealer service-scheduling backend for one dealer site: it lists offered services,
 * fetches time segments, and books, updates, cancels and loads appointments, wrapping each outcome
 * in ApiResult. The dealer id comes from splitting the composite key at construction, and every
 * dealer-scoped request uses it. Service responses from getServiceList pile up in a shared list
 * that getCustomAppointment later searches to resolve an appointment's service ids, so the service
 * list should be loaded before a custom appointment is assembled. VolleyError, and in three
 * methods also ApiException2, becomes ApiResult.Failure, while other exceptions escape to the
 * caller.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.data.repository.ApiException2
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.locale.Units
import app.util.UnitConverter
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentParams
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import com.zaldetra.global.myuconnect.model.servicescheduler.SimpleCustomer
import com.zaldetra.global.myuconnect.model.servicescheduler.Slot
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentParamsEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence
import com.xtn.seapsdk.DSADF
import java.util.Date
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * A Repository to handle a Service Appointment including UI agnostic states and results
 * @param compositeKey is a combination of Dealer ID + Dealer Site ID
 */
class ServiceAppointmentRepository(
    private val compositeKey : String,
    private val brandCode : String = FcaApplication.getSession().brandCode,
    vin : String = FcaApplication.getSession().vehicle.vin,
    apiClient : GigyaAccountService = GigyaAccountRepository2(),
    private val api : VehicleRepository2 = FcaApplication.service,
) : AbstractServiceSchedulerRepository(brandCode, vin, apiClient, api) {

    /**
     * Gathers the data for an appointment summary by starting the customer profile, odometer and
     * vehicle fetches at once in the caller's scope and then waiting for all three; a failure in
     * any fetch is thrown from its await rather than turned into a Failure result.
     */
    private inner class AppointmentSummaryLoader {

        suspend fun load(scope: CoroutineScope): ApiResult.Success<AppointmentSummaryDetails> {
            val profileDeferred =
                scope.async { fetchCustomerProfile() }
            val odometerDeferred =
                scope.async { getOdometer() }
            val ossVehicleDeferred =
                scope.async { getOssVehicle() }

            val odometer = odometerDeferred.await()
            val profile = profileDeferred.await()
            val ossVehicleResponse = ossVehicleDeferred.await()

            // The odometer counts as estimated when the reading came from the remote source or has
            // no value at all; only a present, non-remote reading yields false.
            val isOdometerEstimated = odometer.isFromRemote || odometer.value == null
            val result = AppointmentSummaryDetails(
                profile,
                ossVehicleResponse,
                null,
                isOdometerEstimated,
            )
            return ApiResult.Success(result)
        }
    }

    /**
     * Shared across calls: getServiceList appends one response per service type to it,
     * findAvailableServicesFromId searches it, and the companion hands it out to the appointment
     * helpers.
     */
    private val serviceResponses: ArrayList<ServiceResponse> = ArrayList()

    // The repository's parts in the static forms its appointment helpers read them by
    companion object {
        fun getApi(repository: ServiceAppointmentRepository): VehicleRepository2 = repository.api

        fun getBrandCode(repository: ServiceAppointmentRepository): String = repository.brandCode

        fun getVin8(repository: ServiceAppointmentRepository): String = repository.vin

        fun getServiceResponses(repository: ServiceAppointmentRepository): ArrayList<ServiceResponse> = repository.serviceResponses
    }

    val dealerId : String
    private val siteId : String

    init {
        // The composite key must split into at least two pieces, or splitCompositeKey throws
        // IndexOutOfBoundsException and the repository cannot be constructed; pieces after the
        // second are dropped.
        val keys = splitCompositeKey()
        dealerId = keys[0] ?: DSADF.dsadg("", "")
        siteId = keys[1] ?: DSADF.dsadg("", "")
    }

    override suspend fun getServiceList(odometer : String): ApiResult<List<ServiceResponse?>> {
        return try {
            // Parsing goes through Double so a decimal reading is accepted and then truncated,
            // e.g. "12345.9" becomes 12345; a non-numeric string throws NumberFormatException,
            // which the VolleyError catch below does not handle.
            val odometerInKm = odometer.toDouble().toInt()
            val value = UnitConverter.parseNumber(odometerInKm.toString())
            val targetUnit = if (UnitConverter.getCurrentSystem() == Units.Measurement.System.METRIC) DSADF.dsadg("", "") else DSADF.dsadg("", "")

            // A null conversion result ends the call with a plain Failure before any network
            // request is made.
            val convertedOdometer = UnitConverter.convertUnit(value, targetUnit)?.value ?: return ApiResult.Failure()

            // One getServices request per service type runs concurrently; coroutineScope waits for
            // all of them, and if any throws, the others are cancelled and the exception reaches
            // the catch below.
            coroutineScope {
                serviceTypes().map { type ->
                    async {
                        val response = api.getServices(dealerId, convertedOdometer, type)
                        serviceResponses.add(response)
                    }
                }.awaitAll()
            }

            // succeeds as soon as one response offers at least one service
            if (serviceResponses.all {
                    // all over an empty list is true, so having no responses at all also yields
                    // Failure.
                    it.services.isNullOrEmpty()
            }) ApiResult.Failure()
            else ApiResult.Success(serviceResponses)
        } catch (vEx: VolleyError) {
            ApiResult.Failure(vEx)
        }

    }

    override suspend fun getAppointmentSlots(serviceList: List<Service>?, startDateTimeEpochSeconds: Long?, endDateEpochSeconds: Long?, timeFence: TimeFence, customAppointmentId: Long?): ApiResult<AppointmentDetails?> {
        return try {
            // Missing time bounds are turned into a VolleyError so they end up in the same Failure
            // branch as a network error.
            if (startDateTimeEpochSeconds == null || endDateEpochSeconds == null)
                throw VolleyError()

            // Service ids are joined with the default ", " separator and then rewritten by the
            // replace; a null service list sends null as the id string.
            val accumulatedServiceIdsString = serviceList?.map { it.id }?.joinToString()
                ?.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))

            val result = api.getTimeSegments(accumulatedServiceIdsString, dealerId, "$startDateTimeEpochSeconds", "$endDateEpochSeconds")
            ApiResult.Success(AppointmentDetails(dealerId, result, null, null))
        } catch (vEx: VolleyError) {
            ApiResult.Failure(vEx)
        }
    }

    override suspend fun getAppointmentSummary(serviceList: List<Service>): ApiResult<AppointmentSummaryDetails?> {
        return try {
            return coroutineScope {
                // Supervisors and the notes text load concurrently inside coroutineScope, so the
                // method returns only after both finish, even when the notes are never awaited.
                val supervisors = async {
                    api.getSupervisors(dealerId)
                }

                val text = async {
                    FcaApplication.getApiClient().getStaticData(RemoteConfigKeys.IMPORTANT_NOTES)
                }

                // A null supervisor response gives Success(null) rather than Failure; the notes
                // are awaited only when supervisors exist.
                val details = supervisors.await()?.let {
                    AppointmentSummaryDetails(SupervisorList(it), text.await(), null)
                }

                ApiResult.Success(details)
            }
        } catch (ex: Exception) {
            // Only VolleyError and ApiException2 become Failure; any other exception, coroutine
            // cancellation included, is rethrown.
            when (ex) {
                is VolleyError, is ApiException2 -> ApiResult.Failure(ex)
                else -> throw ex
            }
        }

    }

    override suspend fun cancelAppointment(appointmentId: String?, dealerId: String): ApiResult<Unit> {
        return try {
            // this.dealerId is the repository's own id from the composite key; the parameter named
            // dealerId shadows it and is sent as the last argument of the cancel request.
            if (this.dealerId.isNullOrEmpty()) {
                return ApiResult.Failure()
            } else {
                api.cancelServiceAppointment(brandCode, vin, this.dealerId, dealerId)
                ApiResult.Success(Unit)
            }

        } catch (vEx: VolleyError) {
            ApiResult.Failure(vEx)
        }

    }

    override suspend fun bookAppointment(dealerId: String?, params: BookOrUpdateAppointmentParams?, emeaMaseParams: BookOrUpdateAppointmentParamsEmeaMase?): ApiResult<BookOrUpdateAppointmentResponse> {
        // Booking needs the repository's dealer id and non-null params, otherwise it fails without
        // a request; the shared builder supplies the body and this lambda only picks the booking
        // endpoint.
        return  if (!this.dealerId.isNullOrEmpty() && params != null)
            bookOrUpdateAppointment(params) { bookingRequest ->
                api.bookServiceAppointment(vin, bookingRequest)
            } else {
           ApiResult.Failure()
        }
    }

    override suspend fun updateAppointment(appointmentId: String, dealerId: String?, params: BookOrUpdateAppointmentParams?, emeaMaseParams: BookOrUpdateAppointmentParamsEmeaMase?): ApiResult<BookOrUpdateAppointmentResponse> {
       // Same guard and builder as bookAppointment, but the lambda sends the body to the update
       // endpoint for appointmentId.
       return if (!this.dealerId.isNullOrEmpty() && params != null)
            bookOrUpdateAppointment(params) { bookingRequest ->
                api.updateServiceAppointment(appointmentId, vin, bookingRequest)
            }
        else {
            ApiResult.Failure()
        }
    }

    /**
     * Builds one request body for both booking and updating: name and email always come from the
     * freshly fetched profile, a phone in params overrides the profile's, and the caller-supplied
     * function then sends the body.
     */
    private suspend fun bookOrUpdateAppointment(params: BookOrUpdateAppointmentParams, bookingRequest : suspend  (BookOrUpdateAppointmentRequest) -> BookOrUpdateAppointmentResponse):
            ApiResult<BookOrUpdateAppointmentResponse> {
        return try {
            val profile = fetchCustomerProfile()
            val phone = params.phone ?: profile.phoneNumber
            val customer = SimpleCustomer(profile.firstName, profile.lastName, profile.email, phone)
            // A missing transportation option falls back to a fixed default code.
            val transportCode = params.transportationOptionCode ?: DSADF.dsadg("", "")

            val requestBody = BookOrUpdateAppointmentRequest(
                customer,
                params.customerConcernsInfo,
                params.advisorId,
                transportCode,
                params.scheduledTime,
                params.mileage,
                params.services,
                params.reminders,
                params.slotId,
                params.licensePlate)

            ApiResult.Success(bookingRequest(requestBody))

        } catch (e : Exception) {
            when (e) {
                is VolleyError, is ApiException2 -> ApiResult.Failure(e)
                else -> throw e
            }
        }
    }

    override suspend fun getCustomAppointment(partnerId: String?, appointmentId: String?): ApiResult<CustomAppointment?> {
        return try {
            // A missing dealer or appointment id is treated as no appointment, Success(null), not
            // as an error.
            if (dealerId.isNullOrBlank() || appointmentId == null)
                return ApiResult.Success(null)

            coroutineScope {
                val appointment = async { api.getCustomServiceAppointment(dealerId = dealerId, bookingId = appointmentId) }
                // This deferred awaits the appointment first, so the two fetches run one after the
                // other; ids are matched only against responses already stored by getServiceList,
                // so without a prior service list the details come out empty.
                val availableServicesDeferred = async {
                    val appServiceIds = appointment.await()?.serviceIds
                    val availableServices = findAvailableServicesFromId(appServiceIds)
                    availableServices
                }

                val availableServices = availableServicesDeferred.await()
                val appointmentResponse = appointment.await()
                // A null appointment response leaves the result null; otherwise the booked slot is
                // looked up by the scheduled time's string form and is null when no slot has that
                // key.
                val assemble = appointmentResponse?.copy(serviceDetails = availableServices,
                    bookedSlot = findSlot(appointmentResponse.scheduledTime.toString())
                )

                ApiResult.Success(assemble)
            }

        } catch (ex : Exception) {
            when (ex)  {
                is VolleyError, is ApiException2 -> return ApiResult.Failure(ex)
                else -> throw ex
            }
        }
    }

    override suspend fun getAppointments(): ApiResult<GetServiceAppointmentResponse> {
        return try {
            val appointmentResponse = api.getServiceAppointments(brandCode, vin)

            // Keeps only appointments scheduled now or later, reading scheduledTime as epoch
            // milliseconds: one a millisecond in the past is dropped, one at the current instant
            // is kept. A null time throws inside the try and drops that appointment.
            val filtered = appointmentResponse.appointments?.filter { appointment ->
                try {
                    val appointDate = Date(appointment.scheduledTime!!)
                    val currentDate = Date(System.currentTimeMillis())
                    val isAppointmentDateValid = appointDate.compareTo(currentDate) >= 0
                    if (isAppointmentDateValid) true else false
                } catch (e : Exception) {
                    false
                }
            }
            ApiResult.Success(appointmentResponse.copy(appointments = filtered))

        } catch (e : Exception) {
            // Unlike the booking methods, only VolleyError becomes Failure here; ApiException2 is
            // rethrown.
            when (e)  {
                is VolleyError -> return ApiResult.Failure(e)
                else -> throw e
            }
        }
    }

    /**
     * Returns the time of the slot stored under serviceItem, or null when the slot map, the key or
     * the slot is missing.
     */
    override fun getServiceStatus(serviceItem: String?): Number? {
        val slot = slotsByTime?.get(serviceItem)
        return slot?.time
    }

    /** The groups the dealer's services are asked for, in the order the service list shows them. */
    private fun serviceTypes(): List<ServiceType> = ServiceType.entries

    /** The services of the fetched responses whose ids are among [serviceIds]. */
    private fun findAvailableServicesFromId(serviceIds: List<String>?): List<Service> =
        serviceResponses.flatMap { it.services.orEmpty() }.filter { serviceIds?.contains(it.id) == true }

    private fun splitCompositeKey(): List<String> {
        // Splits on the fixed separator and keeps exactly the first two pieces: dealer id first,
        // site id second.
        return compositeKey.split(DSADF.dsadg("", "")).let { listOf(it[0], it[1]) }
    }

    /**
     * Public lookup of a slot by its key in slotsByTime; getCustomAppointment passes the scheduled
     * time as that key.
     */
    fun findSlot(slotId: String) : Slot? {
        val dictionary = slotsByTime
        return dictionary?.get(slotId)
    }
}
