/*
 * Wraps a bridge client in coroutine calls: one-shot get and set requests suspend until the
 * bridge's callback resumes them with a Result, and subscriptions are exposed as Flows. A shared
 * initialization state moves from NONE to COMPLETED or ERROR only through ensureInitialized. The
 * connect-style calls, runInScope and, by default, the subscription streams wait on that state and
 * fail or end when it is ERROR. Connection status is kept in a StateFlow, and subscription status
 * in two LiveData fields that outside code watches. subscribe and startSession forward each
 * streamed Result to the one stored callback, so ensureInitialized must run before anything that
 * waits on readiness, or those calls stay suspended while the state is NONE.
 */
package app.data.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.util.AppLog
import app.util2.lookupString
import com.zaldetra.global.myuconnect.data.PimsBrand
import com.zaldetra.global.myuconnect.data.PimsEnvironment
import com.zaldetra.global.myuconnect.data.PimsInitializationState
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.fca.myconnect.iap.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pims.bridge.PimsBridge
import pims.bridge.PimsBridgeImpl

/**
 * dispatcher is used only by startSession's collector and by resetLiveData's reconnect; the other
 * suspend functions run on the caller's context.
 */
class PimsSessionManager(
    private val context: Context,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Receives each Result streamed by subscribe or startSession; a failure carries the error,
     * e.g. the RuntimeException emitted when initialization ends in ERROR.
     */
    interface ResultCallback {
        fun onResult(result: Result<Any?>)
    }

    /**
     * One receiver per manager: each subscribe call replaces it, and running collectors read it on
     * every result, so the newest callback gets all later results.
     */
    private var callback: ResultCallback? = null
    /**
     * Created once with the manager; every request, subscription and initialization in this class
     * goes through this instance.
     */
    val client: PimsBridge = PimsBridgeImpl(context)

    /** The head unit's bridge that subscriptions go through ([client]). */
    fun getBridge(): PimsBridge = client

    /** The client's initialization state, as the subscription lambdas read it. */
    fun getInitState(): StateFlow<PimsInitializationState> = _initState.asStateFlow()

    /** The result callback that [manager]'s last [subscribe] set, if any. */
    internal fun getCallback(manager: PimsSessionManager): ResultCallback? = manager.callback

    /**
     * Starts at NONE and is written only by ensureInitialized. Because a StateFlow replays its
     * latest value, a waiter that starts after COMPLETED proceeds at once.
     */
    private val _initState = MutableStateFlow(PimsInitializationState.NONE)

    /**
     * Written by the connect variants, checkConnection, logout and setConnected; false until one
     * of them reports success.
     */
    private val _connected = MutableStateFlow(false)
    val connectedState: StateFlow<Boolean> = _connected.asStateFlow()

    /**
     * Sets the flag without any bridge call; the next connect or checkConnection result overwrites
     * it.
     */
    fun setConnected(connected: Boolean) {
        _connected.value = connected
    }

    /**
     * Waits for initialization, then sends a get request and counts any success Result as
     * connected, whatever its payload. If initialization ended in ERROR it logs, stores false and
     * returns false without contacting the bridge.
     */
    suspend fun checkConnection(): Boolean {
        // onFailure is inline, so this return leaves checkConnection itself.
        runCatching { _initState.awaitReady() }.onFailure {
            AppLog.appendLog(DSADF.dsadg("", ""))
            _connected.value = false
            return false
        }
        val isConnected = sendRequest(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", "")
            )
        ).isSuccess
        _connected.value = isConnected
        return isConnected
    }

    /**
     * Suspends until the state is ERROR or COMPLETED. ERROR becomes a thrown RuntimeException,
     * which callers catch with runCatching; every non-throwing path returns true.
     */
    private suspend fun Flow<PimsInitializationState>.awaitReady(): Boolean {
        val finalState = awaitFirstMatch {
            it == PimsInitializationState.ERROR || it == PimsInitializationState.COMPLETED
        }
        return when (finalState) {
            PimsInitializationState.ERROR -> throw RuntimeException(DSADF.dsadg("", ""))
            PimsInitializationState.COMPLETED -> true
            else -> true
        }
    }

    /**
     * Same guard as checkConnection, but it uses a set request and passes the caller's context as
     * a parameter value.
     */
    suspend fun connect(context: Context): Boolean {
        runCatching { _initState.awaitReady() }.onFailure {
            AppLog.appendLog(DSADF.dsadg("", ""))
            _connected.value = false
            return false
        }
        val isConnected = requestRaw(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to context
            )
        ).isSuccess
        _connected.value = isConnected
        return isConnected
    }

    /**
     * Unlike the Boolean variants, this one keeps the reason for failure. The readiness exception
     * comes back as-is, and a failed set yields its own exception, or a fallback RuntimeException
     * if it has none.
     */
    suspend fun connectWithCredentials(
        identifier: String,
        secret: String,
        validitySeconds: Int = 3600
    ): Result<Boolean> {
        val readyResult = runCatching { _initState.awaitReady() }
        if (readyResult.isFailure) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            _connected.value = false
            return readyResult
        }
        val response = requestRaw(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to false,
                DSADF.dsadg("", "") to validitySeconds,
                DSADF.dsadg("", "") to identifier,
                DSADF.dsadg("", "") to secret
            )
        )
        // Any success maps to true regardless of the bridge's payload.
        val result = if (response.isSuccess) {
            Result.success(true)
        } else {
            Result.failure(response.exceptionOrNull() ?: RuntimeException(DSADF.dsadg("", "")))
        }
        _connected.value = result.isSuccess
        return result
    }

    /**
     * Same shape as connectWithCredentials, but it passes true where that call passes false, sends
     * one token instead of two values, and reports only a Boolean.
     */
    suspend fun connectWithToken(token: String, validitySeconds: Int = 3600): Boolean {
        runCatching { _initState.awaitReady() }.onFailure {
            AppLog.appendLog(DSADF.dsadg("", ""))
            _connected.value = false
            return false
        }
        val isConnected = requestRaw(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to true,
                DSADF.dsadg("", "") to validitySeconds,
                DSADF.dsadg("", "") to token
            )
        ).isSuccess
        _connected.value = isConnected
        return isConnected
    }

    /**
     * Does not wait for initialization. The connected flag drops to false only on success, so a
     * failed logout leaves it unchanged.
     */
    suspend fun logout(context: Context): Boolean {
        val isSuccess = requestRaw(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to context
            )
        ).isSuccess
        if(isSuccess) {
            _connected.value = false
        }
        return isSuccess
    }

    /**
     * The get result must be a Map. mapCatching turns a failed cast, or a key missing from the
     * JSON (getString throws JSONException), into a failure Result.
     */
    suspend fun fetchPrimaryField(): Result<String> {
        return sendRequest(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to DSADF.dsadg("", "")
            )
        ).mapCatching { result ->
            (result as Map<*, *>).toJsonObject()?.getString(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
        }
    }

    /**
     * Same parsing as fetchPrimaryField; only the request and key strings differ.
     */
    suspend fun fetchSecondaryField(): Result<String> {
        return sendRequest(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to DSADF.dsadg("", "")
            )
        ).mapCatching { result ->
            (result as Map<*, *>).toJsonObject()?.getString(DSADF.dsadg("", "")) ?: DSADF.dsadg("", "")
        }
    }

    /**
     * The Result is discarded, so a failed request is not visible to the caller.
     */
    suspend fun sendPrimaryCommand() {
        sendRequest(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to DSADF.dsadg("", "")
            )
        )
    }

    /**
     * Like sendPrimaryCommand, fire-and-wait with the outcome ignored.
     */
    suspend fun sendSecondaryCommand() {
        sendRequest(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to DSADF.dsadg("", "")
            )
        )
    }

    /**
     * Reports only whether the set request succeeded; any payload is dropped.
     */
    suspend fun sendContextRequest(context: Context): Boolean {
        return requestRaw(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to context
            )
        ).isSuccess
    }

    /**
     * Same contract as sendContextRequest with different request strings.
     */
    suspend fun sendContextUpdate(context: Context): Boolean {
        return requestRaw(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to context
            )
        ).isSuccess
    }

    /**
     * Same contract as sendContextRequest with different request strings.
     */
    suspend fun sendContextCheck(context: Context): Boolean {
        return requestRaw(
            DSADF.dsadg("", ""),
            mapOf(
                DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                DSADF.dsadg("", "") to context
            )
        ).isSuccess
    }


    /**
     * subscribe sets _subscribed true on the first streamed result; resetLiveData clears both
     * flags.
     */
    var _subscribed = MutableLiveData(false)
    var _pending = MutableLiveData(false)
    /** Whether the vehicle subscription is active, and whether its vehicle data is still awaited. */
    val subscribed: MutableLiveData<Boolean> get() = _subscribed
    val pending: MutableLiveData<Boolean> get() = _pending


    // State changes
    suspend fun ensureInitialized(brand: PimsBrand, environment: PimsEnvironment) {
        // Only COMPLETED skips work, so a manager left in ERROR retries initialization on the next
        // call.
        val currentState = _initState.value

        // check if PIMS already started
        if (currentState != PimsInitializationState.COMPLETED) {
            // Suspends until the bridge's callback fires; readiness waiters stay blocked until the
            // assignment below.
            val isSuccess = initializeClient(client, brand, environment)
            _initState.value =
                if (isSuccess) PimsInitializationState.COMPLETED else PimsInitializationState.ERROR
        }
    }

    // ============================================================================================
    // 2. CORE ENGINE : Generic Methods
    // ============================================================================================

    // Single-shot request.
    suspend fun sendRequest(
        action: String,
        params: Map<String, Any?>? = null
    ): Result<Any?> {
        // Does not wait for initialization; callers that need readiness await it first, as
        // runInScope does.
        return suspendCancellableCoroutine { cont ->
            client.get(action, params, GetCallback(cont, action, params))
        }
    }

    /**
     * Same suspend-until-callback pattern as sendRequest, but through client.set and with a
     * non-null parameter map.
     */
    suspend fun requestRaw(action: String, params: Map<String, Any?>): Result<Any?> {
        return suspendCancellableCoroutine { cont ->
            client.set(action, params, SetCallback(cont, action, params))
        }
    }

    // Stream request for subscriptions.
    fun observeRequest(
        action: String,
        params: Map<String, Any?>,
        shouldWaitForInitialized: Boolean = true
    ): Flow<Result<Any?>> {
        // With waiting on, this reacts to each state change, and transformLatest cancels the
        // running subscription when a new state arrives. So COMPLETED followed by ERROR ends the
        // stream and emits one failure. NONE emits nothing, and setting COMPLETED again does not
        // resubscribe, because a StateFlow skips equal values. With waiting off, flowOf gives a
        // single COMPLETED and the subscription starts at once.
        return (if (shouldWaitForInitialized) _initState else flowOf(PimsInitializationState.COMPLETED))
            .transformLatest { state ->
                if (state == PimsInitializationState.COMPLETED) {

                    AppLog.appendLog(DSADF.dsadg("", ""))
                    // The session's Results are forwarded until it completes or the state changes.
                    val session =
                        client.subscribe(action, params)

                    // Emit everything received
                    emitAll(
                        session
                            .onCompletion {
                                AppLog.appendLog(DSADF.dsadg("", ""))
                            }
                    )
                } else if (state == PimsInitializationState.ERROR) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    emit(Result.failure(RuntimeException(DSADF.dsadg("", ""))))
                }

            }
    }

    /**
     * awaitReady throws on ERROR, so unsubscribe and refresh raise that exception to their
     * callers; the request's Result is discarded.
     */
    private suspend fun runInScope(
        action: String,
        params: Map<String, Any?>? = null,
        shouldWaitForInitialized: Boolean = true
    ) {
        coroutineScope {
            if (shouldWaitForInitialized) {
                _initState.awaitReady()
            }
            sendRequest(action, params)
        }
    }

    // ============================================================================================
    // 3. ENTERPRISE UTILS (Lifecycle, Mapper, Timeout)
    // ============================================================================================

    private suspend fun <T> Flow<T>.awaitFirstMatch(predicate: (T) -> Boolean): T {
        // Suspends until an element matches; a StateFlow never completes, so on _initState this
        // waits indefinitely rather than throwing.
        return this.first { predicate(it) }
    }

    /**
     * A null receiver gives null; otherwise the map's entries become the object's fields.
     */
    fun Map<*, *>?.toJsonObject(): JSONObject? = this?.let { JSONObject(it) }

    @Throws(JSONException::class)
    fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith {
        val value = get(it)
        when (value) {
            // Arrays become index-keyed objects first, then a list of their converted values
            is JSONArray -> JSONObject((0 until value.length()).associate { index ->
                index.toString() to value.get(index)
            }).toMap().values.toList()
            is JSONObject -> value.toMap()
            JSONObject.NULL -> null
            else -> value
        }
    }


    /**
     * The callback is stored before the guard, so a second call while subscribed redirects the
     * running subscription's results without starting another. _subscribed becomes true only once
     * the first result arrives, so calls made before then each launch a collector.
     */
    fun subscribe(action: String, resultCallback: ResultCallback) {
        setCallback(resultCallback)
        // Skip if a subscription is already active.
        if (_subscribed.value == true) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            return
        }

        // The Job is not kept, and the flow is built on _initState, which never completes, so this
        // collector keeps running after results stop.
        GlobalScope.launch {
            observeRequest(action, emptyMap()).collect { result ->
                callback?.onResult(result)
                // postValue delivers the value to observers on the main thread, since this
                // collector runs on a background thread.
                _subscribed.postValue(true)
            }
        }

    }

    private fun setCallback(resultCallback: ResultCallback) {
        callback = resultCallback
    }

    /**
     * Has no subscribed guard, so each call starts another collector that reports to the same
     * callback.
     */
    fun startSession() {
        GlobalScope.launch (dispatcher) {
            getVehicleFlow().collect { result ->
                callback?.onResult(result)
            }
        }
    }

    /**
     * Returns null when the configured VIN is non-empty and equals currentVin; otherwise it
     * returns currentVin. Example: config holds "ABC" and currentVin is "ABC", giving null; config
     * fails or holds "XYZ", giving "ABC".
     */
    suspend fun resolveVin(currentVin: String): String? {
        var resolvedVin: String? = currentVin

        val configResult = fetchConfig()
        if (configResult.isSuccess) {
            val result = configResult.getOrNull()

            val pimsVin: String? = if (result != null) {
                val resultVIN = DSADF.dsadg("", "")
                try {
                    // A String result is taken as the VIN directly. Any other result must be a Map
                    // with the VIN key, or the thrown Exception is caught and the VIN counts as
                    // unknown.
                    when (result.javaClass) {
                        String::class.java -> {
                            result as String
                        }

                        String::class.java -> {
                            Gson().fromJson(result as String, String::class.java)
                        }

                        else -> {
                            val data = result as? Map<*, *>
                                ?: throw Exception()
                            if (!data.containsKey(resultVIN)) throw Exception()
                            // A non-String value under the key yields null rather than an error.
                            data[resultVIN] as? String
                        }
                    }
                } catch (e: Exception) {
                    AppLog.appendLog("PIMS_LOG:  result cannot cast to data class : " + String::class.java)
                    null
                }
            } else {
                null
            }

            // Subscribe without a VIN only when PIMS already holds the current one
            if (pimsVin?.isNotEmpty() == true && pimsVin == currentVin) {
                AppLog.appendLog("PIMS_LOG:  GET VIN SUCCESS Result: pimsVin=$pimsVin, currentVin=$currentVin -> Subscribe without vin")
                resolvedVin = null
            } else {
                AppLog.appendLog("PIMS_LOG:  GET VIN SUCCESS Result: pimsVin=$pimsVin, currentVin=$currentVin -> Subscribe with current vin")
            }
        } else {
            AppLog.appendLog("PIMS_LOG:  GET VIN ERROR Result : $configResult -> Subscribe with current vin")
        }

        return resolvedVin
    }

    fun observeVehicleInfo(vin: String, currentVin: String?, vinAuth: String): Flow<Result<Any?>> {

        // A non-null currentVin selects the four-entry map with the flag true; null selects the
        // three-entry map with the flag false, which is the case when resolveVin returns null.
        val params: Map<String, Any?> = currentVin?.let {
            mapOf(
                DSADF.dsadg("", "") to vin,
                DSADF.dsadg("", "") to true,
                DSADF.dsadg("", "") to currentVin,
                DSADF.dsadg("", "") to vinAuth,
            )
        } ?: mapOf(
            DSADF.dsadg("", "") to vin,
            DSADF.dsadg("", "") to false,
            DSADF.dsadg("", "") to vinAuth,
        )

        // Removes vinAuth from the log; any other entry whose value equals vinAuth is also left
        // out.
        AppLog.appendLog("PIMS_LOG:  subscribe PIMS VehicleInfo input Map: ${params.filterValues { it != vinAuth }}")

        return observeRequest(
            action = DSADF.dsadg("", ""),
            params = params
        )
    }

    /**
     * Waits for initialization and throws if it ended in ERROR; the bridge's reply is ignored.
     */
    suspend fun unsubscribe() {
        runInScope(DSADF.dsadg("", ""))
    }

    /**
     * One-shot fetch for a single key.
     */
    suspend fun fetchByKey(customKey: String): Result<Any?> {
        // sendRequest reports bridge failures as a Result; this catch also turns anything thrown
        // while issuing the request into a failure.
        return try {
            sendRequest(
                DSADF.dsadg("", ""),
                mapOf(DSADF.dsadg("", "") to customKey)
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** The vehicle's connection and event stream of [manager]. */
    internal fun getVehicleFlowFor(manager: PimsSessionManager): Flow<Result<Any?>> = manager.getVehicleFlow()

    /** The stream of [action] for the vehicle [vin], given under the parameter [vinKey]. */
    fun observe(action: String, vin: String, vinKey: String): Flow<Result<Any?>> =
        observeRequest(action, mapOf(vinKey to vin))

    /**
     * The stream behind startSession and getVehicleFlowFor; like every default observeRequest, it
     * starts only after COMPLETED.
     */
    private fun getVehicleFlow(): Flow<Result<Any?>> {
        val action = DSADF.dsadg("", "")
        val params = mapOf(DSADF.dsadg("", "") to DSADF.dsadg("", ""))
        return observeRequest(action, params)
    }

    /**
     * Like unsubscribe, it throws if initialization ended in ERROR and discards the reply.
     */
    suspend fun refresh() {
        val refreshAction = DSADF.dsadg("", "")
        val refreshParams = mapOf(DSADF.dsadg("", "") to DSADF.dsadg("", ""))

        runInScope(refreshAction, refreshParams)
    }

    /**
     * Reconnects on the dispatcher if a subscription is active, then clears the subscription flags.
     */
    suspend fun resetLiveData() {
        // 1. Validation Guard
        val isCurrentlySubscribed = _subscribed.value ?: false

        // Without an active subscription it returns before touching either flag, so _pending keeps
        // its value.
        if (!isCurrentlySubscribed) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            return
        }

        AppLog.appendLog(DSADF.dsadg("", ""))

        // awaitReady throws on ERROR, which propagates out of resetLiveData and leaves both flags
        // set.
        withContext(dispatcher) {
            if (_initState.awaitReady()) {
                // The reconnect result is ignored; the flags below are cleared whether or not it
                // succeeded.
                connect(context)
            }
        }

        // 2. Clear the flags so a new subscription can start
        _subscribed.postValue(false)
        _pending.postValue(false)
    }

    /**
     * A get with no parameters; resolveVin reads the VIN from its result.
     */
    suspend fun fetchConfig(): Result<Any?> {
        return try {
            sendRequest(DSADF.dsadg("", ""))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * delayDuration is passed through unchanged as a request parameter; no waiting happens on this
     * side.
     */
    suspend fun fetchWithDelay(delayDuration: Long): Result<Any?> {
        return try {
            val delay = delayDuration

            requestRaw(
                DSADF.dsadg("", ""),
                mapOf(DSADF.dsadg("", "") to delay)
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Converts raw timeout (Seconds) to milliseconds.
     * Fallback to 90,000ms if input is empty or invalid.
     */
    fun parseTimeout(timeoutStr: String = lookupString(DSADF.dsadg("", ""))): Long {
        // Default to 90s (90,000ms) if the string is empty
        if (timeoutStr?.isEmpty() == true) return 90000L

        // Convert to Long, or return 90000L on error
        return try {
            // toLong rejects blanks, decimals and padding. For example "30" gives 30000, while "
            // 30" or "1.5" falls back to 90000, and "-5" passes through as -5000.
            val seconds = timeoutStr.toLong()
            seconds * 1000L
        } catch (e: NumberFormatException) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            90000L
        }
    }
    /** [parseTimeout] of the configured timeout. */
    fun parseTimeoutDefault(): Long = parseTimeout()

    /** [connect] within [timeoutMs]; false when the head unit answers no sooner. */
    suspend fun connect(timeoutMs: Long): Boolean = withTimeoutOrNull(timeoutMs) { connect(context) } ?: false

    /**
     * Turns the bridge's callback-based initialize into a suspending Boolean that BooleanCallback
     * resumes.
     */
    private suspend fun initializeClient(
        bridge: PimsBridge,
        brand: PimsBrand,
        environment: PimsEnvironment
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val defaultValue = if (AppLog.isLoggingEnabled())
            DSADF.dsadg("", "") else
            DSADF.dsadg("", "")

        val settings = mapOf(
            DSADF.dsadg("", "") to mapOf(
                DSADF.dsadg("", "") to defaultValue,
                DSADF.dsadg("", "") to DSADF.dsadg("", "")
            )
        )

        val strings = mapOf(
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to context.getString(R.string.app_name)
        )

        // Locale.ROOT keeps the uppercase result independent of the device language.
        val brandLabel = DSADF.dsadg("", "").uppercase(Locale.ROOT)

        // Only the first entry of settings is spread into params, and settings holds just one
        // entry.
        val params = mapOf(
            DSADF.dsadg("", "") to environment.environment,
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            settings.entries.first().toPair(),
            DSADF.dsadg("", "") to strings,
            DSADF.dsadg("", "") to mapOf(
                DSADF.dsadg("", "") to brandLabel,
                DSADF.dsadg("", "") to brand.value
            )
        )

        // The outcome arrives only through this callback; until it fires, ensureInitialized and
        // every readiness waiter stay suspended.
        bridge.initialize(params, BooleanCallback(continuation))
    }

    companion object

}

/** [PimsBridge.unSubscribe] under the name the unsubscribe lambda calls it by. */
fun PimsBridge.unsubscribe(action: String, params: Map<String, Any?>?, completion: (Map<String, Any>) -> Unit): String =
    unSubscribe(action, params, completion)
