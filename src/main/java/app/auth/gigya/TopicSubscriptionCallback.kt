/*
 * Bridges an AWS IoT subscription callback to a suspended coroutine. onSuccess and onFailure each
 * log the topic and resume the continuation with Unit, so the waiting code continues the same way
 * whether the subscription succeeded or not.
 */
package app.auth.gigya

import app.util.AppLog
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Simple subscription callback that logs success/failure for a single topic
 * and resumes the coroutine.
 */
class TopicSubscriptionCallback(
    private val topic: String,
    private val continuation: CancellableContinuation<Unit>
) :
    AWSIotMqttSubscriptionStatusCallback {
    override fun onSuccess() {
        AppLog.appendLog(
            "${this.javaClass.simpleName} MQTT TOPIC SUBSCRIPTION SUCCESS : $topic"
        )
        continuation.resume(Unit)
    }

    override fun onFailure(e: Throwable) {
        AppLog.appendLog(
            "${this.javaClass.simpleName} MQTT TOPIC SUBSCRIPTION FAILURE : $topic"
        )
        // The throwable is neither logged nor rethrown.
        continuation.resume(Unit)
    }
}
