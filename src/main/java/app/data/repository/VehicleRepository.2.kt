package app.data.repository

import app.util.AppLog
import app.util2.hasText
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.BookOrUpdateAppointmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.DealerDepartmentResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.tripreportV2.TripReportV2Response
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation

class VehicleRepository {

    // Pushes the unit preferences as JSON to the paired wearable under "/<vin>/units/".
    private fun sendUnitPreferencesToWear(resource: DataResult<UnitPreferences>) {
        try {
            if (hasText(vehicleSession.vin)) {
                val request = PutDataRequest.create("/" + vehicleSession.vin + "/units/")
                val json = Gson().toJson(
                    UnitPreference(
                        resource.data?.key,
                        resource.data?.values,
                        resource.data?.default
                    )
                )
                val bytes = json.toByteArray(Charsets.UTF_8)
                request.setData(bytes)
                request.setUrgent()
                Wearable.getDataClient(FcaApplication.getContext()).putDataItem(request)
                    .addOnSuccessListener { dataItem -> logDataItem(dataItem) }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    private class PlainSuccessListener(private val continuation: CancellableContinuation<Any?>) : Response.Listener<Any?> {
        override fun onResponse(response: Any?) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class PlainErrorListener(private val continuation: CancellableContinuation<Any?>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class DefaultSuccessListener(private val continuation: CancellableContinuation<DefaultResponse>) : Response.Listener<DefaultResponse> {
        override fun onResponse(response: DefaultResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class DefaultErrorListener(private val continuation: CancellableContinuation<DefaultResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class RawSuccessListener(private val continuation: CancellableContinuation<Any?>) : Response.Listener<Any?> {
        override fun onResponse(response: Any?) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class RawErrorListener(private val continuation: CancellableContinuation<Any?>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class GenericSuccessListener(private val continuation: CancellableContinuation<Any?>) : Response.Listener<Any?> {
        override fun onResponse(response: Any?) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class GenericErrorListener(private val continuation: CancellableContinuation<Any?>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class SsoSessionSuccessListener(private val continuation: CancellableContinuation<MarketplaceModel.SSOMarketplaceSessionInfo>) : Response.Listener<MarketplaceModel.SSOMarketplaceSessionInfo> {
        override fun onResponse(response: MarketplaceModel.SSOMarketplaceSessionInfo) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class SsoSessionErrorListener(private val continuation: CancellableContinuation<MarketplaceModel.SSOMarketplaceSessionInfo>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class OssVehicleSuccessListener(private val continuation: CancellableContinuation<OssVehicleResponse>) : Response.Listener<OssVehicleResponse> {
        override fun onResponse(response: OssVehicleResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class OssVehicleErrorListener(private val continuation: CancellableContinuation<OssVehicleResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class DealerDepartmentSuccessListener(private val continuation: CancellableContinuation<DealerDepartmentResponse>) : Response.Listener<DealerDepartmentResponse> {
        override fun onResponse(response: DealerDepartmentResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class DealerDepartmentErrorListener(private val continuation: CancellableContinuation<DealerDepartmentResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class BookAppointmentSuccessListener(private val continuation: CancellableContinuation<BookOrUpdateAppointmentResponse>) : Response.Listener<BookOrUpdateAppointmentResponse> {
        override fun onResponse(response: BookOrUpdateAppointmentResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class BookAppointmentErrorListener(private val continuation: CancellableContinuation<BookOrUpdateAppointmentResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class TorreRelSuccessListener(private val continuation: CancellableContinuation<TorreRelResponse>) : Response.Listener<TorreRelResponse> {
        override fun onResponse(response: TorreRelResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class TorreRelErrorListener(private val continuation: CancellableContinuation<TorreRelResponse>) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    private class TripReportSuccessListener(private val continuation: CancellableContinuation<TripReportV2Response>) : Response.Listener<TripReportV2Response> {
        override fun onResponse(response: TripReportV2Response) {
            continuation.resumeWith(Result.success(response))
        }
    }

    private class TripReportErrorListener(
        private val continuation: CancellableContinuation<TripReportV2Response>,
        private val repository: VehicleRepository
    ) : Response.ErrorListener {
        override fun onErrorResponse(exception: VolleyError) {
            continuation.resumeWith(Result.failure(exception))
            repository.onRequestError(exception)
        }
    }

    companion object {

        @JvmStatic
        private fun logDataItem(dataItem: DataItem) {
            AppLog.appendLog("WEAR: " + dataItem.uri)
        }
    }
}
