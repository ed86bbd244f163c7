/*
 * Defines the app's encrypted Room database and hands out one shared instance of it. getInstance
 * serializes creation behind a mutex and caches the result. buildDatabase loads the SQLCipher
 * native library, gets the passphrase and opens the database with it. When the passphrase cannot
 * be decrypted or the open fails, deleteDb removes both the database file and the stored
 * "ROOM_PASSPHRASE" preference before another attempt. clearInstance drops the cached instance, so
 * the next getInstance call builds a new one.
 */
package com.zaldetra.global.myuconnect.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.cache.crypto.getPassphrase
import app.util.AppLog.appendLog as logDebug
import app.util.AppLog.logException
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.MelleDor
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.RecallList
import javax.crypto.AEADBadTagException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Each entity listed here gets a table. Because of fallbackToDestructiveMigration below, a version
 * change with no matching migration drops and recreates these tables instead of failing.
 */
@Database(
    entities = [NotificationData::class, VehicleDiscovery::class, Vehicle::class, VehicleHealthReport::class,
        Assist::class, VehicleInfoReport::class, LastKnownLocation::class, Preferences::class, VehicleImage::class,
        VehicleZalteTor::class, UnitConversionPref::class, SessionTrip::class, PhevInfoReport::class,
        UnitPreferences::class, MelleDor::class, MelleDorV2Entity::class, RecallList::class, DynamicRange::class,
        MarketplacePartnersEntity::class, AccountInfo::class, RemoteStatusV2Entity::class, TripReportEntity::class,
        TorreRelEntity::class,OffRoadPagesEntity::class,OffRoadPagesV2Entity::class,
        BluetoothPairingEntity::class, PreferredDealerEntity::class, ServiceStatusEntity::class,
        ServiceStatusEmeaEntity::class, RemoteOperationOrder::class, TelviBexEntity::class, CalendarEventEntity::class,
        SubscriptionsEntity::class, DigitalKeyVehicleStateEntity::class],
    version = 1222
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun notificationDao(): NotificationDao
    abstract fun discoveryVehiclesDao(): DiscoveryVehiclesDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun healthReportDao(): HealthReportDao
    abstract fun assistDao(): AssistDao
    abstract fun vehicleInfoDao(): VehicleInfoDao
    abstract fun lastKnownLocationDao(): LastKnownLocationDao
    abstract fun preferencesDao(): PreferencesDao
    abstract fun vehicleImageDao(): VehicleImageDao
    abstract fun recallDao(): RecallDao
    abstract fun vehicleZalteTorDao(): ZalteTorDao
    abstract fun unitPreferencesDao(): UnitPreferencesDao
    abstract fun melleDorV2Dao(): MelleDorV2Dao
    abstract fun sessionTripDao(): SessionTripDao
    abstract fun dynamicRangeDao(): DynamicRangeDao
    abstract fun marketplacePartnersDao(): MarketplacePartnersDao
    abstract fun digitalKeyDao(): DigitalKeyDao
    abstract fun tripReportDao(): TripReportDao
    abstract fun offRoadPagesDao(): OffRoadPagesDao
    abstract fun torreRelDao(): TorreRelDao
    abstract fun offRoadPagesV2Dao(): OffRoadPagesV2Dao
    abstract fun bluetoothPairingDao(): BluetoothPairingDao
    abstract fun preferredDealerDao(): PreferredDealerDao
    abstract fun telviBexDao(): TelviBexDao
    abstract fun calendarSyncDao(): CalendarSyncDao

    abstract fun accountInfoDao(): AccountInfoDao
    abstract fun remoteStatusV2Dao(): RemoteStatusV2Dao
    abstract fun serviceStatusDao(): ServiceStatusDao
    abstract fun serviceStatusDaoEmea(): ServiceStatusEmeaDao
    abstract fun remoteOperationOrderDao(): RemoteOperationOrderDao
    abstract fun subscriptionsDao(): SubscriptionsDao

    companion object {

        // For Singleton instantiation
        @Volatile
        private var instance: AppDatabase? = null

        private val mutex = Mutex()

        /**
         * Holds the mutex for the whole build. Concurrent first callers therefore wait and then
         * all receive the same instance instead of building twice.
         */
        suspend fun getInstance(context: Context): AppDatabase {
            return withContext(Dispatchers.IO) {
                mutex.withLock {
                    instance ?: buildDatabase(context).also { instance = it }
                }
            }
        }

        private fun deleteDb(context: Context) {
            logDebug("DB_LOG: **** Deleting DB *****")
            // This file name must match the one passed to Room.databaseBuilder for the reset to
            // remove the right database.
            context.deleteDatabase("fca_app.db")
            // commit writes synchronously, so the stored entry is already gone when the caller
            // fetches a passphrase again.
            FcaApplication.getInstance().preferences().edit().remove("ROOM_PASSPHRASE").commit()
        }


        /**
         * Loads the passphrase, building and opening the DB
         * on the IO dispatcher.
         * If the passphrase cannot be decrypted deleteDB
         * is called and the passphrase is loaded again.
         * If opening the DB fails, the DB is deleted and
         * built again.
         */

        private suspend fun buildDatabase(context: Context): AppDatabase =

            withContext(Dispatchers.IO) {
            logDebug("DB_LOG: **** Building DB *****")
            // The SQLCipher native code is loaded here, before the open helper factory below is
            // used.
            System.loadLibrary("sqlcipher")
            val roomPassPhrase: CharArray = try {
                getPassphrase(false)
            } catch (ex: AEADBadTagException) {
                logException(ex)
                // The existing file was encrypted with the passphrase that could not be decrypted,
                // so it is wiped before the second fetch. An exception from that second fetch is
                // not caught here.
                deleteDb(context)
                getPassphrase(false)
            }

            try {
                // The passphrase characters become a String and then bytes in the platform default
                // charset. SupportOpenHelperFactory uses those bytes as the key.
                val db = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java, "fca_app.db"
                )
                    .fallbackToDestructiveMigration()
                    .openHelperFactory(SupportOpenHelperFactory(String(roomPassPhrase).toByteArray()))
                    .build()
                logDebug("DB_LOG: build success : calling writable database")
                // Room opens lazily, so touching writableDatabase forces the open now. A wrong key
                // or unreadable file then throws inside this try, not on a later query.
                db.openHelper.writableDatabase
                db
            } catch (ex: Exception) {
                logDebug("DB_LOG: **** Error opening DB $ex *****")
                deleteDb(context)
                ex.printStackTrace()
                // Retries by calling itself after the wipe, so the next attempt fetches the
                // passphrase anew and builds a fresh database.
                buildDatabase(context)
            }

        }

        fun clearInstance() {
            // Only the cached reference is cleared; the next getInstance call builds and opens the
            // database again.
            instance = null
        }

    }

}
