/*
 * Deletes the torreRelDao entries stored for this VIN.
 */
package app.data.repository

class TorreRelDeleter(
    private val repository: VehicleRepository2,
    private val vin: String,
) {
    suspend operator fun invoke() {
        repository.torreRelDao.deleteByVin(vin)
    }
}
