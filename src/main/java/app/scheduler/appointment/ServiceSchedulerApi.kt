/*
 * Declares what a dealer appointment flow can call: the services on offer, customer, vehicle and
 * odometer data, free slots, a summary, and booking, updating, cancelling and listing
 * appointments. It also declares helpers that turn raw dates, times, statuses, mileages and error
 * payloads into display values. A ServiceSchedulerApiFactory builds an implementation from the
 * dealer's response and a scheduler case, and the factory may return null. A
 * ServiceSchedulerApiProvider always hands back a non-null implementation for the resolved case.
 */
package app.scheduler.appointment

import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentParams
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomerDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentParamsEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence

/**
 * The ServiceSchedulerApi public interface.
 * This interface holds the methods used to schedule an appointment
 */
interface ServiceSchedulerApi {
    /**
     * Nullable here even though the factory always receives a non-null case.
     */
    val serviceSchedulerCase: ServiceSchedulerCase?

    /** The services the dealer offers at [vehicleId]'s mileage; the view model asks for them as [getServiceList]. */
    suspend fun getVehicleDetails(vehicleId: String): ApiResult<*> = getServiceList(vehicleId)

    /**
     * The only service-list call implementations must write, since getVehicleDetails forwards its
     * argument here unchanged.
     */
    suspend fun getServiceList(mileage: String): ApiResult<*>

    /**
     * Defaults to true, so a call with no argument asks for a refresh.
     */
    suspend fun getCustomerDetails(forceRefresh: Boolean = true): ApiResult<CustomerDetails>

    /**
     * Returns the vehicle itself rather than an ApiResult, so null is the only "no vehicle"
     * signal.
     */
    suspend fun getOssVehicle(): OssVehicleResponse?

    suspend fun getAppointmentSlots(
        services: List<Service>? = null,
        startDate: Long? = null,
        endDate: Long? = null,
        timeFence: TimeFence = TimeFence.MONTH,
        selectedDate: Long? = null
    ): ApiResult<*>

    /**
     * The result can be a Success whose value is null, so callers check both.
     */
    suspend fun getAppointmentSummary(services: List<Service>): ApiResult<AppointmentSummaryDetails?>

    /**
     * The case id may be null, but the appointment id is required.
     */
    suspend fun cancelAppointment(caseId: String?, appointmentId: String): ApiResult<Unit?>

    /**
     * Both parameter forms default to null; callers pass the one their region's flow builds, and
     * nothing here requires either.
     */
    suspend fun bookAppointment(
        caseId: String?,
        params: BookOrUpdateAppointmentParams? = null,
        emeaMaseParams: BookOrUpdateAppointmentParamsEmeaMase? = null
    ): ApiResult<*>

    /**
     * Same shape as bookAppointment, plus the id of the appointment being changed.
     */
    suspend fun updateAppointment(
        appointmentId: String,
        caseId: String?,
        params: BookOrUpdateAppointmentParams? = null,
        emeaMaseParams: BookOrUpdateAppointmentParamsEmeaMase? = null
    ): ApiResult<*>

    /**
     * Both ids are optional and default to null.
     */
    suspend fun getCustomAppointment(partnerId: String? = null, appointmentId: String? = null): ApiResult<CustomAppointment?>

    suspend fun getAppointments(): ApiResult<*>

    /**
     * Like getOssVehicle, returns the value directly rather than wrapped in an ApiResult.
     */
    suspend fun getOdometer(): Odometer

    /**
     * Takes the error as Any; the list, and each entry in it, may be null.
     */
    fun getValidationErrors(error: Any): List<String?>?

    fun getErrorMessages(message: String): List<String?>?

    fun getFormattedDate(date: String, shortFormat: Boolean): String

    /**
     * Returns an untyped, nullable value.
     */
    fun getServiceStatus(status: String?): Any?

    fun getFormattedTime(time: String, shortFormat: Boolean): String

    /**
     * A null mileage string is accepted, and the result may be null.
     */
    fun getMileage(mileage: String?): Number?

    interface ServiceSchedulerApiFactory {
        // May return null, so callers must handle having no implementation.
        fun create(dealerResponse: GetMyDealerResponse, serviceSchedulerCase: ServiceSchedulerCase): ServiceSchedulerApi?
    }

    /**
     * Unlike the factory, its resolveCase never returns null.
     */
    interface ServiceSchedulerApiProvider {
        fun resolveCase(): ServiceSchedulerApi
    }
}
