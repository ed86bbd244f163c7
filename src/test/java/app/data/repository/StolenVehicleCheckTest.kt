package app.data.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import app.auth.gigya.FcaMqttManager
import app.framework.base.network.RequestConfig
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.Toggleable
import android.app.Application
import app.vehicle.viewmodel.signInAs
import com.zaldetra.global.myuconnect.connect.request.MyUrlFactory
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Entity
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import app.endpoint.registry.EndpointRegistry
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import mqtt.message.MqttMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A stolen-vehicle (SVLA) message makes the repository check the vehicle's status again; when the check fails
 * the channel reports the failure and keeps the message pending, to be sent again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StolenVehicleCheckTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The demo switch, on: the calls are answered from the demo cache, which holds nothing here. */
    private val demo = object : Toggleable {
        override fun isEnabled() = true
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    private val noRemoteStatus = object : RemoteStatusSource {
        override fun observeByVin(vin: String): LiveData<RemoteStatusV2Model.Get.Response?> = throw UnsupportedOperationException()
        override suspend fun findEntityByVin(vin: String): RemoteStatusV2Entity? = throw UnsupportedOperationException()
        override suspend fun allRemoteOperationsV2Request(userId: String, vin: String) = throw UnsupportedOperationException()
    }

    @Test
    fun aStolenVehicleMessageWhoseCheckFailsStaysPendingAndReportsTheFailure() {
        // Were the demo switch passed over, the call would go to this machine, where nothing listens.
        MyUrlFactory.stolenVehiclesUrl
        EndpointRegistry.register(MyUrlFactory.URL_STOLEN_VEHICLE, "http://127.0.0.1:9", "/v1/accounts/%s/vehicles/%s/svla/status/")

        // The app's log asks the remote config whether to log, as the application sets it up at its start.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        }
        val session = UserSession()
        session.signInAs("user1")
        val mqtt = FcaMqttManager()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val service = DrmRemoteService(ServiceSchedulerApi(RequestConfig(), context, demo), session, mqtt, demo)
        val logger = Logger(noRemoteStatus, db, service, db.discoveryVehiclesDao(), db.vehicleDao(), db.healthReportDao(),
            db.vehicleInfoDao(), db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(),
            db.unitPreferencesDao(), mqtt)

        val message = MqttMessage(MqttChannelType.SVLA, "VIN00000000000001", 1L)
        logger.submitSvlaRequest(message)
        val end = System.currentTimeMillis() + 10_000
        while (mqtt.channelEvents.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(MqttChannelType.API_FAIL, mqtt.channelEvents.value)
        assertEquals(listOf(message), mqtt.pendingEvents)
        db.close()
    }
}
