package app.data.repository

import android.content.Intent
import android.net.Uri
import app.util.AppLog
import app.util.parseDealerLink
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CiNotifyStatusResponse
import com.zaldetra.global.myuconnect.model.telvibex.VehicleEquipment
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2UpdateBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAgendaResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.TimeFence
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateResponse
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import com.xtn.seapsdk.DSADF

class VehicleRepository2 : VehicleRepository() {

    // PostEstimate lambda
    inner class PostEstimateLambda(private val brand: String, private val vin: String, private val body: PostEstimateBody) {
        suspend operator fun invoke(): PostEstimateResponse = getRemoteApi().postEstimate(brand, vin, body)
    }

    // GetAgenda lambda
    inner class GetAgendaLambda(private val brand: String, private val vin: String, private val accessToken: String, private val language: String, private val country: String, private val body: TimeFence, private val location: String) {
        suspend operator fun invoke(): GetAgendaResponse = getRemoteApi().getAgenda(brand, vin, accessToken, language, country, body, location)
    }

    // VehicleEquipment lambda
    inner class VehicleEquipmentLambda(private val brand: String, private val vin: String, private val accessToken: String) {
        suspend operator fun invoke(): ApiResult<VehicleEquipment> {
            return try {
                ApiResult.Success(getRemoteApi().getVehicleEquipment(brand, vin, accessToken))
            } catch (e: VolleyError) {
                ApiResult.Failure(exception = e)
            }
        }
    }

    inner class UpdateVoicePinLambda(private val oldPin: String, private val enabled: Boolean) {
        suspend operator fun invoke(): UpdateVoicePinResponse = getRemoteApi().updateVoicePin(oldPin, enabled)
    }

    // Handles dynamic link/deep links
    class DynamicLinkLambda(private val intent: Intent) {
        suspend operator fun invoke(): ApiResult<DealerLinkEnrollmentData> {
            return try {
                val linkHost = DSADF.dsadg("", "")
                val data = intent.data

                // Accept the link only if its host matches the expected host
                if (data != null && data.host.equals(linkHost, ignoreCase = true)) {
                    AppLog.appendLog("DYNAMIC_LINK - NEW FLOW : " + data)

                    val deepLink = data.getQueryParameter(DSADF.dsadg("", ""))

                    val dealerLinkData = parseDealerLink(Uri.parse(deepLink))
                    if (dealerLinkData != null) {
                        ApiResult.Success(dealerLinkData)
                    } else {
                        throw VolleyError(DSADF.dsadg("", ""))
                    }
                } else {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    throw VolleyError(DSADF.dsadg("", ""))
                }
            } catch (e: Exception) {
                AppLog.appendLog("DYNAMIC_LINK - Error: ${e.message ?: DSADF.dsadg("", "")}")
                ApiResult.Failure(e)
            }
        }
    }

    inner class CiNotifyStatusLambda(private val brand: String) {
        suspend operator fun invoke(): CiNotifyStatusResponse =
            getRemoteApi().getCiNotifyStatus(brand)
    }

    inner class BreadcrumbUpdateLambda(
        private val brand: String,
        private val vin: String,
        private val accessToken: String,
        private val language: String,
        private val country: String,
        private val data: ORPV2UpdateBreadcrumbRequest
    ) {
        suspend operator fun invoke(): GeneralMessageResponse =
            getRemoteApi().updateBreadcrumb(
                brand = brand,
                vin = vin,
                accessToken = accessToken,
                language = language,
                country = country,
                body = data,
            )
    }
}
