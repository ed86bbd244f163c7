/*
 * Matches only LastTripEco2Request items; LastTripEco2ResponseListener uses it to clear those from
 * the session callback queue.
 */
package app.data.repository

import app.network.request2.LastTripEco2Request
import app.network.listener.ListenerApiRequest as ApiRequest

object LastTripEntryFilter : (ApiRequest<*>) -> Boolean {
    override fun invoke(item: ApiRequest<*>): Boolean {
        return item is LastTripEco2Request
    }
}
