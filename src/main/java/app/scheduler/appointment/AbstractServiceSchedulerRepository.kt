/*
 * Supplies the shared state and logic behind the service scheduler implementations. At
 * construction it picks a scheduler case from the selected vehicle's channel features. It fetches
 * and caches the customer profile, odometer and customer id, and turns a time-segment response
 * into lookups keyed by date and then by time. Call getValidationErrors before getErrorMessages,
 * and getErrorMessages before getFormattedDate, because each step fills the map the next one
 * reads. The two nested resolvers pick a concrete repository from saved state, or from a dealer
 * response and the scheduler case.
 */
package app.scheduler.appointment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.common.state.savedStateProperty
import app.data.repository.ApiException2
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.util.createDateFormat
import app.util2.hasText
import app.util2.toServiceSchedulerCase
import app.util2.findFirstValidFeature
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.model.FeatureCode
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ChannelFeature
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomerDetails
import com.zaldetra.global.myuconnect.model.servicescheduler.Odometer
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.Slot
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import com.gigya.android.sdk.account.models.Phone
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * The default arguments read the session's country and the selected vehicle's VIN once, so an
 * instance stays bound to that vehicle even if the selection changes later.
 */
abstract class AbstractServiceSchedulerRepository(
    val country: String = FcaApplication.getSession().countryCode,
    val vin: String = FcaApplication.getSession().getSelectedVehicle().vin,
    val apiClient: GigyaAccountService = GigyaAccountRepository2(),
    val vehicleRepository: VehicleRepository2 = FcaApplication.getVehicleRepository()
) : ServiceSchedulerApi {

    /**
     * getErrorMessages fills this with one date's slots, keyed by short formatted time. Before
     * that runs, getFormattedDate finds no key and falls back.
     */
    var slotsByTime: Map<String, Slot>? = emptyMap()
    /**
     * getValidationErrors fills this with formatted dates mapped to that day's slots. It is null
     * until the first time-segment response arrives.
     */
    private var slotsByDate: Map<String, List<Slot>>? = null
    private var customProfile: CustomProfile? = null
    private var customerId: String? = null
    /**
     * This separate flag caches a null customer id as well, so searchVin queries the repository at
     * most once per instance.
     */
    private var customerIdFetched = false
    private var odometer: Odometer? = null

    /**
     * Only init sets this holder, and other code reads it through caseData.
     */
    private val caseLiveData = MutableLiveData<ServiceSchedulerCase?>()
    val caseData: LiveData<ServiceSchedulerCase?> = caseLiveData

    /**
     * These short-style times in the device's default zone become the keys of slotsByTime, so
     * getFormattedDate must receive a string made by this same formatter.
     */
    val timeFormat: DateFormat =
        DateFormat.getTimeInstance(DateFormat.SHORT).apply {
            timeZone = TimeZone.getDefault()
        }
    val dateFormat: DateFormat = createDateFormat()

    /**
     * The selected vehicle is read synchronously from the LiveData value; if none is loaded,
     * findFirstValidFeature gets an empty list.
     */
    init {
        val channelFeaturesResult =
            vehicleRepository.getSelectedVehicle().getValue()?.vehicle?.channelFeatures
        val features = channelFeaturesResult ?: emptyList()
        val selectedFeature = findFirstValidFeature(features)
        // setValue must run on the main thread, so instances have to be created there.
        caseLiveData.setValue(selectedFeature.toServiceSchedulerCase())
    }

    override val serviceSchedulerCase: ServiceSchedulerCase? get() = caseLiveData.getValue()

    fun isChannelSupported(feature: ChannelFeature): Boolean =
        feature.channels.contains(DSADF.dsadg("", ""))

    /**
     * First feature that has a real feature code and a supported channel.
     */
    fun List<ChannelFeature>.findChannelFeature(): ChannelFeature? =
        firstOrNull { it.featureCode != FeatureCode.NONE.value && isChannelSupported(it) }

    /**
     * The three lookups run concurrently in a coroutineScope, so the first failure cancels the
     * others and is rethrown here. Volley and ApiException2 errors become a Failure; any other
     * exception, cancellation included, propagates. Without the odometer flag, the third field is
     * null.
     */
    override suspend fun getCustomerDetails(withOdometer: Boolean): ApiResult<CustomerDetails> {
        return try {
            coroutineScope {
                val result1 = async { fetchCustomerProfile() }
                val result2 = async { getOssVehicle() }
                val result3 = async { if (withOdometer) getOdometer() else null }

                ApiResult.Success(
                    CustomerDetails(
                        result1.await(),
                        result2.await(),
                        result3.await()
                    )
                )
            }
        } catch (e: Exception) {
            if (e is VolleyError || e is ApiException2) {
                ApiResult.Failure(e)
            } else {
                throw e
            }
        }
    }

    /**
     * After the first success this returns the cached profile. A null profile from the client
     * becomes a VolleyError, which getCustomerDetails reports as a Failure, and nothing is cached
     * then.
     */
    @Throws(ApiException2::class)
    suspend fun fetchCustomerProfile(): CustomProfile {
        val cached = customProfile
        if (cached != null) {
            return cached
        }
        val result = apiClient.getProfile() ?: throw VolleyError()
        return CustomProfile(
            result.firstName,
            result.lastName,
            result.email,
            result.phones.extractPhoneNumber(),
            result.industry
        ).also { customProfile = it }
    }

    /**
     * This finds the first phone of each of two types, and a missing type or a null list falls
     * back to a fixed value. The first number wins unless it is blank, then the second; if both
     * are blank the result is null.
     */
    fun List<Phone>?.extractPhoneNumber(): String? {
        val firstPhone =
            this?.firstOrNull { it.type == DSADF.dsadg("", "") }?.number ?: DSADF.dsadg("", "")
        val secondPhone =
            this?.firstOrNull { it.type == DSADF.dsadg("", "") }?.number ?: DSADF.dsadg("", "")
        return firstPhone.ifBlank { secondPhone.ifBlank { null } }
    }

    /**
     * The response is built from the locally selected vehicle alone, with no network call, and its
     * last three fields are always null.
     */
    override suspend fun getOssVehicle(): OssVehicleResponse {
        val vehicle: Vehicle? = vehicleRepository.getSelectedVehicle().getValue()?.vehicle
        return OssVehicleResponse(
            vehicle?.vin,
            vehicle?.make,
            vehicle?.year.toString(),
            vehicle?.modelDescription,
            null,
            null,
            null
        )
    }

    /**
     * get the odometer value.
     */
    @Throws(VolleyError::class)
    override suspend fun getOdometer(): Odometer {
        // The first fetched odometer is kept for the instance's lifetime, so later calls never
        // refresh it.
        return odometer ?: vehicleRepository.fetchOdometer(vin, country).also { odometer = it }
    }

    override fun getValidationErrors(data: Any): List<String?>? {
        // Input of any other type yields an empty list rather than null.
        val timeSegmentResponse = data as? TimeSegmentsResponse ?: return emptyList()
        // Segment dates are millisecond strings formatted through dateFormat. Two segments that
        // format to the same date collapse into one, with the later segment's slots kept. Null
        // segments leave the map null, and the method then returns null.
        slotsByDate = timeSegmentResponse.segments?.associate { segment ->
            dateFormat.format(segment.date.toLong()) to segment.slots
        }
        return slotsByDate?.keys?.toList()
    }

    override fun getErrorMessages(date: String): List<String?>? {
        // An unknown date sets this map to null, and getFormattedDate then falls back. Slots that
        // format to the same minute keep only the last one.
        slotsByTime = slotsByDate?.get(date)?.associateBy { slot ->
            timeFormat.format(Date(slot.time.toLong()))
        }
        return slotsByTime?.keys?.toList()
    }

    override fun getFormattedDate(timeKey: String, timeOnly: Boolean): String {
        // The slot time is parsed to a Long and back to a string, so a non-numeric slot time
        // throws NumberFormatException.
        val isoDate = slotsByTime?.get(timeKey)?.time?.toLong()
        return if (isoDate != null) {
            getFormattedTime(isoDate.toString(), timeOnly)
        } else DSADF.dsadg("", "")
    }

    /**
     * timestamp must be epoch milliseconds written as a decimal string.
     */
    override fun getFormattedTime(timestamp: String, timeOnly: Boolean): String =
        if (timeOnly) {
            timeFormat.format(Date(timestamp.toLong()))
        } else {
            dateFormat.format(Date(timestamp.toLong()))
        }

    /**
     * The repository gets the instance's country and VIN plus the given arguments. After the first
     * call the arguments are ignored and the cached id is returned.
     */
    suspend fun searchVin(countryCode: String, firstName: String): String? {
        if (!customerIdFetched) {
            customerId = vehicleRepository.searchVin(country, vin, countryCode, firstName).customerId
            customerIdFetched = true
        }
        return customerId
    }

    override fun getMileage(unit: String?): Number? {
        return null
    }

    class SavedStateCaseResolver(val savedState: SavedStateHandle) : ServiceSchedulerApi.ServiceSchedulerApiProvider {

        override fun resolveCase(): ServiceSchedulerApi {
            // The delegated properties read the saved state when first accessed below.
            val ossDealerId: String by savedState.savedStateProperty(DSADF.dsadg("", ""))
            val dealerId: String by savedState.savedStateProperty(DSADF.dsadg("", ""))
            // A first id with text selects ServiceSchedulerRepository; otherwise
            // ServiceSchedulerRepository2 is built from the second id.
            return if (ossDealerId.hasText()) ServiceSchedulerRepository(ossDealerId)
            else ServiceSchedulerRepository2(dealerId)
        }
    }

    class DealerCaseResolver : ServiceSchedulerApi.ServiceSchedulerApiFactory {
        override fun create(dealer: GetMyDealerResponse, serviceSchedulerCase: ServiceSchedulerCase): ServiceSchedulerApi? {
            val ossDealerId =  dealer.ossDealerId
            val dealerId =  dealer.dealerId

            // The branches are tried in order. For example, LATAM with a dealerId gives
            // ServiceAppointmentRepository, while NAFTA with only a dealerId and no ossDealerId
            // gives null.
            return when {
                ossDealerId.hasText() && (serviceSchedulerCase == ServiceSchedulerCase.NAFTA || serviceSchedulerCase == ServiceSchedulerCase.V1) ->
                    ServiceSchedulerRepository(ossDealerId!!)
                dealerId.hasText() && (serviceSchedulerCase == ServiceSchedulerCase.MASERATI  || serviceSchedulerCase == ServiceSchedulerCase.EMEA) ->
                    ServiceSchedulerRepository2(dealerId!!)
                dealerId.hasText() && serviceSchedulerCase ==  ServiceSchedulerCase.LATAM ->
                    ServiceAppointmentRepository(dealerId!!)
                else -> null
            }
        }
    }
}
