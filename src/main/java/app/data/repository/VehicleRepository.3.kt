package app.data.repository

import androidx.lifecycle.MutableLiveData
import app.enrollment.service.EnrollmentService
import app.util2.setIfChanged
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.DiscoveryVehiclesDao
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDao
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.GetServiceHistoryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.DeleteAppointmentResponse
import com.zaldetra.global.myuconnect.model.tripreportsummary.TripReportSummaryResponse
import com.zaldetra.global.myuconnect.model.voicecode.UpdateVoicePinResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resumeWithException

class VehicleRepository  {









    class ServiceHistoryListener<T>(private val continuation: CancellableContinuation<GetServiceHistoryResponse>) : Response.Listener<GetServiceHistoryResponse> {
        override fun onResponse(response: GetServiceHistoryResponse) {
            deliver(response)
        }

        fun deliver(response: GetServiceHistoryResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    class ServiceHistoryErrorListener(private val continuation: CancellableContinuation<GetServiceHistoryResponse>): Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }





    class ServiceResponseListener<T>(private val continuation: CancellableContinuation<ServiceResponse>) : Response.Listener<ServiceResponse>{
        override fun onResponse(response: ServiceResponse) {
            deliver(response)
        }

        fun deliver(response: ServiceResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }



    class TripReportListener<T> (private val continuation: CancellableContinuation<TripReportSummaryResponse>): Response.Listener<TripReportSummaryResponse>{
        override fun onResponse(response: TripReportSummaryResponse) {
            deliver(response)
        }

        fun deliver(response: TripReportSummaryResponse) {
            continuation.resumeWith(Result.success(response))
        }
    }

    class DefaultErrorListener(private val continuation: CancellableContinuation<DefaultResponse>):
        Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }


    class TripReportErrorListener(private val continuation: CancellableContinuation<TripReportSummaryResponse>): Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }




    class TimeSegmentsListener<T> (private val continuation: CancellableContinuation<TimeSegmentsResponse>) : Response.Listener<TimeSegmentsResponse> {
        override fun onResponse(response: TimeSegmentsResponse) {
            deliver(response)
        }

        fun deliver(response: TimeSegmentsResponse) {
            continuation.resumeWith(Result.success (response))
        }
    }

    class TimeSegmentsErrorListener(private val continuation: CancellableContinuation<TimeSegmentsResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }




    class DeleteAppointmentListener<T> (private val continuation: CancellableContinuation<DeleteAppointmentResponse>) : Response.Listener<DeleteAppointmentResponse> {
        override fun onResponse(response: DeleteAppointmentResponse) {
            deliver(response)
        }

        fun deliver(response: DeleteAppointmentResponse) {
            continuation.resumeWith(Result.success (response))
        }
    }

    class DeleteAppointmentErrorListener(private val continuation: CancellableContinuation<DeleteAppointmentResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }






    class UpdateVoicePinListener<T> (private val continuation: CancellableContinuation<UpdateVoicePinResponse>) : Response.Listener<UpdateVoicePinResponse> {
        override fun onResponse(response: UpdateVoicePinResponse) {
            deliver(response)
        }

        fun deliver(response: UpdateVoicePinResponse) {
            continuation.resumeWith(Result.success (response))
        }
    }

    class UpdateVoicePinErrorListener(private val continuation: CancellableContinuation<UpdateVoicePinResponse>) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }

    class GeneralMessageListener<T>(private val continuation: CancellableContinuation<GeneralMessageResponse>): Response.Listener<GeneralMessageResponse>{
        override fun onResponse(response: GeneralMessageResponse) {
            deliver(response)
        }

        fun deliver(response: GeneralMessageResponse){
            continuation.resumeWith(Result.success(response))
        }
    }

    class GeneralMessageErrorListener(private val continuation: CancellableContinuation<GeneralMessageResponse>): Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError?) {
            continuation.resumeWithException(error!!)
        }
    }


    // Fetches the vehicles from the server when the local cache is empty, otherwise restores them from the cache.
    inner class VehicleDiscoverySyncLambda(
        private val vehicleDao: VehicleDao?,
        private val liveData: MutableLiveData<Resource<Boolean>>,
        private val discoveryDao: DiscoveryVehiclesDao?,
        private val repository: VehicleRepository2,
        private val enrolmentService: EnrollmentService?
    ) {
        suspend fun sync( ) {
            if (vehicleDao != null && vehicleDao.getCount() == 0) {
                api.fetchDiscoveryVehicles(mSession.getUserId(),
                    { response ->
                        storeDiscoveryVehicles(response, liveData, discoveryDao, vehicleDao, repository, enrolmentService) }) { error ->
                    run {
                        liveData.setIfChanged(
                            Resource.error(
                                DSADF.dsadg("", ""),
                                false,
                                DSADF.dsadg("", "")
                            )
                        )
                        handleError(error!!)
                    }
                }
                return
            }

            val vehicles = vehicleDao?.getAllVehicleDetailsSync()
            val discoveryVehicles = discoveryDao?.getVehicleDiscoverySync()
            if (discoveryVehicles != null && discoveryVehicles.userId == mSession.getUserId()) {
                discoveryVehiclesResponse = DiscoveryVehiclesResponse(
                    mSession.getUserId(),
                    ArrayList<VehicleResponse>(),
                    discoveryVehicles.version ?: 0,
                    discoveryVehicles.userLegalDocuments ,
                    discoveryVehicles.userLegalDocumentsToReview
                )
                if (vehicles != null) {
                    for (vehicleDetails in vehicles) {
                        discoveryVehiclesResponse!!.getVehicles().add(VehicleResponse(vehicleDetails))
                        enrolmentService?.addVehicle(vehicleDetails.vehicle)
                    }
                }
                isLoaded = true
                GlobalScope.launch(Dispatchers.Main) {
                    publishDiscoveryState(liveData, discoveryDao, vehicleDao, repository)
                }
            } else {
                vehicleDao?.clearAll()
                syncWithServerState(liveData, discoveryDao, vehicleDao, repository, enrolmentService)
            }
        }
    }







    fun storeDiscoveryVehicles(
        discoveryVehiclesResponse: DiscoveryVehiclesResponse,
        liveData: MutableLiveData<Resource<Boolean>>,
        discoveryDao: DiscoveryVehiclesDao?,
        vehicleDao: VehicleDao?,
        repository: VehicleRepository2,
        enrolmentService: EnrollmentService?
    ) {
        discoveryVehiclesResponse.getVehicles().forEach {
            enrolmentService?.addVehicle(Vehicle(it, mSession.getUserId()))
        }
        this@VehicleRepository.discoveryVehiclesResponse = discoveryVehiclesResponse
        isLoaded = true
        publishDiscoveryState(
            liveData,
            discoveryDao,
            vehicleDao,
            repository
        )
    }

}
