package app.auth.gigya

import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback

/**
 * Forwards every MQTT message that arrives on a subscribed topic to [callback].
 */
internal class MqttMessageCallback(
    private val callback: (topic: String?, data: ByteArray?) -> Unit
) : AWSIotMqttNewMessageCallback {
    override fun onMessageArrived(topic: String?, data: ByteArray?) {
        callback(topic, data)
    }
}
