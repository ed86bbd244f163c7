/*
 * Builds VehicleRepository2 over an in-memory Room database, with the demo switch on, and takes
 * its trip-report repository from RepositoryProvider. The test then checks that no time zones are
 * stored at first and that each save adds one vehicle's zone to the map already stored.
 * runBlocking lets the test call the repository's suspend functions directly.
 */
package app.service

import android.app.Application
import androidx.room.Room
import app.auth.gigya.FcaMqttManager
import app.data.repository.DrmRemoteService
import app.data.repository.VehicleRepository2
import app.framework.base.network.RequestConfig
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.pims.bridge.RepositoryProvider
import app.pims.bridge.Toggleable
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The trip summaries' time zone of each vehicle is kept on the device: stored beside the other vehicles' and read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripTimeZoneStoreTest {

    /** The demo switch, on: nothing is sent. */
    private val demo = object : Toggleable {
        // Reports the switch as on; the same object goes to the API, the remote service and the
        // repository.
        override fun isEnabled() = true
        override fun getTimeout() = 0L
        override fun enable(sync: Boolean) = Unit
        override fun reset(sync: Boolean) = Unit
    }

    @Test
    fun eachVehiclesTimeZoneIsStoredBesideTheOthersAndReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val mqtt = FcaMqttManager()
        val remote = DrmRemoteService(ServiceSchedulerApi(RequestConfig(), context, demo), UserSession(), mqtt, demo)
        // built as the application builds its vehicle repository
        val repository = VehicleRepository2(db, remote, db.notificationDao(), db.discoveryVehiclesDao(), db.vehicleDao(), db.healthReportDao(), db.assistDao(),
            db.vehicleInfoDao(), db.lastKnownLocationDao(), db.preferencesDao(), db.vehicleZalteTorDao(), db.vehicleImageDao(),
            db.sessionTripDao(), db.unitPreferencesDao(), db.melleDorV2Dao(), db.recallDao(), db.dynamicRangeDao(),
            db.marketplacePartnersDao(), db.accountInfoDao(), db.remoteStatusV2Dao(), db.tripReportDao(), db.torreRelDao(), db.offRoadPagesDao(),
            db.offRoadPagesV2Dao(), db.bluetoothPairingDao(), db.preferredDealerDao(), db.serviceStatusDao(), db.serviceStatusDaoEmea(),
            db.remoteOperationOrderDao(), db.telviBexDao(), db.calendarSyncDao(), db.subscriptionsDao(), db.digitalKeyDao(), mqtt, demo)
        val trips = RepositoryProvider(repository).tripReportRepository()

        // Before the first save there is no stored map at all, not an empty one.
        assertNull(trips.getTimeZones())
        // saveTimeZone is given the current map, null on the first call, together with one vehicle
        // and its zone. The second call is given the map that holds vehicle1, so both entries are
        // stored.
        trips.saveTimeZone(trips.getTimeZones(), "vehicle1", "Europe/Rome")
        trips.saveTimeZone(trips.getTimeZones(), "vehicle2", "America/Detroit")
        // Map equality compares entries only, so the map type returned does not matter.
        assertEquals(hashMapOf("vehicle1" to "Europe/Rome", "vehicle2" to "America/Detroit"), trips.getTimeZones())
        db.close()
    }
}
