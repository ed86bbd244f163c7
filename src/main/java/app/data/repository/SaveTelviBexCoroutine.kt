/*
 * Pairs the info with its VIN in an entity and hands it to the DAO's insert-or-update,
 * synchronously on the caller's thread.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.TelviBexEntity
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo

class SaveTelviBexCoroutine(val repository: VehicleRepository2, val vin: String, val info: TelviBexInfo) {
    operator fun invoke() {
        val entity = TelviBexEntity(vin, info)
        repository.telviBexDao.insertOrUpdate(entity)
    }
}
