package app.subscriptions

import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.application.FcaApplication

/** Runs the subscriptions call that a vehicle has waiting: the refresh of its subscriptions from the server. */
object VehicleUpdateHelper {

    /** Asks the server for the subscriptions of [vin] for the session's user and stores them beside the stored ones. */
    suspend fun saveSubsQueueValue(vin: String, dataSource: VehicleRepository2 = FcaApplication.service) {
        val stored = dataSource.getSubscriptionsInfoSuspend(vin)
        SubscriptionsRepository(dataSource)
            .updateSubscriptions(dataSource.currentState.loadSeapUserId(), vin, stored, System.currentTimeMillis())
    }
}
