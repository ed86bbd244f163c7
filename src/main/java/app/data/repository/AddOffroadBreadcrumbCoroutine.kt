/*
 * Invoking this object forwards its constructor values unchanged to the remote API's
 * breadcrumb-add call and returns that response; any failure propagates to the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2AddBreadcrumbRequest

class AddOffroadBreadcrumbCoroutine(val repository: VehicleRepository2, val token: String, val vin: String, val offRoadPageId: String, val data: ORPV2AddBreadcrumbRequest) {
    suspend operator fun invoke(): GeneralMessageResponse {
        return repository.remoteApi.addBreadcrumb(token, vin, offRoadPageId, data)
    }
}
