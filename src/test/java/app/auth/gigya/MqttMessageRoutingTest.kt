package app.auth.gigya

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import mqtt.message.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A payload that arrives on one of the user's MQTT topics is routed to the channel the topic names, waits in
 * the channel's pending events (one per vehicle and channel, the newest) and is posted on the EventBus,
 * where the repository takes it up; a repeat or an older copy is neither kept nor posted again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MqttMessageRoutingTest {
    private val posted = mutableListOf<MqttMessage>()
    private val manager = FcaMqttManager()

    @Subscribe
    fun onMessage(message: MqttMessage) {
        posted += message
    }

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    private fun arrive(topic: String, payload: String) =
        PayloadDecodeLambda.decodeAndForward(manager, topic, payload.toByteArray())

    @Test
    fun messageIsRoutedToItsChannelAndKeptUntilSynced() {
        arrive("user-1/vehicleinfo", """{"vin":"VIN1","timestamp":100}""")
        val first = MqttMessage(MqttChannelType.VEHICLEINFO, "VIN1", 100)
        assertEquals(listOf(first), manager.pendingEvents)
        assertEquals(listOf(first), posted)

        arrive("user-1/vehicleinfo", """{"vin":"VIN1","timestamp":100}""")
        arrive("user-1/vehicleinfo", """{"vin":"VIN1","timestamp":50}""")
        assertEquals(listOf(first), manager.pendingEvents)
        assertEquals(1, posted.size)

        arrive("user-1/remotestatus", """{"vin":"VIN1","timestamp":100}""")
        arrive("user-1/vehicleinfo", """{"vin":"VIN2","timestamp":100}""")
        arrive("user-1/vehicleinfo", """{"vin":"VIN1","timestamp":200}""")
        val expected = listOf(
            MqttMessage(MqttChannelType.REMOTESTATUS, "VIN1", 100),
            MqttMessage(MqttChannelType.VEHICLEINFO, "VIN2", 100),
            MqttMessage(MqttChannelType.VEHICLEINFO, "VIN1", 200),
        )
        assertEquals(expected, manager.pendingEvents)
        assertEquals(listOf(first) + expected, posted)
    }
}
