/*
 * Saves a vehicle's digital key state locally by wrapping the vin and state in an entity and
 * handing it to the DAO's insertOrUpdate.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.data.local.DigitalKeyVehicleStateEntity

class StoreVehicleState(private val repo: VehicleRepository2, private val vin: String, private val state: DigitalKeyVehicleState){
    suspend operator fun invoke() {
        repo.digitalKeyDao.insertOrUpdate(DigitalKeyVehicleStateEntity(vin, state))
    }
}
