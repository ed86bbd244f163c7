/*
 * Each test fills rows reflectively through fill and value, stores them with a DAO of the
 * in-memory AppDatabase, reads them back and compares the JSON of both. Every leaf value comes
 * from the counter n, so rows filled later in the same test differ in their strings and numbers
 * from earlier ones. JUnit creates a new instance per test, so each test starts with an empty
 * database and n at zero, and the database is closed after it.
 */
package com.zaldetra.global.myuconnect.data.local

import android.app.Application
import androidx.room.Room
import com.google.gson.Gson
import com.zaldetra.global.myuconnect.model.HealthReportCard
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.zaldetra.global.myuconnect.model.RecallList
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What the repositories store from the server is read back whole: each row is written with a different value
 * in every field (nested objects too), so a column written or read in another's place, a wrong bind index or
 * a converter that drops a field shows as a difference.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredRowsTest {
    /**
     * allowMainThreadQueries is needed because every DAO call here, the Sync reads included, runs
     * on the test thread, where Room would otherwise refuse it.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val gson = Gson()
    /**
     * Bumped on each value() call, nested ones included: at n = 5 a String is "s5", a Long 1005,
     * an Int 5 and a Double 5.5.
     */
    private var n = 0

    @After
    fun close() = db.close()

    /**
     * Comparing Gson JSON checks nested objects and lists field by field without relying on the
     * classes' equals.
     */
    private fun same(expected: Any?, actual: Any?) = assertEquals(gson.toJson(expected), gson.toJson(actual))

    /** An instance of [type] with a distinct value in each field its largest constructor takes (deeper than 8, its no-argument one). */
    private inline fun <reified T> fill(): T = value(T::class.java, 0) as T

    private fun value(type: Type, depth: Int): Any? {
        n++
        if (type is WildcardType) return value(type.upperBounds[0], depth)
        if (type is GenericArrayType) return arrayOf(value(type.genericComponentType, depth + 1))
        val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return null
        val args = (type as? ParameterizedType)?.actualTypeArguments
        // Order matters: Map and Collection are interfaces, so they must match before the abstract
        // check turns them to null. In the last branch, Kotlin's synthetic default-argument
        // constructors, marked by a DefaultConstructorMarker parameter, are skipped, so each
        // property is passed a value. A class with no usable constructor yields null.
        return when {
            raw == String::class.java -> "s$n"
            raw == java.lang.Long.TYPE || raw == java.lang.Long::class.java -> 1000L + n
            raw == Integer.TYPE || raw == Integer::class.java -> n
            // Booleans only alternate, so two of them can match.
            raw == java.lang.Boolean.TYPE || raw == java.lang.Boolean::class.java -> n % 2 == 0
            raw == java.lang.Double.TYPE || raw == java.lang.Double::class.java -> n + 0.5
            raw == java.lang.Float.TYPE || raw == java.lang.Float::class.java -> n + 0.5f
            // Enums cycle: with 3 constants, n = 7 picks index 1.
            raw.isEnum -> raw.enumConstants!!.let { it[n % it.size] }
            raw.isArray -> java.lang.reflect.Array.newInstance(raw.componentType, 1).also {
                java.lang.reflect.Array.set(it, 0, value(raw.componentType, depth + 1))
            }
            Map::class.java.isAssignableFrom(raw) -> linkedMapOf(value(args!![0], depth + 1) to value(args[1], depth + 1))
            Collection::class.java.isAssignableFrom(raw) -> arrayListOf(value(args!![0], depth + 1))
            // Other JDK classes, interfaces and abstract classes stay null.
            raw.name.startsWith("java.") || java.lang.reflect.Modifier.isAbstract(raw.modifiers) -> null
            // With no no-argument constructor the value is null; the depth cap stops types that
            // contain themselves from recursing forever.
            depth > 8 -> raw.declaredConstructors.firstOrNull { it.parameterCount == 0 }?.let { it.isAccessible = true; it.newInstance() }
            else -> raw.declaredConstructors
                .filter { c -> c.parameterTypes.none { it.name == "kotlin.jvm.internal.DefaultConstructorMarker" } }
                .maxByOrNull { it.parameterCount }
                ?.let { c -> c.isAccessible = true; c.newInstance(*c.genericParameterTypes.map { value(it, depth + 1) }.toTypedArray()) }
        }
    }

    @Test
    fun aVehicleItsStatusHealthImageAndLocationReadBackAsStored() {
        val discovery = fill<VehicleDiscovery>()
        db.discoveryVehiclesDao().insert(discovery)
        same(discovery, db.discoveryVehiclesDao().getVehicleDiscoverySync())

        val vehicle = fill<Vehicle>().copy(userId = discovery.userId)
        db.vehicleDao().insertOrUpdate(vehicle)
        same(vehicle, db.vehicleDao().getVehicleByVinSync(vehicle.vin))
        // The database is fresh, so the one stored VIN is the whole list.
        assertEquals(listOf(vehicle.vin), db.vehicleDao().getAllVins())

        val report = fill<VehicleInfoReport>()
        db.vehicleInfoDao().insert(report)
        same(report, db.vehicleInfoDao().getByVinSync(report.vin!!))

        // Built by hand with a fixed VIN, which the read then uses.
        val health = VehicleHealthReport("VIN1", fill<HealthReportCard>())
        db.healthReportDao().insert(health)
        same(health, db.healthReportDao().getByVinSync("VIN1"))

        val location = fill<LastKnownLocation>()
        db.lastKnownLocationDao().insertOrUpdate(location)
        same(location, db.lastKnownLocationDao().getByVinSync(location.vin))

        val alerts = fill<VehicleZalteTor>()
        db.vehicleZalteTorDao().insertOrUpdate(alerts)
        same(alerts, db.vehicleZalteTorDao().getByVinSync(alerts.vin))

        db.vehicleDao().deleteVehicleByVin(vehicle.vin)
        assertNull(db.vehicleDao().getVehicleByVinSync(vehicle.vin))
    }

    @Test
    fun aNotificationReadsBackWholeAndTheUsersListIsNewestFirst() {
        val stored = fill<NotificationData>()
        db.notificationDao().insert(stored)
        same(stored, db.notificationDao().getByCorrelationIdAndVinSync(stored.correlationId, stored.vin))

        val user = stored.notification!!.data!!.userId
        // A copy keeps the notification and so its user, with a new id and a timestamp one later.
        // A row filled afresh draws later counter values, so its userId differs and it is left out
        // of the list.
        val newer = stored.copy(id = "newer", timestamp = stored.timestamp + 1)
        val otherUser = fill<NotificationData>()
        db.notificationDao().insert(newer)
        db.notificationDao().insert(otherUser)
        // Newest first: timestamp t + 1 before t.
        assertEquals(listOf("newer", stored.id), db.notificationDao().getNotificationListByUserId(user).map { it.id })
    }

    @Test
    fun theServersAnswersPerVehicleReadBackAsStored() {
        fill<TripReportEntity>().let { db.tripReportDao().insertOrUpdate(it); same(it, db.tripReportDao().getByVinSync(it.vin)) }
        fill<ServiceStatusEntity>().let { db.serviceStatusDao().insertOrUpdate(it); same(it, db.serviceStatusDao().getByVinSync(it.vin)) }
        fill<ServiceStatusEmeaEntity>().let { db.serviceStatusDaoEmea().insertOrUpdate(it); same(it, db.serviceStatusDaoEmea().getByVinSync(it.vin)) }
        fill<RemoteStatusV2Entity>().let { db.remoteStatusV2Dao().insertOrUpdate(it); same(it, db.remoteStatusV2Dao().getByVinSync(it.vin)) }
        fill<DigitalKeyVehicleStateEntity>().let { db.digitalKeyDao().insertOrUpdate(it); same(it, db.digitalKeyDao().getDigitalKeyVehicleState(it.vin)) }
        fill<OffRoadPagesV2Entity>().let { db.offRoadPagesV2Dao().insertOrUpdate(it); same(it, db.offRoadPagesV2Dao().getByVinSync(it.vin)) }
        fill<DynamicRange>().let { db.dynamicRangeDao().insertOrUpdate(it); same(it, db.dynamicRangeDao().getByVinSync(it.vin)) }
        fill<RecallList>().let { db.recallDao().insert(it); same(it, db.recallDao().getSync(it.vin)) }
        fill<SubscriptionsEntity>().let { db.subscriptionsDao().insertOrUpdate(it); same(it, db.subscriptionsDao().getByVinSync(it.vin)) }
        // This read by VIN returns a list, hence the one-element list.
        fill<Assist>().let { db.assistDao().insert(it); same(listOf(it), db.assistDao().getByVinSync(it.vin)) }
    }

    @Test
    fun theUsersPreferencesAndEcoCoachingReadBackAsStored() {
        fill<Preferences>().let { db.preferencesDao().insert(it); same(it, db.preferencesDao().getAllPreferencesSync()) }
        fill<UnitPreferences>().let { db.unitPreferencesDao().insert(it); same(it, db.unitPreferencesDao().getByUserSync(it.userId)) }
        // Only the value is checked, looked up by key.
        fill<AccountInfo>().let { db.accountInfoDao().insert(it); assertEquals(it.value, db.accountInfoDao().getValueSync(it.key)) }
        fill<CalendarEventEntity>().let { db.calendarSyncDao().insert(it); same(it, db.calendarSyncDao().getAllCalendarEvents(it.vin)) }

        val eco = fill<MelleDorV2Entity>()
        db.melleDorV2Dao().insert(eco)
        same(eco, db.melleDorV2Dao().getSyncV2(eco.vin, eco.groupBy, eco.profile))
        // Another profile finds nothing, so profile is part of the lookup.
        assertNull(db.melleDorV2Dao().getSyncV2(eco.vin, eco.groupBy, "other"))
        // A second row for the VIN under another groupBy; clearing with eco as argument removes it
        // and leaves eco's row, as the reads below check.
        db.melleDorV2Dao().insert(eco.copy(groupBy = "other"))
        db.melleDorV2Dao().clearNonHistoricalMelledor(eco.vin, eco)
        assertNull(db.melleDorV2Dao().getSyncV2(eco.vin, "other"))
        same(eco, db.melleDorV2Dao().getSyncV2(eco.vin, eco.groupBy))
    }

    @Test
    fun aStoredStatusReportIsKeptByInsertIgnoreAndChangedByUpdate() {
        val first = fill<VehicleInfoReport>()
        // Same VIN, other values, so the two collide on insert.
        val second = fill<VehicleInfoReport>().copy(vin = first.vin)
        db.vehicleInfoDao().insertIgnore(first)
        // Room returns -1 for an insert ignored on conflict, and the first row stays.
        assertEquals(-1L, db.vehicleInfoDao().insertIgnore(second))
        same(first, db.vehicleInfoDao().getByVinSync(first.vin!!))
        db.vehicleInfoDao().update(second)
        same(second, db.vehicleInfoDao().getByVinSync(first.vin!!))
        db.vehicleInfoDao().deleteVehicleInfoByVin(first.vin!!)
        assertNull(db.vehicleInfoDao().getByVinSync(first.vin!!))
    }
}
