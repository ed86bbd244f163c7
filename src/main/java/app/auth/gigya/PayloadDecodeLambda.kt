package app.auth.gigya

/**
 * Subscribes to the topic and forwards each payload, decoded as UTF-8,
 * to onMessageReceived.
 */
class PayloadDecodeLambda(
    private val manager: FcaMqttManager, private val topic: String
) {
    suspend operator fun invoke() {
        manager.callSubscribeToTopic(topic = topic, payloadConsumer = { t, payload ->
            decodeAndForward(manager, t, payload)
        })
    }

    companion object {
        fun decodeAndForward(manager: FcaMqttManager, t: String, payload: ByteArray) {
            manager.onMessageReceived(topic = t, payload = String(payload))
        }
    }
}
