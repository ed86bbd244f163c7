package app.data.repository

import androidx.room.RoomDatabase
import app.auth.gigya.FcaMqttManager
import app.pims.bridge.Toggleable
import app.service.BluetoothPairingSource
import app.service.DigitalKeyTripReportApi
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

class VehicleRepository2 private constructor(
    val database: RoomDatabase,
    repository: VehicleRepository,
    val notificationDao: NotificationDao,
    discoveryVehiclesDao: DiscoveryVehiclesDao,
    vehicleDao: VehicleDao,
    healthReportDao: HealthReportDao,
    assistDao: AssistDao,
    val vehicleInfoDao: VehicleInfoDao,
    lastKnownLocationDao: LastKnownLocationDao,
    preferencesDao: PreferencesDao,
    val zalteTorDao: ZalteTorDao,
    vehicleImageDao: VehicleImageDao,
    sessionTripDao: SessionTripDao,
    unitPreferencesDao: UnitPreferencesDao,
    val melleDorV2Dao: MelleDorV2Dao,
    recallDao: RecallDao,
    dynamicRangeDao: DynamicRangeDao,
    marketplacePartnersDao: MarketplacePartnersDao,
    accountInfoDao: AccountInfoDao,
    remoteStatusV2Dao: RemoteStatusV2Dao,
    tripReportDao: TripReportDao,
    torreRelDao: TorreRelDao,
    offRoadPagesDao: OffRoadPagesDao,
    offRoadPagesV2Dao: OffRoadPagesV2Dao,
    bluetoothPairingDao: BluetoothPairingDao,
    preferredDealerDao: PreferredDealerDao,
    serviceStatusDao: ServiceStatusDao,
    serviceStatusEmeaDao: ServiceStatusEmeaDao,
    remoteOperationOrderDao: RemoteOperationOrderDao,
    telviBexDao: TelviBexDao,
    calendarSyncDao: CalendarSyncDao,
    subscriptionsDao: SubscriptionsDao,
    digitalKeyDao: DigitalKeyDao,
    fcaMqttManager: FcaMqttManager,
    toggleable: Toggleable
) : VehicleDataSource, BluetoothPairingSource, DigitalKeyTripReportApi {
    companion object Factory {
        fun getInstance(
            database: RoomDatabase,
            repository: VehicleRepository,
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
            dynamicRangeDao: DynamicRangeDao,
            marketplacePartnersDao: MarketplacePartnersDao,
            accountInfoDao: AccountInfoDao,
            remoteStatusV2Dao: RemoteStatusV2Dao,
            tripReportDao: TripReportDao,
            torreRelDao: TorreRelDao,
            offRoadPagesDao: OffRoadPagesDao,
            offRoadPagesV2Dao: OffRoadPagesV2Dao,
            bluetoothPairingDao: BluetoothPairingDao,
            preferredDealerDao: PreferredDealerDao,
            serviceStatusDao: ServiceStatusDao,
            serviceStatusEmeaDao: ServiceStatusEmeaDao,
            remoteOperationOrderDao: RemoteOperationOrderDao,
            telviBexDao: TelviBexDao,
            calendarSyncDao: CalendarSyncDao,
            subscriptionsDao: SubscriptionsDao,
            digitalKeyDao: DigitalKeyDao,
            fcaMqttManager: FcaMqttManager,
            toggleable: Toggleable
        ): VehicleRepository2 {
            // Double-checked locking so only one instance is ever created
            return getInstance() ?: synchronized(this) {
                getInstance() ?: VehicleRepository2(
                    database, repository, notificationDao, discoveryVehiclesDao,
                    vehicleDao, healthReportDao, assistDao, vehicleInfoDao,
                    lastKnownLocationDao, preferencesDao, zalteTorDao,
                    vehicleImageDao, sessionTripDao, unitPreferencesDao,
                    melleDorV2Dao, recallDao, dynamicRangeDao,
                    marketplacePartnersDao, accountInfoDao, remoteStatusV2Dao,
                    tripReportDao, torreRelDao, offRoadPagesDao, offRoadPagesV2Dao,
                    bluetoothPairingDao, preferredDealerDao, serviceStatusDao,
                    serviceStatusEmeaDao, remoteOperationOrderDao, telviBexDao,
                    calendarSyncDao, subscriptionsDao, digitalKeyDao, fcaMqttManager, toggleable
                ).also { setInstance(it) }
            }
        }
    }

}
