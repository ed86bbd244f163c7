/*
 * Drives one Bluetooth connection to a car-side device through the DraleLix SDK manager and
 * exposes its property values as flows. A background init block writes a config into
 * SharedPreferences, enables only Bluetooth 2.1 connectivity and then marks itself initialized.
 * connect waits for that, discovers one object, attaches a listener and sets currentState to
 * Connecting; SDK callbacks then move it to Connected or Disconnecting. A Disconnecting state
 * triggers clear, which tears down the object and the manager and ends in Disconnected. Incoming
 * property data is fanned out through propertyValueMap, and write and command acknowledgements are
 * republished on two publisher flows.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import android.content.Context
import androidx.core.content.edit
import sdk.lib.shared.api.DQData
import sdk.lib.shared.api.DQError
import sdk.lib.shared.api.DQObject
import sdk.lib.shared.api.DQObjectListener
import sdk.lib.shared.api.DQProperty
import vendor.car.sdk.config.SdkSettings
import com.dralelix.sdk.core.DQConnectivityType
import com.dralelix.sdk.core.DQManager
import com.dralelix.sdk.core.DQRequestType
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.readAsString
import com.lantera.smartphonestation.core.base.extensions.sec
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.common.MutableStateNoDefaultFlow
import com.lantera.smartphonestation.core.common.PublisherFlow
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandler.CarConnectionCommandRequest
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler.DraleLixHandler.CarConnectionWriteRequest
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.listener.SimpleDQManagerListener
import org.koin.core.component.inject
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * Holds at most one DQObject, inside currentState; read, write, checkConnection and subscribe act
 * only on the object carried by a Connected state and otherwise return null or emit nothing.
 */
class DraleLixHandlerImpl(private val context: Context) : DraleLixHandler, SpsKoinComponent {

    companion object {
        /**
         * Prefix for this handler's log messages, so its lines can be filtered.
         */
        const val TAG = "draleLix::DraleLixHandler2"
    }

    /**
     * Resolved through Koin by inject(), on first access.
     */
    val draleLixSettings: DraleLixSettings by inject()

    /**
     * Lifecycle runs Disconnected, Discovering, Connecting, Connected, Disconnecting, then back to
     * Disconnected through clear. The two object states return null from obj, and clear relies on
     * that to skip object teardown when nothing was discovered.
     */
    internal sealed interface State {
        val obj: DQObject?
        data class Connecting(override val obj: DQObject) : State
        data class Connected(override val obj: DQObject) : State
        data object Discovering : State {
            override val obj: DQObject?
                get() = null
        }
        data class Disconnecting(override val obj: DQObject) : State
        data object Disconnected : State {
            override val obj: DQObject?
                get() = null
        }
    }

    /**
     * Starts as Disconnected so the first connect's compareAndSet can succeed.
     */
    internal val currentState: MutableStateFlow<State> = MutableStateFlow(State.Disconnected)
    /**
     * Carries both successful and failed write acknowledgements; a null error marks success.
     */
    internal val writeRequestACKedFlow: MutableSharedFlow<CarConnectionWriteRequest> = PublisherFlow()
    /**
     * Same pattern for command acknowledgements, carrying the request type and the affected
     * properties.
     */
    internal val commandRequestACKed = PublisherFlow<CarConnectionCommandRequest>()
    /**
     * One flow per property name, created on first use by whichever side asks first (data
     * callback, getPropertyFlow or subscribe), so producers and consumers share one instance.
     */
    private val propertyValueMap: ConcurrentHashMap<String, MutableSharedFlow<DQData>> = ConcurrentHashMap()
    /**
     * Background work here, including the listener-triggered subscriptions and the Disconnecting
     * watcher, runs in this shared scope.
     */
    private val scope = InternalCoroutine.SCOPE_IO
    /**
     * connect suspends on this until the init coroutine has finished configuring the SDK.
     */
    private val initialized = MutableStateFlow(false)
    /**
     * Seven audio properties, subscribed after each established connection and unsubscribed again
     * in clear.
     */
    private val INITIAL_PROPERTIES_TO_SUBSCRIBE = listOf(
        "audioVolume",
        "audioSpeedVolume",
        "audioBass",
        "audioMiddle",
        "audioTreble",
        "audioSource",
        "audioAvlbSources"
    )

    init {
        // Runs asynchronously, so construction returns before setup is done; initialized becomes
        // true only after every step below.
        scope.launch {
            loadSmartAudioConfig()
            SdkSettings.setLogLevel(2)
            // Only the Bluetooth 2.1 transport stays enabled; BLE and MQTT are switched off before
            // any discovery can start.
            DQConnectivityType.Bluetooth_2_1.isEnabled = true
            DQConnectivityType.Bluetooth_LE.isEnabled = false
            DQConnectivityType.Mqtt.isEnabled = false
            withContext(Dispatchers.Main) {
            }
            initialized.value = true
        }

        // Makes Disconnecting a transient state: clear disconnects the object and sets
        // Disconnected, which lets the next connect pass its compareAndSet.
        currentState.filterIsInstance<State.Disconnecting>().onEach {
            clear()
        }.launchIn(scope)
    }

    /**
     * Turns the SDK's callback-based discovery into one suspending call that yields the first
     * non-null object found. The listener is installed before startDiscovering. A null object or a
     * discovery error cancels the continuation, and the caller's runCatching turns that into a
     * null result.
     */
    suspend fun performDiscovery(): DQObject = suspendCancellableCoroutine { continuation ->
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performDiscovery")
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performDiscovery::suspendCancellableCoroutine start")

        try {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performDiscovery::setListener")
            DQManager.MAIN_INSTANCE.setListener(object : SimpleDQManagerListener {
                override fun provideApplicationContext(): Context = context

                override fun onNewObjectDiscovered(discoveredObject: DQObject?) {
                    SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performDiscovery::onNewObjectDiscovered")
                    if (discoveredObject == null) {
                        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performDiscovery::onNewObjectDiscovered::Discovered DQObject is null")
                        continuation.cancel(RuntimeException("Discovered DQObject is null!"))
                        return
                    }

                    // Stopping first removes this listener, so a later discovery callback cannot
                    // try to resume the continuation a second time.
                    stopDiscovering()
                    continuation.resume(discoveredObject)
                }

                override fun onDiscoveryError(error: DQError?) {
                    SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performDiscovery::onDiscoveryError")
                    SpsLogger.logger?.log(LogPriority.WARN, "SmartphoneStationSDK", "${TAG}: DraleLix ERROR: ${error.stringify()}")
                    continuation.cancel(RuntimeException(error.stringify()))
                }
            })
        } catch (t: Throwable) {
            // If installing the listener throws, the continuation is cancelled, but
            // startDiscovering below still runs.
            SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", "${TAG}: CRITICAL ERROR!\n${t.stackTraceToString()}")
            continuation.cancel(t)
        }

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performDiscovery::startDiscovering")
        DQManager.MAIN_INSTANCE.startDiscovering()
    }

    /**
     * Clears the manager listener, stops discovery and empties the object cache; clear makes the
     * same three calls in a different order.
     */
    private fun stopDiscovering() {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::stopDiscovering")
        DQManager.MAIN_INSTANCE.apply {
            setListener(null)
            stopDiscovering()
            clearObjectsCache()
        }
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::stopDiscovering::done")
    }

    /**
     * Maps the object's SDK callbacks onto this handler's state and flows; connect attaches it
     * right after discovery, before setting Connecting.
     */
    fun attachObjListener(obj: DQObject) {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener")
        obj.setConnectionListener(object : DQObjectListener {
            override fun onConnectionEstablished() {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onConnectionEstablished")
                // Moving to Connected also restarts each active subscribe flow on this object
                // through its transformLatest.
                currentState.value = State.Connected(obj)
                // The initial audio subscriptions are started once for each established
                // connection.
                scope.launch {
                    subscribeToProperties(scope = scope)
                }
            }

            // A failed attempt and a dropped link both go to Disconnecting, which the init watcher
            // turns into clear and then Disconnected.
            override fun onConnectionFailed(error: DQError?) {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onConnectionFailed :: error : ${error.stringify()}")
                currentState.value = State.Disconnecting(obj)
            }

            override fun onDisconnection() {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onDisconnection")
                currentState.value = State.Disconnecting(obj)
            }

            override fun onPropertiesUpdated() {
            }

            override fun onDataReceived(data: Map<DQProperty, MutableList<DQData>>?) {
                // Each DQData in a property's list is emitted in turn to the flow keyed by that
                // property's name.
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onDataReceived")
                // Updates are applied on the callback thread, in the order they are received.
                data?.forEach { (key, value) ->
                    value.forEach { updatePropertyValueMap(key.name, it) }
                }
            }

            override fun onErrorOccurred(error: DQError?) {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onErrorOccurred")
            }

            // Results go out through tryEmit, which does not suspend the SDK callback.
            override fun onWriteRequestACKed(propertyMap: Map<out DQProperty, DQData>) {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onWriteRequestACKed :: propertyMap: $propertyMap")
                writeRequestACKedFlow.tryEmit(CarConnectionWriteRequest(propertyMap = propertyMap, error = null))
            }

            override fun onWriteRequestACKError(
                propertyMap: Map<out DQProperty, DQData>,
                error: DQError?
            ) {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onWriteRequestACKError :: propertyMap: $propertyMap")
                writeRequestACKedFlow.tryEmit(CarConnectionWriteRequest(propertyMap = propertyMap, error = error))
            }

            // Command acknowledgements and their errors share one flow; consumers tell them apart
            // by whether error is null.
            override fun onCommandRequestACKed(
                reqType: DQRequestType?,
                propertyList: MutableCollection<DQProperty>
            ) {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onCommandRequestACKed :: reqType: $reqType; propertyList $propertyList")
                commandRequestACKed.tryEmit(
                    CarConnectionCommandRequest(
                        reqType = reqType,
                        propertyList = propertyList,
                        error = null
                    )
                )
            }

            override fun onCommandRequestACKError(
                reqType: DQRequestType?,
                propertyList: MutableCollection<DQProperty>,
                error: DQError?
            ) {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::attachObjListener::onCommandRequestACKError :: reqType: $reqType; propertyList $propertyList")
                commandRequestACKed.tryEmit(
                    CarConnectionCommandRequest(
                        reqType = reqType,
                        propertyList = propertyList,
                        error = error
                    )
                )
            }

        })
    }

    /**
     * Only checks that the discovered object reports itself connectable, and throws otherwise;
     * connect catches that throw, clears, and rethrows it.
     */
    fun performCarConnection(obj: DQObject) {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performCarConnection")
        if (!obj.isConnectable) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::performCarConnection::connect error")
            throw RuntimeException("DQObject [${obj.objectId} - ${obj.objectName}] can't connect!")
        }
    }

    /**
     * Launches one coroutine per initial property; each collects its subscribe flow until the
     * first value arrives and then stops collecting.
     */
    fun subscribeToProperties(scope: CoroutineScope) {
        INITIAL_PROPERTIES_TO_SUBSCRIBE.forEach { propertyName ->
            scope.launch {
                subscribe(command = propertyName).first()
            }
        }
    }

    /**
     * Creates the property's flow on first data if nobody has requested it yet, then pushes the
     * value without suspending.
     */
    fun updatePropertyValueMap(propertyName: String, value: DQData) {
        propertyValueMap.getOrPut(propertyName) { MutableStateNoDefaultFlow() }.tryEmit(value)
    }

    /**
     * Returns the same flow instance that the data callback writes to, creating it if this is the
     * first request.
     */
    fun getPropertyFlow(propertyName: String): SharedFlow<DQData> {
        return propertyValueMap.getOrPut(propertyName) { MutableStateNoDefaultFlow() }
    }

    /**
     * Renders a possibly null error for logs and exception messages; for example, code 5 with
     * message "Timeout" becomes "5 - Timeout".
     */
    fun DQError?.stringify(): String {
        return if (this == null) "<DQError is null>"
        else "${this.errorCode} - ${this.errorMessage}"
    }

    /**
     * Copies a raw resource's text into a private SharedPreferences file named after the package,
     * under a fixed object key. If reading fails, runCatching yields null, and putString with a
     * null value removes the key.
     */
    fun loadSmartAudioConfig() {
        val prefs = context.getSharedPreferences("${context.packageName}-DraleLixSdk", Context.MODE_PRIVATE)
        prefs.edit {
            putString("DQObject-0100000000000006", kotlin.runCatching { context.resources.openRawResource(R.raw.sps_daiichi).readAsString() }.getOrNull())
        }
    }

    // region DraleLixHandler
    override suspend fun connect() {
        // Waits for init, claims the Discovering state atomically, discovers an object and hands
        // it to the connection listener. On a discovery failure it calls clear so the state
        // returns to Disconnected. A non-connectable object is also cleared and its exception
        // rethrown to the caller.
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect")
        if (!initialized.value) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::waiting for init")
            initialized.first { it }
        }

        // A caller arriving while any other state is active, including a concurrent connect
        // already in Discovering, returns without doing anything.
        if (!currentState.compareAndSet(State.Disconnected, State.Discovering)) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::state is not disconnected, dropping connect attempt")
            return
        }

        withContext(Dispatchers.Main) {
        }

        // Here we go! :D

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::starting discovery")

        val obj = runCatching {
            // A timeout, a discovery error and a null object all end as null here:
            // withTimeoutOrNull returns null on expiry, and runCatching absorbs the cancellation
            // thrown through the continuation.
            withTimeoutOrNull(10.sec.toDuration(DurationUnit.MILLISECONDS)) {
                performDiscovery()
            }
        }.onFailure { t ->
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::on ${::performDiscovery.name} failure :: e: $t")
        }.getOrNull()

        // clear resets the state to Disconnected so a later connect can pass the compareAndSet
        // again.
        if (obj == null) {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::${::performDiscovery.name}::failed")
            clear()
            return
        }

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::attached listener to obj")
        attachObjListener(obj)

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::setting state to State.Connecting")
        currentState.value = State.Connecting(obj = obj)

        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::connect::dralelix discovered, performing connection")
        try {
            performCarConnection(obj = obj)
        } catch (t: Throwable) {
            // Clearing before rethrowing leaves the handler Disconnected rather than stuck in
            // Connecting.
            clear()
            throw t
        }
    }

    override fun checkConnection(): Boolean? {
        // null means the state is not Connected; otherwise this is the object's own check result.
        return (currentState.value as? State.Connected)?.obj?.checkConnection()
    }

    override fun isConnected(): Boolean {
        return currentState.value is State.Connected
    }

    /**
     * Emits only on changes; for example, Discovering to Connecting stays false and emits nothing,
     * while Connecting to Connected emits true.
     */
    override fun isConnectedFlow(): Flow<Boolean> {
        return currentState.map { it is State.Connected }.distinctUntilChanged()
    }

    override fun isDisconnectedFlow(): Flow<Boolean> {
        return currentState.map { it is State.Disconnected }.distinctUntilChanged()
    }

    /**
     * Returns null without writing when not Connected; the SDK call runs on the IO dispatcher.
     */
    override suspend fun write(
        propertyName: String,
        value: DQData,
        ack: Boolean
    ): Boolean? = withContext(Dispatchers.IO) {
        (currentState.value as? State.Connected)?.obj?.write(propertyName, value, ack)
    }

    /**
     * Same guard as write: returns null when not Connected.
     */
    override suspend fun read(propertyName: String, ack: Boolean): Boolean? = withContext(Dispatchers.IO) {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "read() :: propertyName = $propertyName; ack = $ack")
        (currentState.value as? State.Connected)?.obj?.read(propertyName, ack)
    }

    /**
     * Follows the connection: each Connected state subscribes the property on that object, and
     * transformLatest cancels the previous collection when a new Connected value arrives. Values
     * come from the shared property flow fed by onDataReceived.
     */
    override fun subscribe(command: String, ack: Boolean): Flow<DQData> {
        return currentState.filterIsInstance<State.Connected>().map { it.obj }.transformLatest {
            it.subscribeProperty(command, ack)
            propertyValueMap.getOrPut(command) { MutableStateNoDefaultFlow() }
                .onCompletion { throwable ->
                    if (throwable == null) {
                        // Unsubscribing happens only when collection ends without an exception; a
                        // cancellation, including one from transformLatest switching objects,
                        // skips it.
                        it.subscribeProperty(command, false)
                    }
                }.collect {
                    emit(it)
                }
        }
    }

    /**
     * Tears down the current object if the state holds one, resets the manager, and sets
     * Disconnected last. Every step runs inside runCatching, so an SDK exception does not reach
     * callers.
     */
    override fun clear() {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::clear")
        runCatching {
            (currentState.value as? State)?.obj?.apply {
                // Only the initial property list is unsubscribed here; properties subscribed
                // through other subscribe calls are not in it.
                disconnect()
                setConnectionListener(null)
                INITIAL_PROPERTIES_TO_SUBSCRIBE.forEach { subscribeProperty(it, false) }
            }
            // Manager teardown runs even when there was no object, for example after a discovery
            // timeout.
            DQManager.MAIN_INSTANCE.apply {
                clearObjectsCache()
                setListener(null)
                stopDiscovering()
            }
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::clear::done")
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "${TAG}::clear::setting state to State.Disconnected")
            currentState.value = State.Disconnected
        }
    }
    // endregion

}
