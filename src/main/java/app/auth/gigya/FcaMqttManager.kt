package app.auth.gigya

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.request.ServiceSchedulerApi
import app.util.AppLog
import app.util2.addOrReplaceNewer
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.VehicleResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mqtt.message.MqttMessage
import org.greenrobot.eventbus.EventBus

/**
 * The app's MQTT channel to the backend's AWS IoT broker. It connects with the Cognito credentials of the
 * session (UserSession.credentialsProvider), subscribes to the user's topics ("<user id>/<channel topic>"),
 * turns each message into an [MqttMessage] that waits in [pendingEvents] until the repository has synced it,
 * and posts it on the EventBus, where the repository handles it. The broker's endpoint is the remote-config
 * setting [ENDPOINT_SETTING].
 */
class FcaMqttManager {

    /** The messages whose data the repository has not fetched yet. */
    val pendingEvents: ArrayList<MqttMessage> = ArrayList()

    /** When the connection was lost, and when the client started to reconnect (both cleared once synced). */
    var disconnectedSince: Long? = null
    var retryStartedAt: Long? = null

    private val events = MutableLiveData<MqttChannelType>()

    /** The last event of the channel (a message synced, a sync failed, ...). */
    val channelEvents: LiveData<MqttChannelType> = events

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val subscribedTypes = MqttChannelType.entries.filter { it.topicName != null }.toMutableSet()
    private var client: AWSIotMqttManager? = null
    private var connected = false

    fun postChannelEvent(type: MqttChannelType) {
        events.postValue(type)
    }

    /** The API client the channel's syncs go through. */
    fun getSettings(): ServiceSchedulerApi = FcaApplication.getApi()

    /** Connects to the broker (once the session has its credentials) and reports each status change. */
    fun connect(onStatus: (AWSIotMqttClientStatus) -> Unit) {
        val credentials = FcaApplication.cache.credentialsProvider
        val endpoint = Firebase.remoteConfig.getString(ENDPOINT_SETTING)
        if (credentials == null || endpoint.isEmpty()) {
            AppLog.appendLog("MQTT: no credentials or endpoint, not connecting")
            onStatus(AWSIotMqttClientStatus.ConnectionLost)
            return
        }
        val mqtt = client ?: AWSIotMqttManager(FcaApplication.cache.deviceId, endpoint).also {
            it.setAutoReconnect(true)
            client = it
        }
        try {
            mqtt.connect(credentials) { status, throwable ->
                AppLog.appendLog("MQTT STATUS : $status ${throwable?.message ?: ""}")
                onConnectionStatus(status)
                onStatus(status)
            }
        } catch (e: Exception) {
            AppLog.logException(e)
            onStatus(AWSIotMqttClientStatus.ConnectionLost)
        }
    }

    /** Connects again (with the session's current credentials), reporting each status change to [onStatus]. */
    fun setStatusCallback(onStatus: (AWSIotMqttClientStatus) -> Unit) = connect(onStatus)

    private fun onConnectionStatus(status: AWSIotMqttClientStatus) {
        when (status) {
            AWSIotMqttClientStatus.Connected -> {
                connected = true
                subscribeAll()
                if (disconnectedSince != null) {
                    scope.launch { FetchWindowLambda(this@FcaMqttManager)() }
                }
            }
            AWSIotMqttClientStatus.ConnectionLost -> {
                connected = false
                if (disconnectedSince == null) disconnectedSince = System.currentTimeMillis()
            }
            AWSIotMqttClientStatus.Reconnecting -> {
                connected = false
                if (retryStartedAt == null) retryStartedAt = System.currentTimeMillis()
            }
            else -> Unit
        }
    }

    /** Listens to the topic of [type] (the user's own topic for the channels without one). */
    fun subscribe(type: MqttChannelType) {
        subscribedTypes.add(type)
        if (connected) {
            scope.launch { PayloadDecodeLambda(this@FcaMqttManager, topicOf(type))() }
        }
    }

    private fun topicOf(type: MqttChannelType): String {
        val userId = FcaApplication.cache.loadSeapUserId()
        return type.topicName?.let { "$userId/$it" } ?: userId
    }

    private fun subscribeAll() {
        val topics = subscribedTypes.map { topicOf(it) }.distinct()
        val deferreds = topics.map { topic -> scope.async { PayloadDecodeLambda(this@FcaMqttManager, topic)() } }
        val userTopic = FcaApplication.cache.loadSeapUserId()
        scope.launch { AwaitDeferredsLambda(deferreds, this@FcaMqttManager, userTopic, ArrayList(FcaApplication.cache.vehicles))() }
    }

    suspend fun callSubscribeToTopic(topic: String, payloadConsumer: (String, ByteArray) -> Unit) {
        val mqtt = client ?: return
        suspendCancellableCoroutine { continuation ->
            try {
                mqtt.subscribeToTopic(topic, AWSIotMqttQos.QOS1, TopicSubscriptionCallback(topic, continuation),
                    MqttMessageCallback { t, data -> if (t != null && data != null) payloadConsumer(t, data) })
            } catch (e: Exception) {
                AppLog.logException(e)
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
    }

    /**
     * A message of [topic]: its channel is the topic's last part, its vehicle and time the payload's
     * "vin" and "timestamp" (now, if it has none).
     */
    fun onMessageReceived(topic: String, payload: String) {
        val type = MqttChannelType.fromName(topic.substringAfterLast('/'))
        val json = try {
            JsonParser.parseString(payload) as? JsonObject
        } catch (e: Exception) {
            null
        }
        val vin = json?.get("vin")?.takeIf { it.isJsonPrimitive }?.asString
        val timestamp = json?.get("timestamp")?.takeIf { it.isJsonPrimitive }?.asLong ?: System.currentTimeMillis()
        val message = MqttMessage(type, vin, timestamp)
        AppLog.appendLog("MQTT MESSAGE : $message")
        val added = synchronized(pendingEvents) { pendingEvents.addOrReplaceNewer(message) }
        if (added) {
            EventBus.getDefault().post(message)
        }
    }

    /** Syncs the user's entities (the PHEV data of a Kiri vehicle) after the subscriptions of [topic]. */
    fun scheduleSync(topic: String, responses: ArrayList<VehicleResponse>) {
        AppLog.appendLog("MQTT: entity sync after subscribing to $topic")
        scope.launch {
            EntitySyncLambda(this@FcaMqttManager, responses, FcaApplication.getAppRepository(), FcaApplication.cache.loadSeapUserId())(this)
        }
    }

    /** Runs the fallback API calls for each vehicle, for what may have changed while no message came. */
    fun triggerSync(topic: String, responses: ArrayList<VehicleResponse>) {
        AppLog.appendLog("MQTT: fallback sync of ${responses.size} vehicles after $topic")
        responses.forEach { response ->
            scope.launch { FallbackCheckLambda(response, FcaApplication.getAppRepository())() }
        }
    }

    fun hasKiriVehicle(vehicles: List<VehicleResponse>): Boolean = vehicles.any { it.isPhev }

    companion object {
        const val ENDPOINT_SETTING = "mqtt_endpoint"
    }
}
