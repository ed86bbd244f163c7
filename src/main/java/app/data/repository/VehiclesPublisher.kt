package app.data.repository

import androidx.lifecycle.MutableLiveData
import app.network.request.UserSession
import java.util.WeakHashMap

/**
 * Shows the observers of a remote service's session ([DrmRemoteService.state]) the vehicles that an answered call
 * changed in it, by publishing the session again.
 */
class VehiclesPublisher(private val state: MutableLiveData<UserSession>, private val session: UserSession) {

    fun publishVehicles() = state.postValue(session)

    fun refresh() = publishVehicles()
}

private val publishers = WeakHashMap<app.network.request.ServiceSchedulerApi, VehiclesPublisher>()

/** Makes [publisher] the item handler of this API client (the remote service that sends through it does). */
internal fun app.network.request.ServiceSchedulerApi.registerItemHandler(publisher: VehiclesPublisher) {
    synchronized(publishers) { publishers[this] = publisher }
}

/** The publisher of the remote service that sends through this API client, null before one is made. */
internal val app.network.request.ServiceSchedulerApi.itemHandler: VehiclesPublisher?
    get() = synchronized(publishers) { publishers[this] }
