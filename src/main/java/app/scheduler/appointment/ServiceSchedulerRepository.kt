/*
 * Runs the service scheduler's remote operations for one account and vehicle through
 * VehicleRepository2 and wraps the outcomes in ApiResult values. The helpers that call the API
 * directly first get an access token from fetchToken. That method caches the token and its expiry
 * in this instance, so all of the instance's requests share one token until it lapses. The OSS
 * vehicle is also cached after its first load, and this class never clears it. The public
 * overrides hand off to private helpers, which return a causeless Failure without any request when
 * required ids or params are null. The helpers catch VolleyError, and some also catch
 * ApiException2, while other exceptions are rethrown.
 */
package app.scheduler.appointment

import app.data.repository.ApiException2
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.locale.Units
import app.util.UnitConverter
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.Appointment
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentParams
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.SimpleCustomer
import com.zaldetra.global.myuconnect.model.servicescheduler.Slot
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentParamsEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence
import com.xtn.seapsdk.DSADF
import kotlin.properties.Delegates
import kotlinx.coroutines.coroutineScope

open class ServiceSchedulerRepository(private val clientKey: String, private val userAccountId: String = FcaApplication.getSession().getUserId(), private val vehicleVin: String = FcaApplication.getSession().getSelectedVehicle().vin, gigyaAccountService: GigyaAccountService = GigyaAccountRepository2(), val apiService: VehicleRepository2 = FcaApplication.vehicleRepository()) :
    AbstractServiceSchedulerRepository(userAccountId, vehicleVin, gigyaAccountService, apiService) {
    /**
     * This is assigned only after tokenExpiry, and only in fetchToken, so a non-null value means
     * an expiry has already been set.
     */
    private var cachedToken: String? = null
    /**
     * This is set by the first successful getOssVehicle call and returned on every later call.
     * Nothing in this class resets it, so changed vehicle data needs a new instance.
     */
    private var cachedVehicle: OssVehicleResponse? = null
    /**
     * Delegates.notNull throws IllegalStateException if this is read before the first token
     * refresh assigns it. fetchToken reads it only after finding a cached token.
     */
    private var tokenExpiry by Delegates.notNull<Long>()

    /** The account and the vehicle that the scheduler's paths name first, as its helpers read them. */
    val brand: String get() = userAccountId
    val vin9: String get() = vehicleVin

    /** The free slots of the shown day by their slot id. */
    private val slotsById: Map<String, Slot>? get() = slotsByTime?.values?.associateBy { it.slotId.toString() }

    // The mileage is converted to imperial units before the services are requested
    private suspend fun loadServices(mileage: String): ApiResult<List<ServiceResponse>?> =
        try {
            val milage = UnitConverter.parseNumber(mileage)
            val unitName = if (UnitConverter.system == Units.UnitSystem.System.METRIC) {
                DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
            val convertedMilage = UnitConverter.convertUnit(
                milage,
                unitName,
                system = Units.UnitSystem.System.IMPERIAL
            )?.value
            // A failed conversion gives a Failure with no cause and sends no request. Only
            // VolleyError is caught here, so any other exception reaches the caller.
            if (convertedMilage == null) {
                ApiResult.Failure()
            } else {
                ApiResult.Success(apiService.remoteApi.getServices(userAccountId, vehicleVin, this@ServiceSchedulerRepository.fetchToken(), convertedMilage))
            }
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }

    /**
     * This is internal so other scheduler helpers can reuse the cached vehicle with a token they
     * already hold. The token is used only when no vehicle is cached yet.
     */
    internal suspend fun fetchOssVehicle(token: String): OssVehicleResponse =
        cachedVehicle ?: apiService.remoteApi.getOssVehicle(userAccountId, vehicleVin, token).also { cachedVehicle = it }
    private suspend fun loadOssVehicle(): OssVehicleResponse = fetchOssVehicle(fetchToken())
    private suspend fun loadAppointmentDetails(services: List<Service>?, from: Long?, to: Long?): ApiResult<AppointmentDetails?> {
        // Missing inputs are signalled by throwing VolleyError, which getAppointmentSlots catches
        // and turns into a Failure. Any other caller would see the exception.
        if (services == null || from == null || to == null) {
            throw VolleyError()
        }
        // One token serves both the dealer lookup and the slot load handed to
        // appointmentDetailsLoader.
        val token2 = fetchToken()
        val dealer = apiService.requestDealerAppointments(services, token2)
        // A missing dealer, or a dealer without an id, is not an error: it yields Success(null)
        // and no slots are loaded.
        val departmentId = dealer?.id?.toString() ?: return ApiResult.Success(null)
        // coroutineScope gives appointmentDetailsLoader a scope bound to this call. This function
        // therefore returns only after any coroutines started there finish, and a failing child
        // cancels its siblings.
        return coroutineScope { appointmentDetailsLoader(this@ServiceSchedulerRepository, departmentId, token2, from, to) }
    }

    private suspend fun fetchAppointmentSummary(services: List<Service>): ApiResult<AppointmentSummaryDetails?> = coroutineScope {
        SummaryCoroutine(this@ServiceSchedulerRepository, services)()
    }

    private suspend fun loadAppointmentSummary(services: List<Service>): ApiResult<AppointmentSummaryDetails?> = try {
        fetchAppointmentSummary(services)
    } catch (e: Exception) {
        // Any other exception, including CancellationException, is rethrown, so coroutine
        // cancellation is not reported as a failed result.
        if (e is VolleyError || e is ApiException2) {
            ApiResult.Failure(e)
        } else {
            throw e
        }
    }

    private suspend fun cancelAppointmentInternal(appointmentId: String?, status: String): ApiResult<Unit?> =
        try {
            // A null id fails at once, without fetching a token or calling the API.
            if (appointmentId != null) {
                val fetchToken = fetchToken()
                apiService.cancelAppointment(userAccountId, vehicleVin, appointmentId, status, fetchToken)
                ApiResult.Success(Unit)
            } else {
                ApiResult.Failure()
            }
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }

    suspend fun bookNaftaAppointment(
        id: String,
        appointmentId: String?,
        naftaBookAppointmantParams: NaftaBookAppointmantParams?
    ): ApiResult<BookOrUpdateAppointmentResponse?> {
        // Both the appointment id and the params are required. Otherwise a Failure with no cause
        // is returned and nothing is sent.
        if (appointmentId != null && naftaBookAppointmantParams != null) {
            return bookNaftaWithRequest(naftaBookAppointmantParams, BookAppointmentCoroutine(this@ServiceSchedulerRepository, id, appointmentId))
        }

        return ApiResult.Failure()
    }

    // Books with the known customer id when the profile e-mail resolves to one, else with the profile's contact data
    private suspend fun bookWithRequest(params: BookOrUpdateAppointmentParams, tenantid: suspend (BookOrUpdateAppointmentRequest, String) -> BookOrUpdateAppointmentResponse): ApiResult<BookOrUpdateAppointmentResponse?> = try {
        // The profile is read before the token, and that one token is reused for the customer-id
        // lookup and for the booking call passed in as tenantid.
        val fetchCustomerProfile = fetchCustomerProfile()
        val fetchToken = fetchToken()
        val emailId = fetchCustomerProfile.email?.let { fetchCustomerId(it, fetchToken) }
        // If the profile e-mail resolves to an id, only that id is sent, in the fifth position,
        // with name, e-mail and phone left null. If there is no e-mail, or the lookup returns
        // null, the first name, last name, e-mail and phone are sent instead.
        ApiResult.Success(
            tenantid(
                BookOrUpdateAppointmentRequest(
                    customer = if (emailId != null) SimpleCustomer(null, null, null, null, emailId) else SimpleCustomer(
                        fetchCustomerProfile.firstName,
                        fetchCustomerProfile.lastName,
                        fetchCustomerProfile.email,
                        fetchCustomerProfile.phoneNumber
                    ),
                    params.customerConcernsInfo,
                    params.advisorId,
                    params.transportationOptionCode,
                    params.scheduledTime,
                    params.mileage,
                    params.services,
                    params.reminders,
                    params.slotId,
                    params.licensePlate
                ),
                fetchToken
            )
        )
    } catch (e: Exception) {
        if (e is VolleyError || e is ApiException2) {
            ApiResult.Failure(e)
        } else {
            throw e
        }
    }

    private suspend fun bookNaftaWithRequest(params: NaftaBookAppointmantParams, tenantid: suspend (NaftaBookAppointmantParams, String) -> BookOrUpdateAppointmentResponse): ApiResult<BookOrUpdateAppointmentResponse?> =
        try {
            val token = fetchToken()
            // Only scheduledTime and reminders are copied into a fresh NaftaBookAppointmantParams,
            // so no other field of params reaches tenantid.
            ApiResult.Success(
                tenantid(
                    NaftaBookAppointmantParams(
                        params.scheduledTime,
                        params.reminders
                    ), token
                )
            )
        } catch (e: Exception) {
            if (e is VolleyError || e is ApiException2) ApiResult.Failure(e) else throw e
        }

    private suspend fun bookAppointmentForVehicle(vin: String, id: String?, bookOrUpdateAppointmentParams: BookOrUpdateAppointmentParams?, bookOrUpdateAppointmentParamsEmeaMase: BookOrUpdateAppointmentParamsEmeaMase?): ApiResult<BookOrUpdateAppointmentResponse?> {
        if (id != null && bookOrUpdateAppointmentParams != null) {
            return bookWithRequest(bookOrUpdateAppointmentParams, BookingRequestLambda(this@ServiceSchedulerRepository, vin, id))
        }
        return ApiResult.Failure()
    }

    // Missing ids are taken from the matching appointment, or else from the earliest scheduled one
    private suspend fun fetchCustomAppointment(departmentId: String?, appointmentId: String?): ApiResult<CustomAppointment?> =
        try {
            val fetchToken = this@ServiceSchedulerRepository.fetchToken()
            var departmentId = departmentId
            var appointmentId = appointmentId
            // If either id is missing, both are replaced from the chosen appointment. A
            // departmentId that was passed in is therefore dropped when appointmentId is null.
            if (departmentId == null || appointmentId == null) {
                val response = apiService.remoteApi.getServiceAppointments(userAccountId, vehicleVin, fetchToken)
                val appointment: Appointment? = appointmentId?.let { id ->
                    response.appointments?.find { it.appointmentId == id }
                }
                // Example: with appointments A1 at time 100 and A2 at 200, appointmentId A2 picks
                // A2 and its department. An unknown id such as A9, or a null id, falls back to A1,
                // the earliest scheduled.
                val minByOrNull = appointment ?: response.appointments?.minByOrNull { it.scheduledTime!!.toLong() }
                departmentId = minByOrNull?.departmentId
                appointmentId = minByOrNull?.appointmentId
            }
            if (departmentId != null && appointmentId != null) {
                AppointmentAssembler(
                    this@ServiceSchedulerRepository,
                    appointmentId,
                    departmentId,
                    fetchToken
                ).assemble()
            } else {
                // An empty or absent appointment list leaves both ids null, and this is reported
                // as Success(null), not as a Failure.
                ApiResult.Success(null)
            }
        } catch (e: Exception) {
            if (e is VolleyError || e is ApiException2) {
                ApiResult.Failure(e)
            } else {
                throw e
            }
        }

    private suspend fun fetchServiceAppointment(): ApiResult<GetServiceAppointmentResponse?> = try {
        ApiResult.Success(this@ServiceSchedulerRepository.apiService.remoteApi.getServiceAppointments(this@ServiceSchedulerRepository.userAccountId, this@ServiceSchedulerRepository.vehicleVin, this.fetchToken()))
    } catch (e: Exception) {
        // Only VolleyError is caught here; ApiException2 and any other exception propagate to the
        // caller.
        if (e is VolleyError) ApiResult.Failure(e) else throw e
    }
    /**
     * This finds the slot with the given id among the shown day's slots and returns its time. A
     * null id, a null slot map or an unknown id all give null. slotsById is rebuilt from
     * slotsByTime on every read, so each lookup sees the current slots.
     */
    override fun getServiceStatus(ossServiceId: String?): Number? = ossServiceId?.let { lookupId ->
        slotsById?.get(lookupId)
    }?.time
    /**
     * This uses the same per-read map as getServiceStatus, so it returns null while slotsByTime is
     * null or has no slot with this id.
     */
    fun getSlot(id: String): Slot? = slotsById?.get(id)

    /** The dealer's customer id of the profile e-mail [email], looked up once. */
    private suspend fun fetchCustomerId(email: String, token: String): String? = searchVin(token, email)

    // Reuses the cached token until it expires
    suspend fun fetchToken(): String {
        val existing = cachedToken
        // Example: a token issued with expiresIn 3600 sets tokenExpiry to now plus 3,600,000 ms.
        // It is returned unchanged until the clock passes that instant, and then a new token is
        // requested.
        if (existing != null && tokenExpiry >= System.currentTimeMillis()) {
            return existing
        }
        val refreshed = apiService.remoteApi.getToken(clientKey).run {
            // expiresIn is read as seconds and scaled to milliseconds. tokenExpiry is written
            // before cachedToken, so whenever cachedToken is non-null an expiry has been set.
            tokenExpiry = ((expiresIn?.times(1000)!!) + System.currentTimeMillis())
            cachedToken = accessToken
            accessToken
        }
        return refreshed
    }

    override suspend fun getServiceList(mileage: String): ApiResult<List<ServiceResponse>?> =
        loadServices(mileage)
    override suspend fun getOssVehicle(): OssVehicleResponse = loadOssVehicle()
    /**
     * Both API errors and the VolleyError that loadAppointmentDetails throws for null inputs are
     * caught here, and each becomes a Failure.
     */
    override suspend fun getAppointmentSlots(services: List<Service>?, from: Long?, to: Long?, timeFence: TimeFence, time: Long?): ApiResult<AppointmentDetails?> =
        try {
            loadAppointmentDetails(services, from, to)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }

    override suspend fun getAppointmentSummary(status: List<Service>): ApiResult<AppointmentSummaryDetails?> { return loadAppointmentSummary(status) }
    override suspend fun cancelAppointment(id: String?, listener: String): ApiResult<Unit?> { return cancelAppointmentInternal(id, listener) }
    /**
     * A null id or null params returns a Failure without a request. Otherwise the booking runs
     * through bookWithRequest with the BookOrUpdateAppointment call.
     */
    override suspend fun bookAppointment(id: String?, bookOrUpdateAppointmentParams: BookOrUpdateAppointmentParams?, listener: BookOrUpdateAppointmentParamsEmeaMase?): ApiResult<BookOrUpdateAppointmentResponse?> {
        if (id != null && bookOrUpdateAppointmentParams != null) {
            return bookWithRequest(bookOrUpdateAppointmentParams, BookOrUpdateAppointment(this@ServiceSchedulerRepository, id))
        }
        return ApiResult.Failure()
    }
    /**
     * This passes its id through as the vin of bookAppointmentForVehicle and appointmentId as the
     * id it checks. A null appointmentId or null params therefore gives a Failure.
     */
    override suspend fun updateAppointment(id: String, appointmentId: String?, bookOrUpdateAppointmentParams: BookOrUpdateAppointmentParams?, bookOrUpdateAppointmentParamsEmeaMase: BookOrUpdateAppointmentParamsEmeaMase?): ApiResult<BookOrUpdateAppointmentResponse?> {
        return bookAppointmentForVehicle(id, appointmentId, bookOrUpdateAppointmentParams, bookOrUpdateAppointmentParamsEmeaMase)
    }
    /**
     * A null departmentId or appointmentId is allowed here; fetchCustomAppointment then picks both
     * from the vehicle's appointment list.
     */
    override suspend fun getCustomAppointment(departmentId: String?, appointmentId: String?): ApiResult<CustomAppointment?> { return fetchCustomAppointment(departmentId, appointmentId) }
    override suspend fun getAppointments(): ApiResult<GetServiceAppointmentResponse?> { return fetchServiceAppointment() }
}
