/*
 * A predicate that matches only VehicleInfoRequest instances, which VehicleInfoResponseListener
 * passes to removeAll on the session's items.
 */
package app.data.repository

import app.network.request3.VehicleInfoRequest
import app.network.listener.ListenerApiRequest as ApiRequest

object ConnectionEntryFilter : (ApiRequest<*>) -> Boolean {
    override fun invoke(p1: ApiRequest<*>): Boolean {
        return p1 is VehicleInfoRequest
    }
}
