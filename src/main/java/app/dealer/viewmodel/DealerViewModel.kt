package app.dealer.viewmodel

import app.base.BaseViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.Event2 as Event
import app.util2.combineLiveDataArray
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

/**
 * Holds the dealer of the current vehicle and its coupons.
 *
 * On creation the dealer id is taken from the known dealer or fetched
 * by VIN, and the coupons for that dealer are loaded once.
 */
class DealerViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    private val repository: VehicleRepository2 = FcaApplication.getService()
) : BaseViewModel(handle) {
    //dealer things
    private val dealerResponse: MutableLiveData<GetMyDealerResponse> =
        if (!handle.contains(DSADF.dsadg("", "")))
            repository.getSelectedVehicle().switchMap { vehicle ->
                loadDealerForVehicle(vehicle)
            } as MutableLiveData<GetMyDealerResponse>
        else
            savedLiveData(DSADF.dsadg("", ""))

    val dealer: LiveData<GetMyDealerResponse> = dealerResponse

    //coupon things
    private val coupons = MutableLiveData<List<Coupon>?>(null)

    //loading state mgmt
    private val loadingFlag = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loadingFlag

    //coupon error
    private val couponErrorEvent = MutableLiveData<Event<Unit>>()
    val couponErrorEvents: LiveData<Event<Unit>> = couponErrorEvent

    //dealer update error
    private val dealerErrorEvent = MutableLiveData<Event<Unit>>()
    val dealerErrorEvents: LiveData<Event<Unit>> = dealerErrorEvent

    //dealer saved event to update fragment
    private val dealerSavedEvent = MutableLiveData<Event<GetMyDealerResponse>>()
    val dealerSavedEvents: LiveData<Event<GetMyDealerResponse>> = dealerSavedEvent

    //misc mashups
    val dealerAndCoupons: LiveData<List<Any?>> =
        combineLiveDataArray(dealer, coupons) { combineDealerAndCoupons(it) }

    val noCouponsState = combineLiveDataArray(coupons, loadingState) { isNoCoupons(it) }

    /**
     * Observes the stored dealer for the VIN of the given vehicle.
     */
    private fun loadDealerForVehicle(vehicle: VehicleDetails?): LiveData<GetMyDealerResponse?>? {

        val car = vehicle?.vehicle ?: return null

        return repository.observeDealerByVin(car.vin)
    }

    // dealer first, followed by the coupons
    private fun combineDealerAndCoupons(os: Array<Any?>): List<Any?> {
        val coupons = os[1]
        return when {
            coupons is List<*> -> {
                coupons.toMutableList().apply { os[0]?.let { add(0, it) } }
            }
            os[0] != null -> listOf(os[0]!!)
            else -> listOf()
        }
    }

    private fun isNoCoupons(os: Array<Any?>) =
        os[1] != true &&
                (os[0] as? List<*>)?.isEmpty() ?: false

    //backing things
    val userSession: UserSession = FcaApplication.getUserSession()
    val customerId: String = userSession.loadSeapUserId()
    val vin: String = userSession.vehicle.vin

    init {
        loadingFlag.value = true
        viewModelScope.launch {
            //ensure we have a preferred dealer id before hitting coupons
            val first = dealer.value
            val dealerId: String? = first?.dealerId?.split(DSADF.dsadg("", ""))?.getOrNull(0)
                ?: repository.fetchDealerByVin(vin)
                    ?.dealerId
                    ?.split(DSADF.dsadg("", ""))
                    ?.getOrNull(0)

            if (dealerId == null) {
                loadingFlag.value = false
                return@launch
            }

            when (val result = repository.fetchCoupons(customerId, vin, dealerId)) {
                is ApiResult.Success -> {
                    coupons.value = result.data
                }
                else -> couponErrorEvent.value = Event(Unit)
            }

            loadingFlag.value = false
        }
    }

    /**
     * Saves the current dealer as the preferred one.
     */
    fun refreshPreferredDealer() {
        //only attempt a save if it's not preferred and we are not in a loading state
        if (loadingFlag.value == true) {
            return
        }
        val current = dealerResponse.value
        if (current == null || current.preferred == true) {
            return
        }

        val session = FcaApplication.getUserSession()
        val customerId = session.loadSeapUserId()
        val vin = session.vehicle.vin

        loadingFlag.value = true

        viewModelScope.launch {
            val result = repository.saveDealer(customerId, vin, current)
            if (result is ApiResult.Success && result.data != null) {
                result.data?.let {
                    dealerSavedEvent.value = Event(it)
                    dealerResponse.value = it
                }
            } else {
                dealerErrorEvent.value = Event(Unit)
            }

            loadingFlag.value = false
        }
    }
}
