package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.ZalteTor
import com.zaldetra.global.myuconnect.model.AsyncOperationApi
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.melledor2.GetBestTripV2Response
import com.zaldetra.global.myuconnect.model.melledor2.GetTripsV2Response
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.routing.RoutingResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateResponse
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportSummarySettingsResponse
import app.network.request3.ZalteTorRequest
import core.network.request.ApiRequest
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.network.request3.VehicleHealthReportRequest
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMVideoResponse
import com.zaldetra.global.myuconnect.model.enrollment.VerifyEmailResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPAllTripsResponse
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexResponse

class DrmRemoteService {


    class ServiceErrorListener(private val continuation: CancellableContinuation<ServiceResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class ServiceResponseListener(private val continuation: CancellableContinuation<ServiceResponse>) : Response.Listener<ServiceResponse> {
        override fun onResponse(response: ServiceResponse) {
            deliverServiceResponse(response)
        }

        fun deliverServiceResponse(response: ServiceResponse) {
            continuation.resume(response)
        }
    }


    class GeneralMessageErrorListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class GeneralMessageResponseListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.Listener<GeneralMessageResponse> {
        override fun onResponse(response: GeneralMessageResponse) {
            deliverGeneralMessage(response)
        }

        fun deliverGeneralMessage(response: GeneralMessageResponse) {
            continuation.resume(response)
        }
    }

    /** ***********************************POST ESTIMATE */
    class PostEstimateErrorListener(private val continuation: CancellableContinuation<PostEstimateResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class PostEstimateResponseListener(private val continuation: CancellableContinuation<PostEstimateResponse>) : Response.Listener<PostEstimateResponse> {
        override fun onResponse(response: PostEstimateResponse) {
            deliverPostEstimate(response)
        }

        fun deliverPostEstimate(response: PostEstimateResponse) {
            continuation.resume(response)
        }
    }

    /** ********************************* ROUTING */
    class RoutingResponseListener(private val continuation: CancellableContinuation<RoutingResponse>) : Response.Listener<RoutingResponse> {
        override fun onResponse(response: RoutingResponse) {
            deliverRouting(response)
        }

        fun deliverRouting(response: RoutingResponse) {
            continuation.resume(response)
        }
    }

    class RoutingErrorListener(
            private val continuation: CancellableContinuation<RoutingResponse>,
            private val drmRemoteService: DrmRemoteService
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
            drmRemoteService.handleError(error)
        }
    }


    class GetTripsV2ResponseListener(private val continuation: CancellableContinuation<GetTripsV2Response>) : Response.Listener<GetTripsV2Response> {
        override fun onResponse(response: GetTripsV2Response) {
            deliverGetTripsV2(response)
        }

        fun deliverGetTripsV2(response: GetTripsV2Response) {
            continuation.resume(response)
        }
    }



    class GetTripsV2ErrorListener(private val continuation: CancellableContinuation<GetTripsV2Response>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class ORPV2TripDetailsErrorListener(private val continuation: CancellableContinuation<ORPV2TripDetails>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class ORPV2TripDetailsResponseListener(private val continuation: CancellableContinuation<ORPV2TripDetails>) : Response.Listener<ORPV2TripDetails> {
        override fun onResponse(response: ORPV2TripDetails) {
            deliverORPV2TripDetails(response)
        }

        fun deliverORPV2TripDetails(response: ORPV2TripDetails) {
            continuation.resume(response)
        }
    }


    class AsyncPostResponseListener(private val continuation: CancellableContinuation<AsyncOperationApi.Post.Response>) : Response.Listener<AsyncOperationApi.Post.Response> {
        override fun onResponse(response: AsyncOperationApi.Post.Response) {
            deliverAsyncPostResponse(response)
        }

        fun deliverAsyncPostResponse(response: AsyncOperationApi.Post.Response) {

            continuation.resume(response)
        }
    }

    class AsyncPostErrorListener(private val continuation: CancellableContinuation<AsyncOperationApi.Post.Response>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class ObjectErrorListener(private val continuation: CancellableContinuation<Any>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class PinResponseListener(private val continuation: CancellableContinuation<Any>) : Response.Listener<Pin> {
        override fun onResponse(response: Pin) {
            deliverPin(response)
        }

        fun deliverPin(pin: Pin) {
            continuation.resume(pin)
        }
    }


    class GeneralMessageAltResponseListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.Listener<GeneralMessageResponse> {
        override fun onResponse(response: GeneralMessageResponse) {
            deliverGeneralMessageAlt(response)
        }

        fun deliverGeneralMessageAlt(response: GeneralMessageResponse) {
            continuation.resume(response)
        }
    }

    class GeneralMessageAltErrorListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class TripReportSummaryErrorListener(private val continuation: CancellableContinuation<TripReportSummarySettingsResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class TripReportSummaryResponseListener(private val continuation: CancellableContinuation<TripReportSummarySettingsResponse>) : Response.Listener<TripReportSummarySettingsResponse> {
        override fun onResponse(response: TripReportSummarySettingsResponse) {
            deliverTripReportSummary(response)
        }

        fun deliverTripReportSummary(response: TripReportSummarySettingsResponse) {
            continuation.resume(response)
        }
    }

    //melleDor2
    class GetBestTripV2ErrorListener(private val continuation: CancellableContinuation<GetBestTripV2Response>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    //melleDor2
    class GetBestTripV2ResponseListener(private val continuation: CancellableContinuation<GetBestTripV2Response>) : Response.Listener<GetBestTripV2Response> {
        override fun onResponse(response: GetBestTripV2Response) {
            deliverGetBestTripV2(response)
        }

        fun deliverGetBestTripV2(response: GetBestTripV2Response) {
            continuation.resume(response)
        }
    }

    class ZalteTorErrorListener  (
        private val drmRemoteService: DrmRemoteService,
        private val continuation: CancellableContinuation<ZalteTor>
    ) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            drmRemoteService.handleError(error)
            continuation.resumeWithException(error)
        }
    }

    // Matches queued requests that are drive alerts requests
    object ResponseTypeFilter : (ApiRequest<*>) -> Boolean {
        override fun invoke(request: ApiRequest<*>): Boolean = request is ZalteTorRequest
    }


    class UnitErrorListener(private val continuation: CancellableContinuation<Unit>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class UnitResponseListener<T>(private val continuation: CancellableContinuation<Unit>)
        : Response.Listener<Unit> {
        override fun onResponse(response: Unit) {
            continuation.resume(Unit)
        }
    }

    class ZaltaVexResponseListener<T>(private val continuation: CancellableContinuation<ZaltaVexResponse>)
        : Response.Listener<ZaltaVexResponse> {
        override fun onResponse(response: ZaltaVexResponse) {
            continuation.resume(response)        }
    }

    class ZaltaVexErrorListener(private val continuation: CancellableContinuation<ZaltaVexResponse>)
        : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class BPSystemsErrorListener(private val continuation: CancellableContinuation<BPSystemsResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }
        class BPSystemsResponseListener<T>(private val continuation: CancellableContinuation<BPSystemsResponse>)
            : Response.Listener<BPSystemsResponse> {
            override fun onResponse(response: BPSystemsResponse) {
                continuation.resume(response)
            }
        }


    class BPDevicesErrorListener(private val continuation: CancellableContinuation<BPDevicesResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class BPDevicesResponseListener<T>(private val continuation: CancellableContinuation<BPDevicesResponse>)
        : Response.Listener<BPDevicesResponse> {
        override fun onResponse(response: BPDevicesResponse) {
            continuation.resume(response)
        }
    }


    class OMVideoErrorListener(private val continuation: CancellableContinuation<OMVideoResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class OMVideoResponseListener<T>(private val continuation: CancellableContinuation<OMVideoResponse>)
            : Response.Listener<OMVideoResponse> {
            override fun onResponse(response: OMVideoResponse) {
                continuation.resume(response)
            }
        }

    class AllTripsErrorListener(private val continuation: CancellableContinuation<ORPAllTripsResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class AllTripsResponseListener<T>(private val continuation: CancellableContinuation<ORPAllTripsResponse>)
            : Response.Listener<ORPAllTripsResponse> {
            override fun onResponse(response: ORPAllTripsResponse) {
                continuation.resume(response)
            }
        }

    class VerifyEmailErrorListener(private val continuation: CancellableContinuation<VerifyEmailResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class VerifyEmailResponseListener<T>(private val continuation: CancellableContinuation<VerifyEmailResponse>)
            : Response.Listener<VerifyEmailResponse> {
            override fun onResponse(response: VerifyEmailResponse) {
                continuation.resume(response)
            }
        }

    class TripDetailsErrorListener(private val continuation: CancellableContinuation<ORPV2TripDetails>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

        class TripDetailsResponseListener<T>(private val continuation: CancellableContinuation<ORPV2TripDetails>)
            : Response.Listener<ORPV2TripDetails> {
            override fun onResponse(response: ORPV2TripDetails) {
                continuation.resume(response)
            }
        }

    inner class VehicleHealthResponseListener<T>(private val continuation: CancellableContinuation<VehicleHealthReportResponse>)
        : Response.Listener<VehicleHealthReportResponse> {
        override fun onResponse(response: VehicleHealthReportResponse) {
            // Drop the queued vehicle health report requests now that one has been answered
            session.pendingRequests().removeAll { request -> request is VehicleHealthReportRequest }
            api.itemHandler()?.refresh()
            continuation.resume(response)
        }
    }

    inner class VehicleHealthErrorListener(private val continuation: CancellableContinuation<VehicleHealthReportResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            handleError(error)
            continuation.resumeWithException(error)
        }
    }

    class ObjectResponseListener<T>(private val continuation: CancellableContinuation<Any>)
        : Response.Listener<Any> {
        override fun onResponse(response: Any) {
            continuation.resume(response)
        }
    }

}
