package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.calendarsync.CiGetCalendarEventsRequestResponse
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.melledor.MelleDorSuggestionsResponse
import com.zaldetra.global.myuconnect.model.melledor2.MelledorSuggestionsResponse
import com.zaldetra.global.myuconnect.model.enrollment.EnrollmentQRCodeValidateResponse
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsResponse
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.zaldetra.global.myuconnect.model.servicescheduler.TokenResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds Volley listener pairs that complete a coroutine continuation. Each Response listener
 * resumes it with the parsed value, and the matching Error listener resumes it with the
 * VolleyError as an exception. A continuation takes one resume only, and a second resume throws
 * IllegalStateException. So a pair must share one continuation, and only one of its two listeners
 * may fire per request. If the awaiting coroutine was cancelled first, the resume is ignored.
 */
class VehicleRepository {
	
	
	/**
	 * The continuation is declared non-null, but a null response still reaches it through the cast
	 * below. The awaiting caller can therefore receive null despite its declared type, and the
	 * same holds for every Response listener here.
	 */
	class EnrollmentValidateResponseListener(private val continuation: CancellableContinuation<EnrollmentQRCodeValidateResponse>) : Response.Listener<EnrollmentQRCodeValidateResponse>{
		override fun onResponse(response: EnrollmentQRCodeValidateResponse?) {
			deliverResponse(response)
		}
		/**
		 * The cast only widens the type argument so that resume accepts null. Generic types are
		 * erased at runtime, so no check happens and the same continuation object is resumed.
		 */
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: EnrollmentQRCodeValidateResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<EnrollmentQRCodeValidateResponse?>).resume(response)
		}
		
	}
	/**
	 * Paired with EnrollmentValidateResponseListener, and both must be given the same
	 * continuation.
	 */
	class EnrollmentValidateErrorListener(private val continuation: CancellableContinuation<EnrollmentQRCodeValidateResponse>) : Response.ErrorListener {
		override fun onErrorResponse(errorResponse: VolleyError?) {
			// With a null error, !! throws NullPointerException inside this callback and the
			// continuation is never resumed. The caller then stays suspended until it is
			// cancelled, and the same holds for every error listener here.
			continuation.resumeWithException(errorResponse!!)
		}
	}
	
	class MelleDorResponseListener(private val continuation: CancellableContinuation<MelleDorSuggestionsResponse>) : Response.Listener<MelleDorSuggestionsResponse>{
		override fun onResponse(response: MelleDorSuggestionsResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: MelleDorSuggestionsResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<MelleDorSuggestionsResponse?>).resume(response)
		}
		
	}
	class MelleDorErrorListener(private val continuation: CancellableContinuation<MelleDorSuggestionsResponse>) : Response.ErrorListener {
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	class RemoteStatusResponseListener(private val continuation: CancellableContinuation<RemoteStatusV2Model.Get.Response>) : Response.Listener<RemoteStatusV2Model.Get.Response>{
		override fun onResponse(response: RemoteStatusV2Model.Get.Response?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: RemoteStatusV2Model.Get.Response?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<RemoteStatusV2Model.Get.Response?>).resume(response)
		}
		
	}
	/**
	 * Unlike the other error listeners, this one also passes the error on to the repository's
	 * handleError.
	 */
	class RemoteStatusErrorListener(private val continuation: CancellableContinuation<RemoteStatusV2Model.Get.Response>, private val repository: VehicleRepository) : Response.ErrorListener {
		override fun onErrorResponse(errorResponse: VolleyError?) {
			// Resuming comes first, so the continuation is already completed even if handleError
			// throws. The same error reaches both the caller and handleError.
			continuation.resumeWithException(errorResponse!!)
			repository.handleError(errorResponse)
		}
	}
	
	class LegalContentResponseListener(private val continuation: CancellableContinuation<GetLegalContentResponse>) : Response.Listener<GetLegalContentResponse>{
		override fun onResponse(response: GetLegalContentResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: GetLegalContentResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<GetLegalContentResponse?>).resume(response)
		}
	}
	class LegalContentErrorListener(private val continuation: CancellableContinuation<GetLegalContentResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	class CpaSettingsResponseListener(private val continuation: CancellableContinuation<CpaModel.Get.CpaSettings>) : Response.Listener<CpaModel.Get.CpaSettings>{
		override fun onResponse(response: CpaModel.Get.CpaSettings?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: CpaModel.Get.CpaSettings?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<CpaModel.Get.CpaSettings?>).resume(response)
		}
	}
	class CpaSettingsErrorListener(private val continuation: CancellableContinuation<CpaModel.Get.CpaSettings>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	
	class DrmSettingsResponseListener(private val continuation: CancellableContinuation<DrmSettingsItem>) : Response.Listener<DrmSettingsItem>{
		override fun onResponse(response: DrmSettingsItem?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: DrmSettingsItem?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<DrmSettingsItem?>).resume(response)
		}
	}
	class DrmSettingsErrorListener(private val continuation: CancellableContinuation<DrmSettingsItem>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	
	class CalendarEventsResponseListener(private val continuation: CancellableContinuation<CiGetCalendarEventsRequestResponse>) :
		Response.Listener<CiGetCalendarEventsRequestResponse> {
		override fun onResponse(response: CiGetCalendarEventsRequestResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: CiGetCalendarEventsRequestResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<CiGetCalendarEventsRequestResponse?>).resume(response)
		}
	}
	class CalendarEventsErrorListener(private val continuation: CancellableContinuation<CiGetCalendarEventsRequestResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	class DeleteTripsResponseListener(private val continuation: CancellableContinuation<ORPV2DeleteTripsResponse>) :
		Response.Listener<ORPV2DeleteTripsResponse> {
		override fun onResponse(response: ORPV2DeleteTripsResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: ORPV2DeleteTripsResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<ORPV2DeleteTripsResponse?>).resume(response)
		}
	}
	class DeleteTripsErrorListener(private val continuation: CancellableContinuation<ORPV2DeleteTripsResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	/**
	 * Accepts any response type without a typed deliverResponse step. The caller receives Any? and
	 * must cast the value itself.
	 */
	class GenericResponseListener(private val continuation: CancellableContinuation<Any>) :
		Response.Listener<Any> {
		@Suppress("UNCHECKED_CAST")
		override fun onResponse(response: Any?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<Any?>).resume(response)
		}
	}
	/**
	 * Pairs with GenericResponseListener for requests whose result type is Any.
	 */
	class GenericErrorListener(private val continuation: CancellableContinuation<Any>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	class TokenResponseListener(private val continuation: CancellableContinuation<TokenResponse>) : Response.Listener<TokenResponse>{
		override fun onResponse(response: TokenResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: TokenResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<TokenResponse?>).resume(response)
		}
	}
	class TokenErrorListener(private val continuation: CancellableContinuation<TokenResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	class DefaultResponseListener(private val continuation: CancellableContinuation<DefaultResponse>) : Response.Listener<DefaultResponse>{
		override fun onResponse(response: DefaultResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: DefaultResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<DefaultResponse?>).resume(response)
		}
	}
	class DefaultErrorListener(private val continuation: CancellableContinuation<DefaultResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	class Melledor2ResponseListener(private val continuation: CancellableContinuation<MelledorSuggestionsResponse>) :
		Response.Listener<MelledorSuggestionsResponse> {
		override fun onResponse(response: MelledorSuggestionsResponse?) {
			deliverResponse(response)
		}
		@Suppress("UNCHECKED_CAST")
		fun deliverResponse(response: MelledorSuggestionsResponse?) {
			// the response is handed on as delivered, null included
			(continuation as CancellableContinuation<MelledorSuggestionsResponse?>).resume(response)
		}
	}
	class Melledor2ErrorListener(private val continuation: CancellableContinuation<MelledorSuggestionsResponse>) : Response.ErrorListener{
		override fun onErrorResponse(errorResponse: VolleyError?) {
			continuation.resumeWithException(errorResponse!!)
		}
	}
	
}
