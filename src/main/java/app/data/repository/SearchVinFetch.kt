package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.SearchVin

/** Looks [vin] up in the service scheduler of [brand] near [postalCode]. */
class SearchVinFetch(
    private val repository: VehicleRepository2,
    private val vin: String,
    private val locale: String,
    private val brand: String,
    private val postalCode: String
) {
    suspend operator fun invoke(): SearchVin = repository.remoteApi.searchVin(vin, locale, brand, postalCode)
}
