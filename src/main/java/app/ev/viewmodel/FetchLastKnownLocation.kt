/*
 * Returns the VIN's stored last known location as a routing point, or null when no record exists.
 */
package app.ev.viewmodel

import com.zaldetra.global.myuconnect.model.routing.RoutingPoint

class FetchLastKnownLocation(private val viewModel: TorreRelViewModel, private val vin: String) {
    suspend operator fun invoke(): RoutingPoint? {
        val lkl = viewModel.repository.lastKnownLocationDao.getByVinSync(vin) ?: return null
        return RoutingPoint(lkl.latitude, lkl.longitude)
    }
}
