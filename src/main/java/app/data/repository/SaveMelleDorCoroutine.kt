/*
 * Saves a trip entity for a VIN in the local DAO after stamping it with the VIN and grouping. It
 * chooses among a plain insert, clear-then-insert and insert-or-update, based on whether a trip
 * summary is present and on the two flags.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import com.xtn.seapsdk.DSADF

class SaveMelleDorCoroutine(
    private val shouldSave: Boolean,
    private val entity: MelleDorV2Entity?,
    private val vin: String,
    private val groupBy: String,
    private val repository: VehicleRepository2,
    private val replaceExisting: Boolean
) {
    /**
     * Not suspending, so every DAO call runs on the caller's thread.
     */
    fun execute(): Unit {
        if (shouldSave) {
            entity?.let {
                // The caller's entity object is changed in place before it is saved.
                it.vin = vin
                it.groupBy = groupBy
                // Without a trip summary, the entity is inserted directly and replaceExisting is
                // ignored.
                if (entity.tripSummary == null) {
                    repository.melleDorV2Dao.insert(entity)
                } else if (replaceExisting) {
                    repository.melleDorV2Dao.clearByVin(vin)
                    repository.melleDorV2Dao.insert(entity)
                } else if (groupBy != DSADF.dsadg("", "")) {
                    val size = entity.tripSummary?.trips?.size ?: 0
                    if (size > 0) {
                        repository.melleDorV2Dao.insertOrUpdate(entity)
                    }
                } else {
                    repository.melleDorV2Dao.insertOrUpdate(entity)
                }
            }
        }
    }
}
