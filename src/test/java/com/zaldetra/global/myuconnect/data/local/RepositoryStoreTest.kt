/*
 * Runs VehicleRepository2 on an in-memory Room AppDatabase, with every DAO taken from that one
 * database and a demo Toggleable switched on throughout. Each test stores the rows it needs and
 * calls a repository method. It then reads the result back through the DAOs or the repository's
 * own getters. After each test, the repository is unregistered from the default EventBus and the
 * database is closed, so neither carries into the next test.
 */
package com.zaldetra.global.myuconnect.data.local

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.auth.gigya.FcaMqttManager
import app.data.repository.DrmRemoteService
import app.data.repository.VehicleRepository2
import app.framework.base.network.RequestConfig
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.Toggleable
import com.fca.myconnect.utils.ConsentProfilingStatus
import com.zaldetra.global.myuconnect.model.ConsentProfiling
import com.zaldetra.global.myuconnect.model.VehicleConsents
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The repository's calls that keep per-vehicle state in the database: the consents the user sets, when the
 * subscriptions prompt was first seen and acted on, the stored trip report, and the waiting for the
 * notification that answers a remote operation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryStoreTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * allowMainThreadQueries lets the synchronous DAO calls in these tests run on the test thread,
     * which Room otherwise refuses.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    /** The demo switch, on: nothing goes out to a server. */
    private val demo = object : Toggleable {
        override fun isEnabled() = true
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    /**
     * One FcaMqttManager is passed to both DrmRemoteService and the repository.
     */
    private val mqtt = FcaMqttManager()
    /**
     * Every DAO comes from db, so writes made through the repository and reads made through db's
     * DAOs see the same tables. demo goes to the request API, the remote service and the
     * repository alike.
     */
    private val repository = VehicleRepository2(db, DrmRemoteService(ServiceSchedulerApi(RequestConfig(), context, demo), UserSession(), mqtt, demo),
        db.notificationDao(), db.discoveryVehiclesDao(), db.vehicleDao(), db.healthReportDao(), db.assistDao(), db.vehicleInfoDao(),
        db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(), db.sessionTripDao(),
        db.unitPreferencesDao(), db.melleDorV2Dao(), db.recallDao(), db.dynamicRangeDao(), db.marketplacePartnersDao(),
        db.accountInfoDao(), db.remoteStatusV2Dao(), db.tripReportDao(), db.torreRelDao(), db.offRoadPagesDao(),
        db.offRoadPagesV2Dao(), db.bluetoothPairingDao(), db.preferredDealerDao(), db.serviceStatusDao(),
        db.serviceStatusDaoEmea(), db.remoteOperationOrderDao(), db.telviBexDao(), db.calendarSyncDao(),
        db.subscriptionsDao(), db.digitalKeyDao(), mqtt, demo)

    @After
    fun close() {
        EventBus.getDefault().unregister(repository)
        db.close()
    }

    private fun storeVehicle(vin: String) {
        // A discovery row for user1 is stored first, then the vehicle with all three consents
        // UNASSIGNED, so each later assert can tell which consent changed.
        db.discoveryVehiclesDao().insert(VehicleDiscovery("user1", 1, null, null))
        db.vehicleDao().insertOrUpdate(Vehicle(vin, "user1", consents = VehicleConsents(
            ConsentProfiling(ConsentProfilingStatus.UNASSIGNED), ConsentProfiling(ConsentProfilingStatus.UNASSIGNED),
            ConsentProfiling(ConsentProfilingStatus.UNASSIGNED))))
    }

    @Test
    fun theConsentsTheUserSetsAreStoredOnTheVehicle() = runBlocking {
        storeVehicle("VIN1")
        // With one status given, only thirdPartyProfiling moves to ACCEPTED, and lcfs stays
        // UNASSIGNED.
        repository.updateConsentStatus("VIN1", ConsentProfilingStatus.ACCEPTED)
        var consents = db.vehicleDao().getVehicleByVinSync("VIN1")!!.consents!!
        assertEquals(ConsentProfilingStatus.ACCEPTED, consents.thirdPartyProfiling!!.status)
        assertEquals(ConsentProfilingStatus.UNASSIGNED, consents.lcfs!!.status)

        // With two statuses, the first goes to thirdPartyProfiling and the second to lcfs.
        // fcaProfiling stays UNASSIGNED through both calls.
        repository.updateConsentStatus("VIN1", ConsentProfilingStatus.DECLINED, ConsentProfilingStatus.ACCEPTED)
        consents = db.vehicleDao().getVehicleByVinSync("VIN1")!!.consents!!
        assertEquals(ConsentProfilingStatus.DECLINED, consents.thirdPartyProfiling!!.status)
        assertEquals(ConsentProfilingStatus.ACCEPTED, consents.lcfs!!.status)
        assertEquals(ConsentProfilingStatus.UNASSIGNED, consents.fcaProfiling!!.status)
    }

    @Test
    fun theSubscriptionsPromptKeepsWhenItWasFirstSeenAndMarksTheUsersAction() = runBlocking {
        // The last API call is stored at 100 and the first view at 200. The update that follows,
        // with a null time and true, is expected to keep 200 and set the interaction flag.
        repository.insertOrUpdateSubscriptions("VIN1", SubscriptionsInfo(), 100L, 200L, false)
        repository.updateFirstLastTimeVisitSubs("VIN1", null, true)
        val stored = repository.getSubscriptionsInfoSuspend("VIN1")!!
        assertEquals(100L, stored.lastTimeApiCall)
        assertEquals(200L, stored.firstTimeViewedByUser)
        assertEquals(true, stored.userHadInteraction)

        // After the delete, the suspend getter returns null for the VIN.
        repository.deleteSubscriptions("VIN1")
        assertNull(repository.getSubscriptionsInfoSuspend("VIN1"))
    }

    @Test
    fun theSelectedVehicleFollowsTheStoredVehicles() {
        storeVehicle("VIN1")
        // Room fills this LiveData away from the test thread and posts the value to the main
        // looper, so the test idles the looper until a value arrives or five seconds pass.
        val end = System.currentTimeMillis() + 5_000
        while (repository.vehicleDetailsLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("VIN1", repository.vehicleDetailsLiveData.value?.vehicleId)
    }

    @Test
    fun aRemoteOperationIsAnsweredByTheNotificationWithItsRequestId() = runBlocking {
        // The request id REQ-7 sits in the Data payload, and the notification's correlation id
        // corr-other differs from the corr-1 passed to the query.
        val data = Data("N1", null, null, null, "REQ-7", "SUCCESS", "user1", null, null, null, null, null, null, null, null, null, null, null)
        val answer = NotificationData("n1", "corr-other", "RDL", 5L, "VIN1", false, Notification(null, null, null, data, null))
        // A notification for VIN2 with no payload, so the lookup has to filter by VIN as well as
        // by type.
        db.notificationDao().insert(NotificationData("n0", "corr-x", "RDL", 9L, "VIN2", false, null))
        db.notificationDao().insert(answer)
        // n1 is expected on VIN1, RDL and REQ-7, although corr-1 matches the correlation id of
        // neither stored row.
        assertEquals("n1", db.notificationDao().getNotification("VIN1", "RDL", "corr-1", "REQ-7")?.id)
    }
}
