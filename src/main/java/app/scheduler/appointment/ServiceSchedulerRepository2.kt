/*
 * Fetches and shapes service-appointment data for one vehicle through the injected
 * VehicleRepository2 client: service lists, agenda slots, booking, updating, cancelling and
 * appointment history. Behaviour branches on caseData, between EMEA and a second named case, which
 * differ in how dates travel (epoch milliseconds as text versus timestamp text) and in which
 * composite-id parts are sent. VolleyError and ApiException2 mostly come back as
 * ApiResult.Failure, while other exceptions propagate. The picker flow keeps state:
 * getValidationErrors fills dateElements, getErrorMessages reads it for one date and fills
 * timeSlotValues, and getFormattedDate and getServiceStatus look up that map, so calls must follow
 * that order.
 */
package app.scheduler.appointment

import app.data.repository.ApiException2
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.locale.resolveLocale
import app.util.AppLog
import app.util.AppUtils
import app.util2.map
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentParams
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomAppointment
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.Agenda
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentParamsEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentRequestEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.DateElement
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetServiceAppointmentHistoryEmeaMaseResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceList
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence
import com.xtn.seapsdk.DSADF
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The defaults read the current session when the class is built, so a caller that passes nothing
 * gets the brand and selected vehicle at that moment.
 */
class ServiceSchedulerRepository2(
    private val compositeId: String,
    internal val brand: String = FcaApplication.getSession().brandCode,
    internal val market: String = FcaApplication.getSession().getSelectedVehicle().vin,
    gigyaAccountService: GigyaAccountService = GigyaAccountRepository2(),
    internal val client: VehicleRepository2 = FcaApplication.getService()
) : AbstractServiceSchedulerRepository(brand, market, gigyaAccountService, client) {

    /**
     * dateFormat2 handles agenda day strings in the second case; timestampFormat handles full
     * date-time text and is shared by every parse in this class.
     */
    private val dateFormat2 = SimpleDateFormat(DSADF.dsadg("", ""), resolveLocale(DSADF.dsadg("", "")))
    private val timestampFormat = SimpleDateFormat(DSADF.dsadg("", ""), resolveLocale(DSADF.dsadg("", "")))
    /**
     * Maps each displayed slot time to the raw slot value it came from. getErrorMessages rebuilds
     * it, and it becomes null when the selected date is unknown.
     */
    private var timeSlotValues: Map<String?, String?>? = emptyMap()

    /**
     * Maps each displayed date key to its agenda day. It is null until getValidationErrors runs
     * with a list.
     */
    private var dateElements: Map<String?, DateElement>? = null

    override suspend fun getServiceList(localData: String): ApiResult<ServiceList> {
        val (vin, modelYear) = splitCompositeId()
        // The selected vehicle's market is sent alongside the constructor's market; with no
        // selected vehicle the call fails before any request is made.
        val market = client.selectedVehicle.value?.vehicle?.market ?: return ApiResult.Failure()
        return client.getServices(brand, this.market, vin!!, market, modelYear) ?: ApiResult.Failure()
    }

    override suspend fun getAppointmentSlots(
        services: List<Service>?,
        from: Long?,
        to: Long?,
        slot: TimeFence,
        selectedDate: Long?
    ): ApiResult<GetAgendaResponse> {
        // A null date fails at once. The second case sends only an upper bound, the date formatted
        // with dateFormat2, while the others send only a lower bound, the epoch milliseconds as
        // text.
        val date = selectedDate ?: return ApiResult.Failure()
        val (dateFrom, dateTo) = if (caseData.value == ServiceSchedulerCase.MASERATI) {
            null to dateFormat2.format(date)
        } else {
            date.toString() to null
        }
        val (vin, modelYear) = splitCompositeId()
        return when (
            val r = client.getAgenda(
                brand,
                market,
                vin!!,
                from = dateFrom,
                to = dateTo,
                timeFence = slot,
                modelYear = modelYear
            )) {
            is ApiResult.Success -> {
                val response = r.value
                // EMEA drops days with no available slots. If that leaves nothing, or the agenda
                // is null or empty in any case, the result is Failure, so callers never get an
                // empty agenda inside a Success.
                val agenda = if (caseData.value == ServiceSchedulerCase.EMEA) {
                    response.agenda?.filter { (it.availableSlot?.size ?: 0) > 0 }
                } else {
                    response.agenda
                }
                if (agenda.isNullOrEmpty()) {
                    ApiResult.Failure()
                } else {
                    ApiResult.Success(response.copy(agenda = agenda))
                }
            }
            else -> r
        }
    }

    override suspend fun getAppointmentSummary(services: List<Service>): ApiResult<AppointmentSummaryDetails> {
        // Only VolleyError and ApiException2 become Failure. Anything else, including coroutine
        // cancellation, is rethrown so the enclosing scope still sees it.
        return try {
            coroutineScope {
                val customerAsync = async { fetchCustomerProfile() }
                ApiResult.Success(AppointmentSummaryDetails(customerAsync.await()))
            }
        } catch (e: Exception) {
            if (e is VolleyError || e is ApiException2) {
                ApiResult.Failure(e)
            } else {
                throw e
            }
        }
    }

    override suspend fun cancelAppointment(
        appointmentId: String?,
        telephone: String
    ): ApiResult<Unit> {
        // Only VolleyError is caught here; any other exception from the request propagates to the
        // caller.
        return try {
            client.cancelAppointmentRequest(
                brand,
                market,
                appointmentId = telephone
            )
            ApiResult.Success(Unit)
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }

    override suspend fun bookAppointment(
        appointmentId: String?,
        parametersV21: BookOrUpdateAppointmentParams?,
        parameters: BookOrUpdateAppointmentParamsEmeaMase?
    ): ApiResult<BookOrUpdateAppointmentResponseEmeaMase> {
        // Missing EMEA parameters fail without a request; the request body is built by
        // sendBookOrUpdateRequest and only the transport call differs from updateAppointment.
        return sendBookOrUpdateRequest(parameters ?: return ApiResult.Failure(), { body ->
            client.bookAppointmentRequest(brand, market, body)
        })
    }

    override suspend fun updateAppointment(
        appointmentId: String,
        appointmentId2: String?,
        parametersV21: BookOrUpdateAppointmentParams?,
        parameters: BookOrUpdateAppointmentParamsEmeaMase?
    ): ApiResult<BookOrUpdateAppointmentResponseEmeaMase> {
        return sendBookOrUpdateRequest(parameters ?: return ApiResult.Failure(), { body ->
            client.updateAppointmentRequest(
                brand,
                market,
                appointmentId = appointmentId,
                updateAppointmentRequest = body
            )
        })
    }

    /**
     * Builds one request body from the parameters and the fetched customer profile, then hands it
     * to send. The customer fetch runs first, so a failing profile call means no booking request
     * is sent.
     */
    suspend fun sendBookOrUpdateRequest(
        parameters: BookOrUpdateAppointmentParamsEmeaMase,
        send: suspend (BookOrUpdateAppointmentRequestEmeaMase) -> BookOrUpdateAppointmentResponseEmeaMase
    ): ApiResult<BookOrUpdateAppointmentResponseEmeaMase> {
        return try {
            val customer = fetchCustomerProfile()

            /** The request carries the date as epoch milliseconds and the time stamp as formatted text. */
            var date: String? = if (caseData.value == ServiceSchedulerCase.MASERATI) {
                // In the second case parameters.date is timestamp text; it becomes epoch
                // milliseconds as text, or, when parsing fails, goes through parseTimeWithSeconds,
                // which returns the input unchanged if that also fails.
                try {
                    val localDateTime = timestampFormat.parse(parameters.date!!)
                    localDateTime?.time.toString()
                } catch (e: Exception) {
                    parseTimeWithSeconds(parameters.date)
                }
            } else {
                parameters.date
            }

            // In the second case the text is kept when it parses; after a ParseException ":00" is
            // appended, and after any other exception, such as a null date, the time stamp is
            // null.
            var timeStamp = if (caseData.value == ServiceSchedulerCase.MASERATI) {
                try {
                    timestampFormat.parse(parameters.date!!)
                    parameters.date
                } catch (e: Exception) {
                    if (e is ParseException) {
                        parameters.date + ":00"
                    } else {
                        null
                    }
                }
            } else {
                // Outside the second case the date is already epoch milliseconds, and the time
                // stamp is that instant formatted with timestampFormat. A non-numeric date throws
                // NumberFormatException, which is rethrown rather than turned into Failure.
                parameters.date?.let {
                    timestampFormat.format(Date(it.toLong()))
                }
            }

            val (vin, modelYear) = splitCompositeId()
            // The market sent here comes from the customer profile's industry field, not from the
            // constructor value.
            val market = customer.industry
            val description = parameters.serviceList?.map {
                // The second case prefers each service's code and falls back to its description;
                // the other cases always send the description.
                if (caseData.value == ServiceSchedulerCase.MASERATI) {
                    it.code ?: it.description
                } else {
                    it.description
                }
            }
            ApiResult.Success(
                send(
                    BookOrUpdateAppointmentRequestEmeaMase(
                        date = date,
                        timeSmapmp = timeStamp,
                        vehicleKm = parameters.vehicleKm,
                        codNation = parameters.codNation,
                        faultDescription = parameters.faultDescription,
                        vin = vin!!,
                        modelYear = modelYear,
                        market = market,
                        serviceList = description as ArrayList<String?>?,
                        telephone = parameters.telephone,
                        reminders = parameters.reminders
                    )
                )
            )
        } catch (e: Exception) {
            if (e is VolleyError || e is ApiException2) {
                ApiResult.Failure(e)
            } else {
                throw e
            }
        }
    }

    override suspend fun getCustomAppointment(
        customerId: String?,
        appointmentId: String?
    ): ApiResult<CustomAppointment> {
        return try {
            // A null appointmentId gives Failure with no request.
            appointmentId?.let {
                coroutineScope {
                    val details = async { fetchAppointmentDetails(appointmentId) }
                    fun getCustomAppointment(appointment: GetAppointmentDetailsEmeaMaseResponse): CustomAppointment {
                        // CANCELLED maps directly. BOOKED with a scheduled time earlier than now
                        // is ARCHIVED, so scheduledTime "1000" gives ARCHIVED, while a later, null
                        // or non-numeric time gives UPCOMING. Every other status, including a null
                        // one, is UPCOMING.
                        val status = when (appointment.status?.name) {
                            "CANCELLED" -> CustomAppointment.AppointmentStatus.CANCELLED
                            "BOOKED" -> {
                                try {
                                    if (appointment.scheduledTime != null) {
                                        val scheduledTimeInMilliSec = appointment.scheduledTime.toLong()
                                        if (scheduledTimeInMilliSec < System.currentTimeMillis()) {
                                            CustomAppointment.AppointmentStatus.ARCHIVED
                                        } else {
                                            CustomAppointment.AppointmentStatus.UPCOMING
                                        }
                                    } else {
                                        CustomAppointment.AppointmentStatus.UPCOMING
                                    }
                                } catch (ex: Exception) {
                                    CustomAppointment.AppointmentStatus.UPCOMING
                                }
                            }
                            else -> CustomAppointment.AppointmentStatus.UPCOMING
                        }
                        return CustomAppointment(
                            start = appointment.scheduledTime?.toLong(),
                            status = status,
                            plateNumber = appointment.vehicle?.registrationNumber,
                            hint = appointment.summary,
                            id = appointment.appointmentId,
                            vin = appointment.vehicle?.vin
                        )
                    }
                    // A Failure from the details fetch passes through map unchanged; only a
                    // Success is converted.
                    details.await().map { value -> getCustomAppointment(value) }
                }
            } ?: ApiResult.Failure()
        } catch (e: Exception) {
            if (e is VolleyError || e is ApiException2) {
                ApiResult.Failure(e)
            } else {
                throw e
            }
        }
    }

    override suspend fun getAppointments(): ApiResult<GetServiceAppointmentHistoryEmeaMaseResponse> {
        return try {
            val response = client.getAppointmentHistory(brand, market)
            // Each scheduledTime is turned from timestamp text into epoch milliseconds as text. On
            // ParseException the seconds fallback is tried; any other error, such as a null time,
            // is logged and the value is kept as it was.
            var appointments = response.appointments?.map {
                try {
                    val localDateTime = timestampFormat.parse(it.scheduledTime!!)
                    val epochMilliSeconds = localDateTime?.time.toString()
                    it.copy(scheduledTime = epochMilliSeconds)
                } catch (e: Exception) {
                    if (e is ParseException) {
                        it.copy(scheduledTime = parseTimeWithSeconds(it.scheduledTime))
                    } else {
                        AppLog.appendLog("SERVICE SCHEDULER: exception in parsing the appointment result ${e.cause}")
                        it.copy(scheduledTime = it.scheduledTime)
                    }
                }
            }

            // Keeps only appointments at or after the current time. Entries whose time is null or
            // still not numeric after conversion are dropped.
            appointments = appointments?.filter {
                try {
                    val scheduledTimeInMillis = it.scheduledTime!!.toLong()
                    val currentTimeInMillis = System.currentTimeMillis()
                    scheduledTimeInMillis >= currentTimeInMillis
                } catch (ex: Exception) {
                    false
                }
            }
            ApiResult.Success(response.copy(appointments = appointments))
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }

    /** The details of the appointment [appointmentId] of the vehicle. */
    private suspend fun fetchAppointmentDetails(appointmentId: String): ApiResult<GetAppointmentDetailsEmeaMaseResponse> =
        try {
            // Only VolleyError becomes Failure; other exceptions reach getCustomAppointment's
            // handler.
            ApiResult.Success(client.fetchAppointmentDetailsEmea(brand, market, appointmentId))
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }

    /** EMEA uses both parts of the composite id, the other cases only the first one. */
    fun splitCompositeId(): List<String?> = compositeId.split(DSADF.dsadg("", "")).let { id ->
        val first = id[0]
        val second = id[1]
        if (caseData.value == ServiceSchedulerCase.EMEA) {
            first to second
        } else {
            first to null
        }
    }.toList()

    /**
     * Despite its name, this builds dateElements from an agenda list and returns its display-date
     * keys. Each element is cast to Agenda. Days that produce the same key collapse to the last
     * one, and a non-list input returns an empty list and leaves dateElements unchanged.
     */
    override fun getValidationErrors(agenda: Any): List<String?>? {
        return if (agenda is List<*>) {
            dateElements = agenda.associate {
                it as Agenda
                // The second case parses dateString with dateFormat2 and reformats it for display;
                // the others format the epoch-millisecond date field with dateFormat.
                val (dateElement, keyValue) = if (caseData.value == ServiceSchedulerCase.MASERATI) {
                    val key = it.dateString?.let { it1 ->
                        AppUtils.createDateFormat(null).format(dateFormat2.parse(it1)?.time)
                    }
                    DateElement(it.dateString, it.slots) to key
                } else {
                    DateElement(it.date, it.availableSlot) to dateFormat.format(it.date?.toLong())
                }
                keyValue to dateElement
            }
            dateElements?.keys?.toList()
        } else {
            emptyList()
        }
    }

    /**
     * Looks up the day chosen from getValidationErrors' keys and rebuilds timeSlotValues from its
     * slots, returning the displayed slot times. An unknown date leaves the map null and returns
     * null.
     */
    override fun getErrorMessages(selectedDate: String): List<String?>? {
        val dateElement = dateElements?.get(selectedDate)
        val matchingDate = dateElement?.dateString
        val slots = dateElement?.agendaSlots
        timeSlotValues = slots?.associate {
            val (time, value) = if (caseData.value == ServiceSchedulerCase.MASERATI) {
                // In the second case the raw value is the day string joined with the slot time; it
                // is converted to milliseconds only to format the display key, and the joined text
                // is what gets stored.
                val date = matchingDate + "" + it.timeString
                val epochMilliSeconds: Long? = try {
                    timestampFormat.parse(date)?.time
                } catch (e: ParseException) {
                    parseTimeWithSeconds(date)?.toLong()
                }
                timeFormat.format(epochMilliSeconds) to date
            } else {
                // In the other cases the slot time is already epoch milliseconds and is stored
                // unchanged.
                timeFormat.format(Date(it.time.toLong())) to it.time
            }
            time to value
        }
        return timeSlotValues?.keys?.toList()
    }

    override fun getFormattedDate(selectedTime: String, showAsDuration: Boolean): String {
        val timeSlotItem = timeSlotValues?.get(selectedTime)
        // A time not found in timeSlotValues gives the fallback constant instead of null.
        return timeSlotItem?.let { getFormattedTime(it, showAsDuration) } ?: DSADF.dsadg("", "")
    }

    /**
     * Converts timestamp text to epoch milliseconds before delegating to the base formatter. If
     * both parses fail, or the base formatter returns null, the input text is returned as it is.
     */
    override fun getFormattedTime(formattedTimeSlot: String, shouldSlotDurationBeShown: Boolean): String {
        return try {
            val localDateTime = timestampFormat.parse(formattedTimeSlot)
            val epochMilliSeconds = localDateTime?.time.toString()
            super.getFormattedTime(epochMilliSeconds, shouldSlotDurationBeShown)
        } catch (e: Exception) {
            if (e is ParseException) {
                parseTimeWithSeconds(formattedTimeSlot)?.let {
                    super.getFormattedTime(it, shouldSlotDurationBeShown)?.let { formattedTime ->
                        formattedTime
                    } ?: formattedTimeSlot
                } ?: formattedTimeSlot
            } else {
                formattedTimeSlot
            }
        }
    }

    override fun getServiceStatus(slotTime: String?): String? {
        // Returns the raw slot value for a displayed time, or null when getErrorMessages has not
        // produced that time.
        return timeSlotValues?.get(slotTime)
    }

    /**
     * Returns the slot's epoch milliseconds. A value that fails both parses makes toLong throw out
     * of this method, and a null input returns null.
     */
    override fun getMileage(selectedTime: String?): Number? {
        return try {
            timestampFormat.parse(selectedTime!!)?.time
        } catch (e: Exception) {
            parseTimeWithSeconds(selectedTime)?.toLong()
        }
    }

    /** Parses the value with seconds appended; returns the input unchanged when that fails. */
    fun parseTimeWithSeconds(dateTime: String?): String? {
        // Starts from the input so any failure, including a null input hitting the !!, returns it
        // unchanged; a null input therefore gives null.
        var resultTime: String? = dateTime
        try {
            val localDateTime = timestampFormat.parse(dateTime!! + ":00")
            resultTime = localDateTime?.time.toString()
        } catch (e: Exception) {
        }
        return resultTime
    }
}
