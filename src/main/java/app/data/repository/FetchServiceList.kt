/*
 * Fetches a vehicle's service list from the remote API, forwarding x, y and the optional
 * serviceFilter as given, null included; request exceptions are not caught.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceList

class FetchServiceList(private val repo: VehicleRepository2, private val sessionKey: String, private val vin: String, private val x: String, private val y: String, private val serviceFilter: String?){
    suspend operator fun invoke(): ServiceList = repo.remoteApi.getServiceList(sessionKey, vin, x, y, serviceFilter)
}
