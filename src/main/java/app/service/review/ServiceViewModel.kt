/*
 * Drives a screen for reviewing a vehicle's pending MPI services. It loads service status for the
 * current vehicle's VIN, splits the pending services into a selected list and an additional
 * (left-out) list, and posts estimates and reviews through the repository. vehicleDetailsResponse
 * feeds responseObserver, which rebuilds both lists and the totals whenever the pending set
 * changes. moveItem shifts items between the lists, and the mapped LiveData fields turn the lists
 * and state into texts and flags. The state flips between Dismissed and Confirmed, and _busy
 * blocks a second network call while one is running.
 */
package app.service.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.nav.servicestatus.EstimateService
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase
import app.util.AppUtils
import app.util.Event2
import app.util2.isTimeoutError
import app.util2.lookupString
import app.util2.zipLiveData2
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceListReviewItem
import com.zaldetra.global.myuconnect.model.servicestatus.ConfirmedService
import com.zaldetra.global.myuconnect.model.servicestatus.GetVehicleDetailsResponse
import com.zaldetra.global.myuconnect.model.servicestatus.MpiApprovalState
import com.zaldetra.global.myuconnect.model.servicestatus.MpiService
import com.zaldetra.global.myuconnect.model.servicestatus.PostEstimateBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewBody
import com.zaldetra.global.myuconnect.model.servicestatus.RejectReason
import com.zaldetra.global.myuconnect.model.servicestatus.getListItems
import com.xtn.seapsdk.DSADF
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.jetbrains.annotations.TestOnly

class ServiceViewModel (
	repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {
	
	/**
	 * Each new vehicle value switches to that VIN's status source; with no VIN the lambda yields
	 * null, so no new source is attached.
	 */
	val vehicleDetailsResponse: LiveData<GetVehicleDetailsResponse?> = vehicleDetailsLiveData.switchMap { details ->
		details?.vehicle?.vin?.let { vin ->
			repository.getServiceStatusByVin(vin)
		}
	}
	
	/**
	 * Holds the last pending list seen by responseObserver; it is compared to skip needless
	 * rebuilds and gives the total in selectionSummary.
	 */
	var pendingServices: List<MpiService>? = null
	
	/**
	 * responseBy is parsed as an ISO-8601 instant; 11,107,000 ms left gives hours 3, minutes 185 %
	 * 60 = 5 and seconds 11,107 % 60 = 7. Past the deadline every part is zero or negative,
	 * because Kotlin's % keeps the dividend's sign.
	 */
	val timeRemaining = vehicleDetailsResponse.map { details ->
		details?.mpiDetails?.responseBy?.let { responseBy ->
			val remaining = Instant.parse(responseBy).toEpochMilli() - System.currentTimeMillis()
			return@map lookupString(DSADF.dsadg("", ""),
				String.format(
					DSADF.dsadg("", ""),
					TimeUnit.MILLISECONDS.toHours(remaining),
					TimeUnit.MILLISECONDS.toMinutes(remaining) % TimeUnit.HOURS.toMinutes(1L),
					TimeUnit.MILLISECONDS.toSeconds(remaining) % TimeUnit.MINUTES.toSeconds(1L)
				)
			)
		}
		
		return@map null
	}
	
	val inspectionItems = vehicleDetailsResponse.map { details ->
		details?.inspectionItems?.let { inspectionItems ->
			return@map inspectionItems.getListItems()
		}
		
		return@map null
	}
	
	/**
	 * An empty selection is stored as a single placeholder EstimateService(selectable = true) with
	 * no service; moveItem and several flags compare against that placeholder.
	 */
	private val selectedItems = MutableLiveData<MutableList<EstimateService>>()
	
	/**
	 * Placeholder entries have no service and are dropped by mapNotNull; a price that does not
	 * parse becomes null.
	 */
	val reviewItems = zipLiveData2(selectedItems, vehicleDetailsResponse) { serviceList, details ->
		serviceList?.toList()?.mapNotNull {
			it.service?.run {
				ServiceListReviewItem(name, price?.toDoubleOrNull(), details?.currency)
			}
		}
	}
	
	private val _additionalItems = MutableLiveData<MutableList<EstimateService>>()
	
	val additionalItems: LiveData<MutableList<EstimateService>> = _additionalItems
	
	/**
	 * Puts one looked-up entry before the selected items and another before the additional items;
	 * submitReview reads this combined list.
	 */
	val allItems = zipLiveData2(selectedItems, additionalItems) { list1, list2 ->
		mutableListOf<EstimateService>().apply {
			add(EstimateService(true, lookupString(DSADF.dsadg("", ""))))
			
			list1?.let {
				addAll(it)
			}
			
			add(EstimateService(true, lookupString(DSADF.dsadg("", ""))))

			list2?.let {
				addAll(it)
			}
		}
	}
	
	/**
	 * False for a null list, an empty list or the placeholder alone. The check relies on
	 * EstimateService's structural equality (it has copy, so it is a data class).
	 */
	val hasItems = selectedItems.map { list ->
		list?.isNotEmpty() == true && list != mutableListOf(EstimateService(selectable = true))
	}
	
	@get:TestOnly
	var savedReviewItems: List<EstimateService>? = null
		private set
	
	@get:TestOnly
	var savedAdditionalItems: List<EstimateService>? = null
		private set
	
	@TestOnly
	fun setSelectedItemsForTest(items: MutableList<EstimateService>) {
		selectedItems.value = items
	}
	
	@TestOnly
	fun setAdditionalItemsForTest(items: MutableList<EstimateService>) {
		_additionalItems.value = items
	}
	
	fun saveSelection() {
		// toList takes a snapshot, so later in-place edits by moveItem do not change the saved
		// lists.
		savedReviewItems = selectedItems.value?.toList()
		savedAdditionalItems = _additionalItems.value?.toList()
	}
	
	fun restoreSelection() {
		// If nothing was saved, both lists become null; clearing the saves afterwards makes
		// hasSavedSelection false.
		selectedItems.value = savedReviewItems?.toMutableList()
		_additionalItems.value = savedAdditionalItems?.toMutableList()
		savedReviewItems = null
		savedAdditionalItems = null
	}
	
	fun hasSavedSelection(): Boolean = savedReviewItems != null && savedAdditionalItems != null
	
	/**
	 * The placeholder counts as 0 selected; two items kept out of five pending gives the arguments
	 * 2 and 5.
	 */
	val selectionSummary = selectedItems.map { list ->
		val displayedSelectedCount =
			if (list?.isNotEmpty() != true || list == mutableListOf(EstimateService(selectable = true))) 0
			else list.size
		lookupString(DSADF.dsadg("", ""), displayedSelectedCount, this@ServiceViewModel.pendingServices?.size ?: 0)
	}
	
	private val _enabled = MutableLiveData(true)
	
	val enabled: LiveData<Boolean> = _enabled
	
	private val _state = MutableLiveData<EstimateState>(EstimateState.EstimateStateDismissed)
	
	val state: LiveData<EstimateState> = _state
	
	/**
	 * True only while dismissed and at least one item has been left out; a null additional list
	 * also counts as true.
	 */
	val canConfirm = zipLiveData2(state, additionalItems) { state, additionalItems ->
		state is EstimateState.EstimateStateDismissed && additionalItems != mutableListOf(EstimateService(selectable = false))
	}
	
	val hasAdditionalItems = additionalItems.map { list ->
		list != mutableListOf(EstimateService(selectable = false))
	}

	// The review binding's name for the same (shows the reject dropdown)
	val hasAdditional: LiveData<Boolean> get() = hasAdditionalItems
	
	val stateTitle = state.map {
		when (it) {
			EstimateState.EstimateStateDismissed -> lookupString(DSADF.dsadg("", ""))
			
			is EstimateState.ConfirmedState -> {
				lookupString(
					if (it.noneSelected) {
						DSADF.dsadg("", "")
					} else {
						DSADF.dsadg("", "")
					}
				)
			}
		}
	}
	
	val stateMessage = state.map {
		if (it is EstimateState.ConfirmedState && !it.noneSelected) {
			lookupString(DSADF.dsadg("", ""))
		} else {
			lookupString(DSADF.dsadg("", ""))
		}
	}
	
	private val _rejectReason = MutableLiveData<RejectReason>()
	
	val rejectReason: LiveData<RejectReason> = _rejectReason
	
	/**
	 * The reject flow needs both a chosen reason and an open review with items left out.
	 */
	val canSubmitReject = zipLiveData2(rejectReason, canConfirm) { rejectReason, canConfirm ->
		canConfirm == true && rejectReason != null
	}
	
	fun selectRejectReason(index: Int) {
		// The index must lie within RejectReason.values(), or an ArrayIndexOutOfBoundsException is
		// thrown.
		_rejectReason.value = RejectReason.values()[index]
	}
	
	private val totalCost = MutableLiveData<Double>()
	
	/**
	 * Currency prefix plus the formatted amount; either part falls back to a looked-up string when
	 * null. The two texts below follow the same rule.
	 */
	val totalCostText = zipLiveData2(vehicleDetailsResponse, totalCost) { details, total ->
		"${details?.currency ?: DSADF.dsadg("", "")}${total?.let { AppUtils.formatNumber(it) } ?: DSADF.dsadg("", "")}"
	}
	
	private val totalTaxes = MutableLiveData<Double>()
	
	val totalTaxesText = zipLiveData2(vehicleDetailsResponse, totalTaxes) { details, taxes ->
		"${details?.currency ?: DSADF.dsadg("", "")}${taxes?.let { AppUtils.formatNumber(it) } ?: DSADF.dsadg("", "")}"
	}
	
	private val grandTotal = MutableLiveData<Double>()
	
	val grandTotalText = zipLiveData2(vehicleDetailsResponse, grandTotal) { details, total ->
		"${details?.currency ?: DSADF.dsadg("", "")}${total?.let { AppUtils.formatNumber(it) } ?: DSADF.dsadg("", "")}"
	}
	
	// The members above under the names the review screen's layout (fragment_review_estimate) binds.
	val currentStep: LiveData<EstimateState> get() = state

	val newTotal: LiveData<String> get() = grandTotalText

	val additionalEstimate: LiveData<String> get() = totalCostText

	val salesTax: LiveData<String> get() = totalTaxesText

	val selectedServicesString: LiveData<String> get() = selectionSummary

	val responseBy: LiveData<String?> get() = timeRemaining

	val buttonText: LiveData<String> get() = stateTitle

	val reviewInfoText: LiveData<String> get() = stateMessage

	val isAtLeastOneAdded: LiveData<Boolean> get() = hasItems

	// The reject reason is chosen while the review is open with items left out (what canConfirm tells).
	val rejectDropdownVisibility: LiveData<Boolean> get() = canConfirm

	/**
	 * Set only by requestEstimate and submitReview around their repository calls.
	 */
	private val _busy = MutableLiveData<Boolean>()
	
	val busy: LiveData<Boolean> = _busy
	
	private val _successEvent = MutableLiveData<Event2<Unit>>()
	
	val successEvent: LiveData<Event2<Unit>> = _successEvent
	
	private val _errorEvent = MutableLiveData<Event2<Unit>>()
	
	val errorEvent: LiveData<Event2<Unit>> = _errorEvent
	
	/**
	 * Carries true when a failed review was a Volley timeout, so the UI can tell timeouts apart
	 * from other errors.
	 */
	private val _resultEvent = MutableLiveData<Event2<Boolean>>()
	
	val resultEvent: LiveData<Event2<Boolean>> = _resultEvent
	
	private val _reviewEvent = MutableLiveData<Event2<Unit>>()
	
	val reviewEvent: LiveData<Event2<Unit>> = _reviewEvent
	
	// Rebuilds the item lists and totals whenever the set of pending services changes.
	private val responseObserver = Observer<GetVehicleDetailsResponse?> { details ->
		val currentPendingServices =
			details?.mpiDetails?.mpiServices?.filter { it.approvalState == MpiApprovalState.PENDING }
		
		// List equality means a repeated emission with the same pending services keeps the user's
		// moves; only a changed set resets them.
		if (currentPendingServices != pendingServices) {
			// Assigned before selectedItems is set, so selectionSummary reads the new pending
			// count.
			this.pendingServices = currentPendingServices
			
			val currency = details?.currency
			
			selectedItems.value = mutableListOf<EstimateService>().also { list ->
				list.addAll(currentPendingServices.orEmpty().map { service ->
					EstimateService(service = service, currency = currency, selectable = true)
				})
			}
			
			// The additional list restarts as its placeholder, so every pending service starts out
			// selected.
			_additionalItems.value = mutableListOf(EstimateService(selectable = false))
			
			details?.mpiDetails?.let { mpiDetails ->
				totalCost.value = mpiDetails.totalCostForAdditionalServices.toDouble()
				totalTaxes.value = mpiDetails.totalTaxesForAdditionalServices.toDouble()
				// The grand total is cost plus taxes, for example 100.0 + 8.25 = 108.25.
				grandTotal.value = (totalCost.value ?: 0.0) + (totalTaxes.value ?: 0.0)
			}
		}
	}
	
	init {
		// A view model has no lifecycle owner, so observeForever keeps the switchMap chain active;
		// onCleared removes it to release the observer.
		vehicleDetailsResponse.observeForever(responseObserver)
	}
	
	override fun onCleared() {
		vehicleDetailsResponse.removeObserver(responseObserver)
		super.onCleared()
	}
	
	/**
	 * Passing selected = true moves an item out of the selected list; false moves it back. Items
	 * are matched by equality, and copy sets selectable to the flag of the list they enter.
	 */
	fun moveItem(item: EstimateService, selected: Boolean) {
		val selectedList = selectedItems.value
		val additionalList = _additionalItems.value
		
		if (selected) {
			if (selectedList?.remove(item) == true) {
				additionalList?.addOrReset(item.copy(selectable = false))
			}
		} else {
			if (additionalList?.remove(item) == true) {
				selectedList?.addOrReset(item.copy(selectable = true))
			}
		}
		
		// The same list instance is reassigned to notify observers, since in-place edits do not.
		// An emptied list is replaced by its placeholder.
		selectedItems.value = if (selectedList.isNullOrEmpty()) {
			mutableListOf(EstimateService(selectable = true))
		} else {
			selectedList
		}
		
		_additionalItems.value = if (additionalList.isNullOrEmpty()) {
			mutableListOf(EstimateService(selectable = false))
		} else {
			additionalList
		}
	}
	
	fun updateState() {
		// Toggles between states: Dismissed becomes Confirmed (noting whether nothing is
		// selected), and Confirmed goes back to Dismissed.
		_state.value = (_state.value as? EstimateState.EstimateStateDismissed)?.let {
			EstimateState.ConfirmedState(selectedItems.value == mutableListOf(EstimateService(selectable = true)))
		} ?: EstimateState.EstimateStateDismissed
	}
	
	private fun finishReview() {
		// Unlike updateState, this always confirms and also fires a success event.
		_state.value = EstimateState.ConfirmedState(selectedItems.value == mutableListOf(EstimateService(selectable = true)))
		_successEvent.value = Event2(Unit)
	}
	
	fun submitOrEstimate() {
		// The first call requests an estimate and confirms; once confirmed, the next call submits
		// the review.
		if (state.value is EstimateState.ConfirmedState) {
			submitReview()
		} else {
			requestEstimate(false)
		}
	}
	
	fun requestEstimate(dismissed: Boolean) {
		if (_busy.value == true) return
		
		val token = userSession.getUserId()
		val vin = userSession.vehicle.vin
		// Placeholders have no service id and drop out. If no ids remain, no request is sent and
		// the state advances directly.
		val body = selectedItems.value?.mapNotNull { it.service?.id }?.let(::PostEstimateBody)
		
		if (body == null || body.selectedServices.isEmpty()) {
			return completeEstimate(dismissed)
		}
		
		_busy.value = true
		
		viewModelScope.launch {
			val result = repository.postEstimate(token, vin, body)
			
			if (result is ApiResult.Success) {
				// The server's totals replace the ones from the vehicle details. On failure only
				// an error event fires and the state stays put.
				totalCost.value = result.data.total.toDouble()
				totalTaxes.value = result.data.taxAndFee.toDouble()
				grandTotal.value = (totalCost.value ?: 0.0) + (totalTaxes.value ?: 0.0)
				
				_successEvent.value = Event2(Unit)
				
				completeEstimate(dismissed)
			} else {
				_errorEvent.value = Event2(Unit)
			}
			
			// Reset after either branch, so a failed call does not block later requests.
			_busy.value = false
		}
	}
	
	fun completeEstimate(dismissed: Boolean) {
		if (dismissed) {
			finishReview()
		} else {
			updateState()
		}
	}
	
	fun submitReview() {
		if (_busy.value == true) return
		
		val token = userSession.getUserId()
		val vin = userSession.vehicle.vin
		
		// If allItems holds no value, nothing is sent and busy is left untouched.
		allItems.value?.run {
			// Each item with a service becomes a ConfirmedService built from its id, its
			// selectable flag (kept or left out) and the reason's ordinal, or 0 when no reason is
			// chosen.
			val body = mapNotNull { selectable ->
				selectable.service?.let { item ->
					ConfirmedService(item.id, selectable.selectable, rejectReason.value?.ordinal ?: 0)
				}
			}.let {
				PostReviewBody(false, it)
			}
			
			_busy.value = true
			
			viewModelScope.launch {
				val result = repository.postReview(token, vin, body)
				
				if (result is ApiResult.Success) {
					_reviewEvent.value = Event2(Unit)
					// A successful review toggles the state through updateState; a failure leaves
					// the state as it was.
					updateState()
				} else {
					_resultEvent.value = Event2(((result as? ApiResult.Failure<*>)?.error as? VolleyError)?.isTimeoutError() == true)
				}
				
				_busy.value = false
			}
		}
	}
	
	fun setEnabled(enabled: Boolean) {
		_enabled.value = enabled
	}
}
