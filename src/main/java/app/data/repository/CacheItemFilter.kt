/*
 * Matches only MelleDorRequest items; MelleDorV2ResponseListener uses it to drop those from the
 * session callback queue.
 */
package app.data.repository

import app.network.request2.MelleDorRequest
import app.network.listener.ListenerApiRequest as ApiRequest

object CacheItemFilter : (ApiRequest<*>) -> Boolean {
    override fun invoke(item: ApiRequest<*>): Boolean {
        return item is MelleDorRequest
    }
}
