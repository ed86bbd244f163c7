package app.data.repository

import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoManualResponse

/** Loads the warranty booklet of the coverage [coverageIdx] of [vin] in [language]. */
class FetchWarrantyInfo(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val language: String,
    private val coverageIdx: Int
) {
    suspend operator fun invoke(): WarrantyInfoManualResponse = repository.remoteApi.getWarrantyInfoManual(vin, language, coverageIdx)
}
