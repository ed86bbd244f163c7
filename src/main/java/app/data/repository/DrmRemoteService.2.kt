package app.data.repository

import app.network.request3.VehicleHealthReportRequest
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.VehicleHealthReportResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.zaldetra.global.myuconnect.model.telvibex.OMVideoResponse
import com.zaldetra.global.myuconnect.model.enrollment.VerifyEmailResponse
import com.zaldetra.global.myuconnect.model.offroadpages.ORPAllTripsResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DrmRemoteService {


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

    class ServiceErrorListener(private val continuation: CancellableContinuation<ServiceResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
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

    class GeneralMessageErrorListener(private val continuation: CancellableContinuation<GeneralMessageResponse>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

    class GeneralMessageResponseListener<T>(private val continuation: CancellableContinuation<GeneralMessageResponse>)
        : Response.Listener<GeneralMessageResponse> {
        override fun onResponse(response: GeneralMessageResponse) {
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

    class ObjectErrorListener(private val continuation: CancellableContinuation<Any>) : Response.ErrorListener {

        override fun onErrorResponse(error: VolleyError) {
            continuation.resumeWithException(error)
        }
    }

}
