/*
 * Requests one page of a vehicle's quick pairing guide from the remote API, passing page and
 * pageSize through unchanged; exceptions are not caught.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse

class FetchQuickPairingGuide (private val repo: VehicleRepository2, private val sessionKey: String, private val vin: String, private val page: Int, private val pageSize: Int){
    suspend operator fun invoke(): BPGetQuickPairingGuideResponse = repo.remoteApi.getQuickPairingGuide(sessionKey, vin, page, pageSize)
}
