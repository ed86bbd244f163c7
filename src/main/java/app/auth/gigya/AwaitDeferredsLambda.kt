package app.auth.gigya

import com.zaldetra.global.myuconnect.model.VehicleResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

/**
 * Waits for all deferred tasks to complete, then runs the two sync calls
 * for the topic and vehicles.
 */
class AwaitDeferredsLambda(
    private val deferreds: List<Deferred<Unit>>,
    private val manager: FcaMqttManager,
    private val topic: String,
    private val responses: ArrayList<VehicleResponse>
) {
    suspend operator fun invoke() {
        deferreds.awaitAll()
        manager.scheduleSync(
            topic = topic, responses = responses
        )
        manager.triggerSync(topic, responses)
    }
}
