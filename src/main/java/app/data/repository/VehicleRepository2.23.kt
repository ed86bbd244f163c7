package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.BluetoothPairingDao
import com.zaldetra.global.myuconnect.data.local.BluetoothPairingEntity
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.model.MetadataResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetFeaturesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSavedData
import com.zaldetra.global.myuconnect.model.telvibex.BPSoftwareDetails
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMManualResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMVideo
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoCoverages
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoManualResponse
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.zaldetra.global.myuconnect.model.servicescheduler.AppointmentSummaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.DealerDepartmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAdvisorsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetAppointmentDetailsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.NaftaBookAppointmantParams
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.OdometerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.SearchVin
import com.zaldetra.global.myuconnect.model.servicescheduler.Service
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.TokenResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentRequestEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.DeleteAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetServiceAppointmentHistoryEmeaMaseResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceList
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Repository that mediates between remote API services and local persistence.
 */
class VehicleRepository2(
    val database: RoomDatabase,
    val api2: DrmRemoteService,
    val vehicleInfoDao: VehicleInfoDao,
    val bluetoothPairingDao: BluetoothPairingDao,
    val dispatcher: CoroutineDispatcher,
) : RemoteStatusSource, BluetoothPairingSource, DigitalKeyTripReportApi {

    // Fetches the owner's manual for a given (vin, language, market).
    @Throws(VolleyError::class)
    suspend fun fetchOmManual(vin: String, language: String, market: Int): OMManualResponse {
        return withContext(dispatcher, FetchOmManualLambda(this, vin, language, market))
    }

    // Fetches video assets for the owner's manual.
    suspend fun fetchOmVideos(
        vin: String,
        language: String,
        market: Int,
        vehicleType: String,
        category: String,
    ): ApiResult<List<OMVideo>> {
        return withContext(dispatcher, OmVideosCoroutine(this, vin, language, market, vehicleType, category))
    }



    // Fetches vehicle metadata.
    @Throws(VolleyError::class)
    suspend fun fetchMetadata(vin: String): MetadataResponse {
        return api2.getMetadata(vin)
    }

    // Fetches the privacy disclaimer.
    suspend fun fetchPrivacyDisclaimer(vin: String, language: String): ApiResult<String> {
        return withContext(dispatcher, PrivacyDisclaimerLambda(this, vin, language))
    }

    // Fetches vehicle equipment details.
    suspend fun fetchVehicleEquipment(
        vin: String, language: String, manualType: String,
    ): ApiResult<VehicleEquipment> {
        return withContext(dispatcher, VehicleEquipmentLambda(this, vin, language, manualType))
    }


    // Fetches the list of Bluetooth system categories for this vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchBpSystems(
        vin: String, language: Int, country: String, market: String, brand: String,
    ): BPSystemsResponse {
        return withContext(dispatcher, FetchBpSystemsCoroutine(this, vin, language, country, market, brand))
    }

    // Fetches Bluetooth devices for a specific system category.
    @Throws(VolleyError::class)
    suspend fun fetchBpDevices(
        vin: String, categoryId: Int, countryId: String, language: String, marketId: String, modelCode: String,
    ): BPDevicesResponse {
        return withContext(dispatcher, FetchBpDevices(this, vin, categoryId, countryId, language, marketId, modelCode))
    }

    // Fetches software version details.
    @Throws(VolleyError::class)
    suspend fun fetchSoftwareDetails(
        vin: String, language: String, systemId: Int,
    ): BPSoftwareDetails {
        return withContext(dispatcher, SoftwareDetailsFetcher(this, vin, language, systemId))
    }

    // Fetches quick pairing guide steps.
    @Throws(VolleyError::class)
    suspend fun fetchQuickPairingGuide(
        vin: String, language: String, systemId: Int, pageCount: Int,
    ): BPGetQuickPairingGuideResponse {
        return withContext(dispatcher, FetchQuickPairingGuide(this, vin, language, systemId, pageCount))
    }

    /**
     * Fetches the features for a Bluetooth system.
     */
    @Throws(VolleyError::class)
    suspend fun fetchFeatures(
        vin: String, language: String, systemId: Int, categoryId: Int?, systemCategory: Int?,
    ): BPGetFeaturesResponse {
        return withContext(dispatcher, GetFeaturesTask(this, vin, language, systemId, categoryId, systemCategory))
    }

    override fun observeSavedData(vin: String): LiveData<BPSavedData?> =
        bluetoothPairingDao.getByVin(vin).map { entity -> toSavedData(entity) }

    suspend fun fetchBluetoothPairing(vin: String): BluetoothPairingEntity? =
        withContext(dispatcher, GetBluetoothPairingCoroutine(this, vin))

    override suspend fun insertPairing(vin: String, data: BPSavedData): Unit =
        withContext(dispatcher, InsertPairingLambda(this, vin, data))

    // Fetches warranty coverages list.
    suspend fun fetchWarrantyCoverages(
        vin: String, language: String, countryId: String,
    ): ApiResult<WarrantyInfoCoverages> {
        return withContext(dispatcher, FetchWarrantyCoveragesLambda(this, vin, language, countryId))
    }

    // Fetches warranty details for a specific coverage.
    @Throws(VolleyError::class)
    suspend fun fetchWarrantyInfo(
        vin: String, language: String, coverageIdx: Int,
    ): WarrantyInfoManualResponse {
        return withContext(dispatcher, FetchWarrantyInfo(this, vin, language, coverageIdx))
    }

    // Service scheduler APIs.
    // Fetches vehicle service support info.
    @Throws(VolleyError::class)
    suspend fun fetchOssVehicle(
        vin: String, id: String, code: String,
    ): OssVehicleResponse {
        return withContext(dispatcher, FetchOssVehicle(this, vin, id, code))
    }

    // Fetches all available services for a vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchAllServices(
        vin: String, id: String, code: String, dealerId: String,
    ): List<ServiceResponse> {
        return withContext(dispatcher, FetchAllServicesAction(this, vin, id, code, dealerId))
    }

    // Fetches odometer data.
    @Throws(VolleyError::class)
    suspend fun fetchOdometer(vin: String, locale: String): Odometer {
        return withContext(dispatcher, OdometerFetch(this, locale, vin))
    }

    // Submits odometer data.
    suspend fun sendOdometer(
        vin: String, id: String, body: OdometerRequest,
    ): ApiResult<OdometerResponse> {
        return withContext(dispatcher, SendOdometerTask(this, vin, id, body))
    }

    // Fetches the scheduler token.
    @Throws(VolleyError::class)
    suspend fun fetchToken(vin: String): TokenResponse? {
        return withContext(dispatcher, FetchTokenLambda(this, vin))
    }

    // Fetches available time slots for a service appointment.
    @Throws(VolleyError::class)
    suspend fun fetchTimeSegments(
        vin: String, dealerId: String, from: Long, to: Long,
    ): TimeSegmentsResponse? {
        return withContext(dispatcher, TimeSegmentsCoroutine(this, vin, dealerId, from, to))
    }

    // Fetches available advisors for a dealer.
    @Throws(VolleyError::class)
    suspend fun fetchAdvisors(vin: String, appointmentId: String): GetAdvisorsResponse? {
        return withContext(dispatcher, AdvisorsFetch(this, vin, appointmentId))
    }

    // Fetches transportation options for a dealer.
    @Throws(VolleyError::class)
    suspend fun fetchTransportationOptions(
        vin: String, dealerId: String,
    ): TransportationOptionResponse? {
        return withContext(dispatcher, TransportationOptionLambda(this, vin, dealerId))
    }

    // Fetches dealer appointments for the given services.
    @Throws(VolleyError::class)
    suspend fun requestDealerAppointments(
        services: List<Service>, locale: String,
    ): DealerDepartmentResponse? {
        return withContext(dispatcher, RequestDealerAppointmentsCoroutine(this, services, locale))
    }

    // Fetches the appointment summary for completing a booking.
    @Throws(VolleyError::class)
    suspend fun fetchAppointmentSummary(
        services: List<Service>, locale: String,
    ): AppointmentSummaryResponse? {
        return withContext(dispatcher, AppointmentSummaryFetch(this, services, locale))
    }

    // Fetches the details of a specific appointment.
    @Throws(VolleyError::class)
    suspend fun fetchAppointmentDetails(
        vin: String, locale: String, brand: String, appointmentId: String,
        amcTicket: String? = null,
    ): GetAppointmentDetailsResponse? {
        return withContext(dispatcher, FetchAppointmentDetails(this, vin, locale, brand, appointmentId, amcTicket))
    }

    // Fetches the service appointment for a vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchServiceAppointment(
        vin: String, locale: String, amcTicket: String? = null,
    ): GetServiceAppointmentResponse? {
        return withContext(dispatcher, ServiceAppointmentFetch(this, vin, locale, amcTicket))
    }

    // Fetches the service response for a vehicle.
    suspend fun fetchServiceResponse(
        vin: String, locale: String, serviceType: ServiceType, slotCode: String, amcTicket: String,
    ): ApiResult<ServiceResponse> {
        return executeRequest(ServiceResponseFetch(this, vin, locale, serviceType, slotCode, amcTicket))
    }

    // Fetches the time segments for an appointment.
    @Throws(VolleyError::class)
    suspend fun fetchTimeSegmentsFor(
        amcTicket: String?,
        vin: String,
        locale: String,
        appointmentId: String,
    ): TimeSegmentsResponse? {
        return withContext(dispatcher, TimeSegmentsFetcher(this, amcTicket, vin, locale, appointmentId))
    }

    // Sends enrollment data for appointment booking.
    @Throws(VolleyError::class)
    suspend fun sendEnrollmentData(
        vin: String, locale: String, amcTicket: String, brand: String, json: String? = null,
    ) {
        withContext(dispatcher, SendEnrollmentData(this, vin, locale, amcTicket, brand, json))
    }

    // Books a service appointment.
    @Throws(VolleyError::class)
    suspend fun bookAppointment(
        vin: String, locale: String, brand: String, pin: String? = null,
        body: BookOrUpdateAppointmentRequest,
    ): BookOrUpdateAppointmentResponse {
        return withContext(dispatcher, BookOrUpdateAppointmentLambda(this, vin, locale, brand, pin, body))
    }

    // Books or updates a service appointment.
    @Throws(VolleyError::class)
    suspend fun bookOrUpdateAppointment(
        vin: String, locale: String, amcTicket: String, brand: String,
        trId: String? = null, ownerConfirm: BookOrUpdateAppointmentRequest,
    ): BookOrUpdateAppointmentResponse {
        return withContext(dispatcher, BookAppointmentAction(this, vin, locale, amcTicket, brand, trId, ownerConfirm))
    }

    // Books an appointment for NAFTA region.
    suspend fun bookNaftaAppointment(
        vin: String, locale: String, amcTicket: String, brand: String,
        trId: String? = null, params: NaftaBookAppointmantParams,
    ): BookOrUpdateAppointmentResponse {
        return withContext(dispatcher, NaftaBookAppointmentLambda(this, vin, locale, amcTicket, brand, trId, params))
    }

    // Fetches search VIN results.
    @Throws(VolleyError::class)
    suspend fun fetchSearchVin(
        vin: String, locale: String, brand: String, postalCode: String,
    ): SearchVin {
        return withContext(dispatcher, SearchVinFetch(this, vin, locale, brand, postalCode))
    }

    // Fetches Jeep Wave information.
    @Throws(VolleyError::class)
    suspend fun fetchJeepWave(
        vin: String, locale: String, brand: String, amcTicket: String,
    ): GetJeepWaveInfo {
        return withContext(dispatcher, FetchJeepWaveTask(this, vin, locale, brand, amcTicket))
    }

    // Fetches the agenda for the given dealer.
    suspend fun getAgenda(
        vin: String, tok: String, k: String,
        agendaType: String? = null, vFrame: String? = null,
        timeFrame: TimeFence = TimeFence.MONTH, carFormat: String? = null,
    ): ApiResult<GetAgendaResponse> {
        return executeRequest(GetAgendaLambda(
            this, vin, tok, k, agendaType, vFrame, timeFrame, carFormat,
        ))
    }

    // Fetches the list of available services.
    suspend fun fetchServiceList(
        vin: String, tok: String, k: String,
        scope: String, svc: String? = null,
    ): ApiResult<ServiceList> {
        return executeRequest(FetchServiceList(
            this, vin, tok, k, scope, svc,
        ))
    }

    // Books an appointment for the given dealer (EMEA region).
    @Throws(VolleyError::class)
    suspend fun bookOrUpdateAppointmentEmea(
        vin: String, tok: String, body: BookOrUpdateAppointmentRequestEmeaMase,
    ): BookOrUpdateAppointmentResponseEmeaMase? {
        return withContext(dispatcher, BookEmeaAppointment(this, vin, tok, body))
    }

    // Books an appointment for a vehicle (EMEA region).
    @Throws(VolleyError::class)
    suspend fun bookAppointmentEmea(
        vin: String, tok: String, k: String, body: BookOrUpdateAppointmentRequestEmeaMase,
    ): BookOrUpdateAppointmentResponseEmeaMase {
        return withContext(dispatcher, BookAppointmentLambda(this, vin, tok, k, body))
    }

    // Deletes an appointment for a vehicle.
    @Throws(VolleyError::class)
    suspend fun deleteAppointment(
        vin: String, tok: String, k: String,
    ): DeleteAppointmentResponse {
        return withContext(dispatcher, DeleteAppointmentLambda(this, vin, tok, k))
    }

    // Fetches the details of an appointment for a vehicle.
    @Throws(VolleyError::class)
    suspend fun fetchAppointmentDetailsEmea(
        vin: String, tok: String, k: String,
    ): GetAppointmentDetailsEmeaMaseResponse {
        return withContext(dispatcher, AppointmentDetailsCoroutine(this, vin, tok, k))
    }

    // Fetches the service appointment history.
    @Throws(VolleyError::class)
    suspend fun fetchAppointmentHistory(
        vin: String, tok: String,
    ): GetServiceAppointmentHistoryEmeaMaseResponse {
        return withContext(dispatcher, FetchAppointmentHistoryAction(this, vin, tok))
    }

    /**
     * Converts a Room entity into its saved pairing data, returning null when absent.
     */
    companion object {
        @JvmStatic
        fun toSavedData(entity: BluetoothPairingEntity?): BPSavedData? = entity?.data
    }
}
