package app.data.repository

import android.location.Location
import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.Toggleable
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
import app.util.AppLog
import app.util2.lookupString
import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.data.local.AssistDao
import com.zaldetra.global.myuconnect.data.local.BluetoothPairingDao
import com.zaldetra.global.myuconnect.data.local.CalendarSyncDao
import com.zaldetra.global.myuconnect.data.local.TelviBexDao
import com.zaldetra.global.myuconnect.data.local.DigitalKeyDao
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.ZalteTorDao
import com.zaldetra.global.myuconnect.data.local.DynamicRangeDao
import com.zaldetra.global.myuconnect.data.local.MelleDorV2Dao
import com.zaldetra.global.myuconnect.data.local.TorreRelDao
import com.zaldetra.global.myuconnect.data.local.HealthReportDao
import com.zaldetra.global.myuconnect.data.local.LastKnownLocationDao
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersDao
import com.zaldetra.global.myuconnect.data.local.NotificationDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesDao
import com.zaldetra.global.myuconnect.data.local.OffRoadPagesV2Dao
import com.zaldetra.global.myuconnect.data.local.PreferencesDao
import com.zaldetra.global.myuconnect.data.local.PreferredDealerDao
import com.zaldetra.global.myuconnect.data.local.RecallDao
import com.zaldetra.global.myuconnect.data.local.RemoteOperationOrderDao
import com.zaldetra.global.myuconnect.data.local.RemoteStatusV2Dao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusDao
import com.zaldetra.global.myuconnect.data.local.ServiceStatusEmeaDao
import com.zaldetra.global.myuconnect.data.local.SessionTripDao
import com.zaldetra.global.myuconnect.data.local.SubscriptionsDao
import com.zaldetra.global.myuconnect.data.local.TripReportDao
import com.zaldetra.global.myuconnect.data.local.UnitPreferencesDao
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.data.local.VehicleImageDao
import com.zaldetra.global.myuconnect.data.local.VehicleInfoDao
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mqtt.message.MqttMessage
import java.util.Locale

class VehicleRepository2 private constructor(
    private val database: RoomDatabase,
    private val api2: VehicleRepository,
    private val notificationDao: NotificationDao,
    private val vehicleInfoDao: VehicleInfoDao,
    private val zalteTorDao: ZalteTorDao,
    private val melleDorV2Dao: MelleDorV2Dao,
    private val tripReportDao: TripReportDao,
    private val offRoadPagesDao: OffRoadPagesDao,
    private val testLog: Toggleable,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : DigitalKeyTripReportApi, MapServiceProvider by testLog, BluetoothPairingSource {


    suspend fun updateLocation(vin: String, location: Location) =
        withContext(dispatcher) { SaveLastLocationLambda(vin, location, this@VehicleRepository2)() }

    // Picks the region code from the vehicle's country code, sdp and sub-make.
    fun resolveRegionCode(response: VehicleDetailsFromVinResponse?): String {
        return when {
            response?.tcCountryCode !in listOf(
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                DSADF.dsadg("", ""),
                DSADF.dsadg("", "")
            ) -> {
                if (response?.sdp == DSADF.dsadg("", "")) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""))
            }
            response?.subMake?.lowercase(Locale.ENGLISH) == DSADF.dsadg("", "") -> {
                when (response?.tcCountryCode) {
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
                    else -> lookupString(DSADF.dsadg("", ""))
                }
            }
            response?.subMake?.lowercase(Locale.ENGLISH) == DSADF.dsadg("", "") -> {
                if (response?.tcCountryCode == DSADF.dsadg("", "")) lookupString(DSADF.dsadg("", ""))
                else lookupString(DSADF.dsadg("", ""))
            }
            response?.subMake?.lowercase(Locale.ENGLISH) == DSADF.dsadg("", "")
                    && response?.tcCountryCode == DSADF.dsadg("", "") -> lookupString(DSADF.dsadg("", ""))
            else -> lookupString(DSADF.dsadg("", ""))
        }
    }

    private class SaveLastLocationLambda(
        private val vin: String,
        private val location: Location,
        private val vehicleRepository2: VehicleRepository2
    ) {
        operator fun invoke() {
            vehicleRepository2.setLastLocation(vin, location)
        }
    }

    // Calls the APIs for each flagged service in place of the MQTT updates.
    suspend fun runFallbackApiCalls(
        vin: String,
        vehicleStatus: Boolean,
        tripReport: Boolean,
        melleDor1: Boolean,
        melleDor2: Boolean,
        healthReport: Boolean
    ) {
        AppLog.appendLog("MQTT_FALLBACK_LOG:  Performing API calls based on service ID: Status(VehicleInfo) API : " + vehicleStatus + ", tripReport: " + tripReport + ", melleDor1: " + melleDor1 + ", melleDor2: " + melleDor2 + "" + healthReport)
        if (vehicleStatus) {
            val userId = getSeapConfigJson().loadSeapUserId()
            updateVehicleInfo(userId, vin = vin)
        }
        if (tripReport) {
            val timestamp =
                tripReportDao.getByVinSync(vin)?.timestamp ?: 1546300800000L
            loadTripReportV2(vin = vin, timestamp)
        }
        if (melleDor2) {
            val message: MqttMessage =
                MqttMessage(MqttChannelType.MELLEDOR2, vin, System.currentTimeMillis())
            getServiceAppointment(
                vin = vin,
                message = message,
                melleDor1 = melleDor1,
                melleDor2 = melleDor2
            )
        } else if (melleDor1) {
            val message: MqttMessage =
                MqttMessage(MqttChannelType.MELLEDOR, vin, System.currentTimeMillis())
            getServiceAppointment(
                vin = vin,
                message = message,
                melleDor1 = melleDor1,
                melleDor2 = melleDor2
            )
        }
        if (healthReport) {
            val userId = getSeapConfigJson().loadSeapUserId()
            fetchHealthReport(userId, vin = vin)
        }
        val userId = getSeapConfigJson().loadSeapUserId()
        bookAppointmentWithOptionalSlot(userId, vin)
    }

    companion object Factory {

        fun getInstance(
            database: RoomDatabase,
            api2: VehicleRepository,
            notificationDao: NotificationDao,
            discoveryVehiclesDao: DiscoveryVehiclesDao,
            vehicleDao: VehicleDao,
            healthReportDao: HealthReportDao,
            assistDao: AssistDao,
            vehicleInfoDao: VehicleInfoDao,
            lastKnownLocationDao: LastKnownLocationDao,
            preferencesDao: PreferencesDao,
            zalteTorDao: ZalteTorDao,
            vehicleImageDao: VehicleImageDao,
            sessionTripDao: SessionTripDao,
            unitPreferencesDao: UnitPreferencesDao,
            melleDorV2Dao: MelleDorV2Dao,
            recallDao: RecallDao,
            favStationsDao: DynamicRangeDao,
            marketplacePartnersDao: MarketplacePartnersDao,
            accountInfoDao: AccountInfoDao,
            remoteStatusV2Dao: RemoteStatusV2Dao,
            tripReportDao: TripReportDao,
            torreRelDao: TorreRelDao,
            offRoadPagesDao: OffRoadPagesDao,
            offRoadPagesV2Dao: OffRoadPagesV2Dao,
            bluetoothPairingDao: BluetoothPairingDao,
            preferredDealerDao: PreferredDealerDao,
            serviceDao: ServiceStatusDao,
            serviceStatusEmeaDao: ServiceStatusEmeaDao,
            remoteOperationOrderDao: RemoteOperationOrderDao,
            telviBexDao: TelviBexDao,
            calendarSyncDao: CalendarSyncDao,
            subscriptionsDao: SubscriptionsDao,
            digitalKeyDao: DigitalKeyDao,
            fcaMqttManager: FcaMqttManager,
            testLog: Toggleable = AppDemoHandlerImpl()
        ): VehicleRepository2 {
            return VehicleRepository2(
                database,
                api2,
                notificationDao,
                vehicleInfoDao,
                zalteTorDao,
                melleDorV2Dao,
                tripReportDao,
                offRoadPagesDao,
                testLog
            )
        }

    }
}
