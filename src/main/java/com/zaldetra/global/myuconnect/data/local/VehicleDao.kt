package com.zaldetra.global.myuconnect.data.local

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fca.myconnect.utils.ConsentProfilingStatus

/** Reads and writes `vehicle` (Vehicle rows). Room's code for it is VehicleDao_Impl. */
@Dao
abstract class VehicleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(obj: List<Vehicle>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: Vehicle)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrUpdate(obj: List<Vehicle>)

    @Query("SELECT * FROM vehicle WHERE vin = :vin")
    abstract fun getVehicleByVinSync(vin: String?): Vehicle?

    @Query("SELECT * FROM vehicle WHERE vin = :vin")
    abstract fun getVehicleDetails(vin: String?): LiveData<Vehicle?>

    @Query("SELECT * FROM vehicle")
    abstract fun getAllVehiclesSync(): List<Vehicle>

    @Query("SELECT * FROM vehicle")
    abstract fun getAllVehiclesLive(): LiveData<List<Vehicle>>

    @Query("SELECT vin FROM vehicle")
    abstract fun getAllVins(): List<String>

    @Query("SELECT COUNT(*) FROM vehicle")
    abstract fun getCount(): Int

    @Query("DELETE FROM vehicle WHERE vin = :vin")
    abstract fun deleteVehicleByVin(vin: String?)

    @Query("DELETE FROM vehicle")
    abstract fun clearAll()

    /** Every stored vehicle with its details, as they change. */
    fun getAllVehicleDetails(): LiveData<List<VehicleDetails>> = getAllVehiclesLive().map { list -> list.map { VehicleDetails(it) } }

    /** Every stored vehicle with its details. */
    fun getAllVehicleDetailsSync(): List<VehicleDetails> = getAllVehiclesSync().map { VehicleDetails(it) }

    /** Every stored vehicle with its details. */
    fun getAllVehicles(): List<VehicleDetails> = getAllVehicleDetailsSync()

    /** The stored vehicle with the VIN, as a list of none or one. */
    fun getVehicleDetailsByVin(vin: String?): List<VehicleDetails> = listOfNotNull(getVehicleByVinSync(vin)).map { VehicleDetails(it) }

    /** The stored vehicle [vin] as the details the selection shows, or null when it is not stored. */
    fun selectVehicle(vin: String?): VehicleDetails? = getVehicleByVinSync(vin)?.let { VehicleDetails(it) }

    /** Sets the third-party profiling consent of the stored vehicle. */
    @Transaction
    open fun updateConsentProfilingStatus(vin: String, status: ConsentProfilingStatus) {
        val vehicle = getVehicleByVinSync(vin) ?: return
        vehicle.consents?.thirdPartyProfiling?.status = status
        insertOrUpdate(vehicle)
    }

    /** Sets the third-party profiling consent and the LCFS (trace tracking) consent of the stored vehicle. */
    @Transaction
    open fun updateConsentProfilingAndTraceTrackingStatus(vin: String, status: ConsentProfilingStatus, traceTrackingStatus: ConsentProfilingStatus) {
        val vehicle = getVehicleByVinSync(vin) ?: return
        vehicle.consents?.thirdPartyProfiling?.status = status
        vehicle.consents?.lcfs?.status = traceTrackingStatus
        insertOrUpdate(vehicle)
    }

}
