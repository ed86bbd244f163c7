/*
 * Returns the VIN's stored battery state of charge, or 0 when any link in the chain is missing.
 */
package app.ev.viewmodel

class FetchStateOfCharge(private val viewModel: TorreRelViewModel, private val vin: String) {
    suspend operator fun invoke(): Int {
        val vehicleInfo = viewModel.repository.vehicleInfoDao.getByVinSync(vin)
        return vehicleInfo?.phevInfo?.battery?.stateOfCharge ?: 0
    }
}
