/*
 * Writes the given TorreRelBean for a VIN to local storage through the repository's torreRelDao.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.TorreRelEntity
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelBean

internal class SaveTorreRelTask(
  private val repository: VehicleRepository,
  private val vin: String,
  private val torreRelBean: TorreRelBean
) {
  fun run() {
    repository.torreRelDao.insertOrUpdate(TorreRelEntity(vin, torreRelBean))
  }
}
