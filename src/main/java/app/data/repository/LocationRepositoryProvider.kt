/*
 * Chooses which DistanceService serves map distances from a Toggleable flag, which defaults to an
 * AppDemoHandlerImpl.
 */
package app.data.repository

import app.pims.bridge.AppDemoHandlerImpl
import app.pims.bridge.Toggleable
import app.vehicle.places.PlacesSearchClient
import com.zaldetra.global.myuconnect.data.local.GeoRepositoryDemoImpl

class LocationRepositoryProvider(
    private val repository : Toggleable = AppDemoHandlerImpl()
): MapServiceProvider {
    override fun getMapService(): DistanceService {
        // A disabled flag gives the shared PlacesSearchClient object, while an enabled flag builds
        // a new GeoRepositoryDemoImpl on every call.
        return if(!repository.isEnabled()){
           PlacesSearchClient
        }else{
            GeoRepositoryDemoImpl()
        }
    }
}
