/*
 * Acts as a singleton repository that pairs remote calls with Room caches for one signed-in user's
 * vehicles. RemoteStatusSource calls are delegated to dataSource, and the pairing and trip report
 * interfaces to api2. Fetches compare the stored row with force flags or its age before calling
 * the service, then write the answer back on the IO dispatcher from GlobalScope or withContext.
 * Stolen vehicle and location work driven by MQTT messages reports its outcome as channel events
 * on mqttChannel. Stolen vehicle messages stay in its pending events until a success. Any path
 * that reads the session needs api2.state to hold a value first.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.ui.base2.HomeActivity
import app.util.Event2
import app.util2.addIfAbsent
import app.util2.observe
import app.util2.reformatDate
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.ZalteTor
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.data.local.VehicleImage
import com.zaldetra.global.myuconnect.data.local.VehicleImageDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.PromoDeeplinkData
import com.zaldetra.global.myuconnect.model.StolenVehicleResponse
import com.zaldetra.global.myuconnect.model.VehicleImageItem
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.xtn.seapsdk.DSADF
import java.text.SimpleDateFormat
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage
import app.network.request.UserSession
import app.util.AppLog
import app.util2.hasText
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.VehicleResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Interface members not written here are forwarded by Kotlin delegation: RemoteStatusSource to
 * dataSource, and BluetoothPairingSource and DigitalKeyTripReportApi to api2.
 */
@Singleton
class Logger @Inject constructor(
        override val dataSource: RemoteStatusSource,
        val database: RoomDatabase,
        val api2: DrmRemoteService,
        val discoveryVehiclesDao: DiscoveryVehiclesDao,
        val vehicleDao: VehicleDao,
        val healthReportDao: HealthReportDao,
        val vehicleInfoDao: VehicleInfoDao,
        val lastKnownLocationDao: LastKnownLocationDao,
        val preferencesDao: PreferencesDao,
        val zalteTorDao: ZalteTorDao,
        val vehicleImageDao: VehicleImageDao,
        val unitPreferencesDao: UnitPreferencesDao,
        val mqttChannel: FcaMqttManager
) : RemoteStatusSource by dataSource, BluetoothPairingSource by api2, DigitalKeyTripReportApi by api2 {

    /**
     * These helpers take the Logger as a parameter and reach its DAOs, api2 and dispatcher through
     * it.
     */
    companion object {


        // Uses the cached image while it is fresh or when [force] is set; otherwise fetches it.
        private fun handleVehicleImage(timeout: Long, force: Boolean, logger: Logger, vin: String, imageSize: Int, function: ((Resource<VehiclesImageResponse>) -> Unit)?, item: VehicleImage?) {
            // True when a row exists and its age is at most timeout; with the 14 day default, a
            // row stored one day ago gives 86400000 <= 1209600000, so true, while one stored 20
            // days ago gives false.
            val isExpired = item != null && (System.currentTimeMillis() - item.timestamp) <= timeout
            // A fetch is needed only when force is off and no row within the timeout exists; with
            // force on, nothing is fetched.
            val needRefresh = !force && !isExpired
            if (!needRefresh && item != null) {
                // The stored address is wrapped as a one-item response so callers see the same
                // shape as a network answer.
                val itemImage = VehicleImageItem(DSADF.dsadg("", ""), item.preciseImageURL)
                val data = VehiclesImageResponse(arrayListOf(itemImage))
                function?.invoke(Resource.success(data))
            } else if (!needRefresh) {
                // Reached when force is set but nothing is stored, so the caller gets an error and
                // no request is made.
                function?.invoke(Resource.error(DSADF.dsadg("", ""), null, DSADF.dsadg("", "")))
            } else {
                // The session's user id is read with getCurrentState, so this branch needs a
                // session in api2.state.
                logger.api2.fetchVehicleImages(logger.getCurrentState().loadSeapUserId(), vin, imageSize) { resource ->
                    onVehicleImageFetched(item, logger, function, vin, resource)
                }
            }
        }


        private fun handleStolenVehicleStatus(function: ((Resource<Boolean?>) -> Unit)?, resource: Resource<StolenVehicleResponse>) {
            // LOADING falls to the empty branch, so the caller hears only final outcomes.
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // The flag may be null when the response has no data or no status.
                    function?.invoke(Resource.success(resource.data?.svlaStatus))
                }
                Resource.Status.ERROR -> {
                    // A failed lookup is reported to the caller as a success carrying false, not
                    // as an error.
                    function?.invoke(Resource.success(false))
                }
                else -> {
                }
            }
        }

        // Stores the fetched image (a new address, or none stored yet), then hands the answer on.
        private fun onVehicleImageFetched(item: VehicleImage?, logger: Logger, function: ((Resource<VehiclesImageResponse>) -> Unit)?, vin: String, resource: Resource<VehiclesImageResponse>) {
            // Progress updates are dropped here, so the callback is not invoked for them.
            if (resource.status == Resource.Status.LOADING) return
            val preciseImageUrl = resource.data?.items?.firstOrNull()?.preciseImageURL
            // A success with a null address is still stored when no row existed, which records the
            // time of the attempt.
            if (resource.status == Resource.Status.SUCCESS && (preciseImageUrl.hasText() || item == null)) {
                // The insert runs in the background and is not awaited, so the callback below can
                // run before the row is written.
                GlobalScope.launch(logger.dispatcher) {
                    logger.vehicleImageDao.insert(VehicleImage(vin, preciseImageUrl, System.currentTimeMillis()))
                }
            }
            // Errors and successes alike are passed through unchanged.
            function?.invoke(resource)
        }

        /**
         * When no alerts row exists, a placeholder with empty lists, both flags false and the
         * current time is returned instead of null.
         */
        private fun withDefaultAlerts(vin: String, it: VehicleZalteTor?) = it ?: VehicleZalteTor(vin, ZalteTor(null, null, null, null, false, null, false, System.currentTimeMillis(), null))
    }

    /**
     * Every background launch and withContext call in this class runs on this IO dispatcher.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** The signed-in session, as it changes (the service's). */
    fun observeCurrentVehicle(): MutableLiveData<UserSession> = api2.state

    /**
     * The !! throws when api2.state has no value yet, so this needs a signed-in session.
     */
    fun getCurrentState(): UserSession = api2.state.value!!

    /**
     * Logs the [vehicles] of [userId] that a discovery load brought in; with [notify] the MQTT channel tells its
     * observers that vehicles were added.
     */
    fun sendVehicleLog(userId: String, vehicles: List<VehicleResponse>, notify: Boolean = false) {
        vehicles.forEach { AppLog.appendLog("Vehicle added for $userId: ${it.vin}") }
        if (notify) mqttChannel.postChannelEvent(MqttChannelType.ADD_REMOVE_VEHICLE)
    }


    @JvmField
    var promoDeeplink = MutableLiveData<Event2<PromoDeeplinkData>>()
    fun getPromoDeeplink(): LiveData<Event2<PromoDeeplinkData>> = promoDeeplink
    fun postPromoDeeplink(deeplink: PromoDeeplinkData){
        // postValue works from any thread; if several posts happen before the main thread runs,
        // LiveData delivers only the last.
        promoDeeplink.postValue(Event2(deeplink))
    }

    @JvmField
    var dealerLinkEnrollment = MutableLiveData<Event2<DealerLinkEnrollmentData>>()

    fun getDealerLinkEnrollment(): LiveData<Event2<DealerLinkEnrollmentData>> = dealerLinkEnrollment

    fun postDealerLinkEnrollment(enrollmentData: DealerLinkEnrollmentData){
        dealerLinkEnrollment.postValue(Event2(enrollmentData))
    }


    @JvmField
    var dealerLinkEnrollmentResult = MutableLiveData<Event2<DealerLinkEnrollmentData>>()


    fun loadEnrollmentStatus(it: HomeActivity?, backgroundRefresh: Boolean = false): MutableLiveData<Resource<Boolean?>> {
        // Each load method forwards to api2 with the discovery, vehicle and preference DAOs, and
        // returns the LiveData api2 provides.
        return api2.loadDiscoveryVehicles(it, discoveryVehiclesDao, vehicleDao, preferencesDao, unitPreferencesDao,backgroundRefresh)
    }

    fun loadDigitalKeyStatus(vin: String, seapUserId: String, it: HomeActivity?, loadMonthly: Boolean, loadVehicle: Boolean, backgroundRefresh: Boolean = false): MutableLiveData<Resource<Boolean?>> {
        return api2.loadVehicleReport(vin, seapUserId, it, loadMonthly, loadVehicle,
                discoveryVehiclesDao, vehicleDao, preferencesDao, unitPreferencesDao,backgroundRefresh)
    }

    fun loadVehicleAccess(vin: String, it: HomeActivity?): MutableLiveData<Resource<Boolean?>> {
        return api2.loadVehicle(vin, it, discoveryVehiclesDao, vehicleDao, preferencesDao, unitPreferencesDao)
    }

    fun loadVehicleKeys(vin: String, it: HomeActivity?): MutableLiveData<Resource<Boolean?>> {
        return api2.loadVehicleStatus(vin, it, discoveryVehiclesDao, vehicleDao, preferencesDao, unitPreferencesDao)
    }

    fun loadAllKeys(it: HomeActivity?): MutableLiveData<Resource<Boolean?>> {
        return api2.loadDefaultDiscovery(it, discoveryVehiclesDao, vehicleDao, preferencesDao, unitPreferencesDao)
    }

    fun requestStolenVehicleStatus(vin: String?, function: ((Resource<Boolean?>) -> Unit)?) {
        // A null or blank VIN returns at once, and the callback is never invoked.
        if (vin != null && vin.isNotBlank()) {
            // Passing no message means no pending event is touched in the response handler.
            fetchStolenVehicle(observeCurrentVehicle().value!!.loadSeapUserId(), vin, null) {
                handleStolenVehicleStatus(function, it)
            }
        }
    }

    fun submitSvlaRequest(message: MqttMessage) {
        // The message tag is used as the VIN; a null tag drops the message.
        val vin = message.tag
        if (vin != null) {
            // The message stays pending until a successful lookup removes it, so a failed one
            // stays queued.
            mqttChannel.pendingEvents.addIfAbsent(message)
            fetchStolenVehicle(observeCurrentVehicle().value!!.loadSeapUserId(), vin, message) {
                handleSvlaResult(message, it)
            }
        }
    }

    /**
     * On success the message is removed a second time after the response handler has already
     * removed it, and SVLA is announced; on error only API_FAIL is posted.
     */
    private fun handleSvlaResult(message: MqttMessage, resource: Resource<StolenVehicleResponse>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                mqttChannel.pendingEvents.remove(message)
                mqttChannel.postChannelEvent(MqttChannelType.SVLA)
            }
            Resource.Status.ERROR -> mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
            else -> {
            }
        }
    }

    fun fetchStolenVehicle(userId: String, vin: String, message: MqttMessage?, function: (Resource<StolenVehicleResponse>) -> Unit) {
        // Every status is passed on to function through handleStolenVehicleResponse, which adds
        // caching and pending cleanup on success.
        api2.fetchStolenVehicle(userId, vin) {
            handleStolenVehicleResponse(function, message, vin, it)
        }
    }

    private fun handleStolenVehicleResponse(function: (Resource<StolenVehicleResponse>) -> Unit, message: MqttMessage?, vin: String, resource: Resource<StolenVehicleResponse>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                // For requests made without a message, there is nothing to clear.
                message?.let { mqttChannel.pendingEvents.remove(it) }
                val data = resource.data
                if (data != null) {
                    // The store update is launched on the IO dispatcher and not awaited, so
                    // function runs before it finishes.
                    GlobalScope.launch(dispatcher, block = UpdateStolenVehicleCoroutine(this, vin, data, null))
                }
                function(resource)
            }
            Resource.Status.ERROR -> {
                function(resource)
            }
            Resource.Status.LOADING -> {
                function(resource)
            }
        }
    }

    fun getZalteTorByVin(vin: String): LiveData<VehicleZalteTor> {
        // The map transform runs on the main thread and swaps a null row for the default alerts.
        return zalteTorDao.getByVin(vin).map {
            withDefaultAlerts(vin, it)
        }
    }

    fun getVehicleDetails(vin: String): LiveData<Vehicle?> {
            return vehicleDao.getVehicleDetails(vin)
    }

    /**
     * Runs FetchZalteTorCoroutine on the IO dispatcher and suspends until it returns cached,
     * fetched or failure results.
     */
    suspend fun fetchZalteTor(vin: String, seapUserId: String, force: Boolean): ApiResult<ZalteTor>? =
            withContext(dispatcher, FetchZalteTorCoroutine(seapUserId, this, force, vin, null))

    /**
     * Rewrites each timing of the speed, curfew and geofence schedules in place into the alerts'
     * time zone, using one date format.
     */
    private fun convertAlertTimes(alerts: ZalteTor) {
        val dateFormat = SimpleDateFormat(DSADF.dsadg("", ""))
        // With no time zone set, nothing is changed.
        if(alerts.timezone != null) {
            for (schedule in alerts.speed.orEmpty()) {
                // Null entries and entries without schedules are skipped; the !! below cannot fail
                // because schedule was checked.
                if (schedule != null && schedule.schedule != null) {
                    // The timings of all schedule entries are flattened into one list before each
                    // start and end time is reformatted.
                    for (timing in schedule.schedule?.flatMap { it.timings }!!) {
                        timing.startTime = dateFormat.reformatDate(timing.startTime, alerts.timezone!!)
                        timing.endTime = dateFormat.reformatDate(timing.endTime, alerts.timezone!!)
                    }
                }
            }
            for (schedule in alerts.curfew.orEmpty()) {
                if (schedule != null && schedule.schedule != null) {
                    for (timing in schedule.schedule?.flatMap { it.timings }!!) {
                        timing.startTime = dateFormat.reformatDate(timing.startTime, alerts.timezone!!)
                        timing.endTime = dateFormat.reformatDate(timing.endTime, alerts.timezone!!)
                    }
                }
            }
            for (schedule in alerts.geofence.orEmpty()) {
                if (schedule != null && schedule.schedule != null) {
                    for (timing in schedule.schedule?.flatMap { it.timings }!!) {
                        timing.startTime = dateFormat.reformatDate(timing.startTime, alerts.timezone!!)
                        timing.endTime = dateFormat.reformatDate(timing.endTime, alerts.timezone!!)
                    }
                }
            }
        }
    }

    fun getLastKnownLocation(vin: String?): LiveData<LastKnownLocation?> {
        return lastKnownLocationDao.getByVin(vin)
    }

    fun sendStatusRequest(message: MqttMessage?) {
        // Nothing happens for a null message or one without a tag.
        if (message?.tag != null) {
            // The same message serves as both the source of the VIN and the timestamp to compare.
            GlobalScope.launch(dispatcher, block = UpdateLastKnownLocationCoroutine(this, message, message, null))
        }
    }

    fun fetchLastKnownLocation(vin: String, seapUserId: String?, force: Boolean, localOnly: Boolean = false, function: ((Resource<LastKnownLocation>) -> Unit)? = null) {
        // A null or blank user id means no launch, and function is never called.
        if (seapUserId != null && seapUserId.isNotBlank()) {
            GlobalScope.launch(dispatcher, block = FetchLastKnownLocationCoroutine(this, seapUserId, force, localOnly, vin, function, null))
        }
    }

    // The default timeout is 14 days.
    fun fetchVehicleImages(vin: String?, force: Boolean, imageSize: Int, timeout: Long = 1209600000L, function: ((Resource<VehiclesImageResponse>) -> Unit)?) {
        // A null or blank VIN does nothing, and function is not called.
        if (vin != null && vin.isNotBlank()) {
            // The image row is observed, and the handler decides between cache, error and fetch
            // from what each observed value holds.
            vin.let { vehicleImageDao.getByVin(it).observe { image ->
                handleVehicleImage(timeout, force, this, vin, imageSize, function, image)
            }
            }
        }
    }

    /**
     * Runs UpdateNicknameLambda on the IO dispatcher with this repository, the user id and the
     * VIN.
     */
    suspend fun getStatusAsync(userId: String, vin: String) =
            withContext(dispatcher, UpdateNicknameLambda(this, userId, vin, null))

    // The drive alerts of [vin]: the stored ones unless [force] is set or none are stored, else the ones fetched for
    // [seapUserId], their times put in the alerts' time zone and stored; the MQTT channel learns the outcome.
    @Suppress("UNUSED_PARAMETER")
    private class FetchZalteTorCoroutine(
            private val seapUserId: String,
            private val logger: Logger,
            private val force: Boolean,
            private val vin: String,
            continuation: Continuation<*>?
    ) : suspend (CoroutineScope) -> ApiResult<ZalteTor>? {
        override suspend fun invoke(scope: CoroutineScope): ApiResult<ZalteTor>? {
            // The cached alerts are read synchronously, which is why this runs on the IO
            // dispatcher.
            val cached = logger.zalteTorDao.getByVinSync(vin)?.zalteTor
            // With force unset, a stored row is returned as is and no channel event is posted.
            if (!force && cached != null) return ApiResult.Success(cached)
            return try {
                val alerts = logger.api2.fetchZalteTor(seapUserId, vin)
                // Times are converted before storing, so the stored row and the returned value
                // both hold converted times.
                logger.convertAlertTimes(alerts)
                logger.zalteTorDao.insertOrUpdate(VehicleZalteTor(vin, alerts))
                // The success event is posted only after the row has been written.
                logger.mqttChannel.postChannelEvent(MqttChannelType.API_SUCCESS)
                ApiResult.Success(alerts)
            } catch (e: VolleyError) {
                logger.mqttChannel.postChannelEvent(MqttChannelType.API_FAIL)
                ApiResult.Failure(e)
            }
        }
    }

    // A location message: when a position of its vehicle is stored and the message is newer, the position is fetched again.
    @Suppress("UNUSED_PARAMETER")
    private class UpdateLastKnownLocationCoroutine(
            private val logger: Logger,
            private val message: MqttMessage,
            private val lastKnownLocationMessage: MqttMessage,
            continuation: Continuation<*>?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // A message without a tag ends the work silently.
            val vin = message.tag ?: return
            val stored = logger.lastKnownLocationDao.getByVinSync(vin)
            // With no stored position, nothing is fetched, so only vehicles already cached are
            // refreshed.
            if (stored != null && lastKnownLocationMessage.timestamp > stored.getTimeStamp()) {
                // force true skips the cache; this starts another background launch, and
                // getCurrentState throws without a session.
                logger.fetchLastKnownLocation(vin, logger.getCurrentState().loadSeapUserId(), true)
            }
        }
    }

    // The last position of [vin]: the stored one when [localOnly], or when not [force]d and one is stored; else the
    // one the server reports, stored first. [function] gets it on the main thread.
    @Suppress("UNUSED_PARAMETER")
    private class FetchLastKnownLocationCoroutine(
            private val logger: Logger,
            private val seapUserId: String,
            private val force: Boolean,
            private val localOnly: Boolean,
            private val vin: String,
            private val function: ((Resource<LastKnownLocation>) -> Unit)?,
            continuation: Continuation<*>?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val stored = logger.lastKnownLocationDao.getByVinSync(vin)
            // The cache is used when localOnly is set or when force is off and a row exists. With
            // localOnly and no row, the result is an error with no data.
            val result: Resource<LastKnownLocation> = if (localOnly || (!force && stored != null)) {
                if (stored != null) Resource.success(stored) else Resource.error(DSADF.dsadg("", ""), null)
            } else try {
                // The fetched position is wrapped with the VIN and stored before success is
                // returned, so later cached reads see it.
                val location = LastKnownLocation(vin, logger.api2.fetchLastLocation(seapUserId, vin))
                logger.lastKnownLocationDao.insertOrUpdate(location)
                Resource.success(location)
            } catch (e: VolleyError) {
                // On failure, the stored row, possibly null, travels as the error's data together
                // with the HTTP status text when there is one.
                Resource.error(e.message ?: DSADF.dsadg("", ""), stored, e.httpStatus?.toString() ?: DSADF.dsadg("", ""))
            }
            // The callback is switched to the main thread so it can update UI state directly.
            withContext(Dispatchers.Main) { function?.invoke(result) }
        }
    }
}
