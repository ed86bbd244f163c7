package app.data.repository

import com.zaldetra.global.myuconnect.data.local.TelviBexEntity

/** The stored documentation info of [vin], or [fallback] when none is stored. */
class TelviBexLookup(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val fallback: TelviBexEntity?
) {
    suspend operator fun invoke(): TelviBexEntity? = repository.telviBexDao.getByVinSync(vin) ?: fallback
}
