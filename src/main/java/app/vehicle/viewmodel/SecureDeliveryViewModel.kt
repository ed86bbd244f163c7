/*
 * Holds the state for a screen that lists third parties allowed to act on the user's vehicle, and
 * handles loading, checking and revoking them, plus confirming a service slot. Two loads feed the
 * list: loadPartners fills partnerList with authorized third parties, and loadVehicleConsent fills
 * vehicleConsent with the current vehicle's consents. partnerItems merges both into one sorted
 * list, and the selection flags and texts are mapped from it. Revocation runs as two independent
 * requests, revokeSds and revokeExVe, whose states revokeCombinedResult folds into one outcome
 * while revokeInProgress is set; clearRevokeState resets that state for the next round. Each
 * failed request surfaces as an Event holding the exception text, on a LiveData specific to that
 * flow.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.AnalyticsTracker2
import app.util.Event2 as Event
import app.util2.combineLiveDataArray
import app.util2.lookupString
import app.util2.seventhRegex
import app.util2.setIfDifferent
import app.util2.zipLiveData2
import app.util2.zipLiveData3
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.model.GetVehiclesConsentItemResponse
import com.zaldetra.global.myuconnect.model.GetVehiclesConsentResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.Authorization
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponse
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponseList
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotRequestDataClass
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeAuthorizationProviders
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeExVeThirdParty
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses.RevokeExVeThirdPartyError
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses.RevokeExVeThirdPartyLoading
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses.RevokeExVeThirdPartySuccess
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses.RevokeSdsThirdPartyError
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses.RevokeSdsThirdPartyLoading
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses.RevokeSdsThirdPartySuccess
import com.zaldetra.global.myuconnect.model.securedeliveryservice.SecureDeliveryListItem
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ThirdPartiesService
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ThirdPartyProvider
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

/**
 * repository defaults to the application's shared service, so every request below goes through
 * whatever VehicleRepository2 is passed here.
 */
class SecureDeliveryViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    /**
     * slotMessage, vehicleMessage and partnerMessage receive the error text from
     * confirmServiceSlot, loadVehicleConsent and loadPartners respectively.
     */
    private val slotMessage = MutableLiveData<Event<String>>()
    val slotMessageLive: LiveData<Event<String>> = slotMessage
    private val vehicleMessage = MutableLiveData<Event<String>>()
    val vehicleMessageLive: LiveData<Event<String>> = vehicleMessage
    private val partnerMessage = MutableLiveData<Event<String>>()
    val partnerMessageLive: LiveData<Event<String>> = partnerMessage
    /**
     * Set while loadPartners, loadVehicleConsent or confirmServiceSlot is running; loadPartners
     * and confirmServiceSlot return early while it is true.
     */
    private val loading = MutableLiveData<Boolean>()
    /**
     * Fired from inside the partnerItems merge, so it fires each time that merge runs, including
     * after a later reload of either source.
     */
    private val partnersLoadedEvent = MutableLiveData<Event<Unit>>()
    val partnersLoadedEventLive: LiveData<Event<Unit>> = partnersLoadedEvent
    private val partnerList =
        MutableLiveData<List<SecureDeliveryListItem>>()
    val partnerListLive: LiveData<List<SecureDeliveryListItem>> = partnerList
    private val vehicleConsent =
        MutableLiveData<List<GetVehiclesConsentItemResponse>>()
    val vehicleConsentLive: LiveData<List<GetVehiclesConsentItemResponse>> = vehicleConsent
    /**
     * null means no SDS revoke has happened since the last clearRevokeState; otherwise it holds
     * the Loading, Success or Error state of the latest revokeSds.
     */
    private val sdsRevokeResult = MutableLiveData<RevokeThirdPartyResponses?>()
    val sdsRevokeResultLive: LiveData<RevokeThirdPartyResponses?> = sdsRevokeResult
    private val exVeRevokeResult = MutableLiveData<RevokeThirdPartyResponses?>()
    val exVeRevokeResultLive: LiveData<RevokeThirdPartyResponses?> = exVeRevokeResult
    private val slotConfirmedEvent = MutableLiveData<Event<Unit>>()
    val slotConfirmedEventLive: LiveData<Event<Unit>> = slotConfirmedEvent
    /**
     * Starts false. toggleSelectAll flips it, and when it is true every item's checkbox is
     * enabled; canRevoke requires it to be false.
     */
    private val selectAll = MutableLiveData(false)
    val selectAllLive: LiveData<Boolean> = selectAll
    /**
     * Gate for revokeCombinedResult: while false that LiveData yields null whatever the revoke
     * states are. Either revoke call sets it, and only clearRevokeState clears it.
     */
    private var revokeInProgress = false
    val emptyStateText: LiveData<String?> = createUrlTokenLiveData()
    private val notificationResult = MutableLiveData<Notification?>()
    val notificationResultLive: LiveData<Notification?> = notificationResult
    /**
     * Consent entries become items with isExev true, mode null and partnerId taken from appId, and
     * are added ahead of the authorized partners. The cast lets toggleSelectAll, setPartnerChecked
     * and the revoke calls assign the list back after mutating it in place.
     */
    private val partnerItems: MutableLiveData<ArrayList<SecureDeliveryListItem>> = zipLiveData2(
        partnerListLive, vehicleConsentLive
    ) { list1, list2 ->
        val mergedList = ArrayList<SecureDeliveryListItem>()
        if (list2 != null) {
            val sdsList: List<SecureDeliveryListItem> = list2.map {
                SecureDeliveryListItem(
                    partnerName = it.applicationName,
                    mode = null,
                    isExev = true,
                    partnerId = it.appId
                )
            }.toList()
            mergedList.addAll(sdsList)
        }
        if (list1 != null) {
            mergedList.addAll(list1)
        }
        // Case-insensitive sort by name, e.g. "bravo", "Alpha", "charlie" becomes "Alpha",
        // "bravo", "charlie"; sortWith is stable, so items with equal names keep the consent-first
        // order.
        mergedList.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.partnerName })
        partnersLoadedEvent.value = Event(Unit)
        return@zipLiveData2 mergedList
    } as MutableLiveData<ArrayList<SecureDeliveryListItem>>
    val partnerItemsLive: LiveData<ArrayList<SecureDeliveryListItem>> = partnerItems
    /**
     * True while any request is running: the shared loading flag is true, or either revoke is in
     * its Loading state. For example, loading false, SDS Loading and ExVe null gives true.
     */
    val canSubmit = zipLiveData3(
        loading,
        sdsRevokeResultLive,
        exVeRevokeResultLive
    ) { loading, sdsRevokeThirdParty, exVeRevokeThirdParty ->
        loading == true ||
                sdsRevokeThirdParty is RevokeSdsThirdPartyLoading ||
                exVeRevokeThirdParty is RevokeExVeThirdPartyLoading
    }

    /**
     * Outcomes by case: SDS Success with ExVe Loading gives null; SDS Success with ExVe null gives
     * Event(true); SDS Error with ExVe Success gives Event(false). Every Event(true) branch also
     * calls toggleSelectAll, so selectAll flips again once the revoke finishes.
     */
    val revokeCombinedResult = zipLiveData2(
        sdsRevokeResultLive,
        exVeRevokeResultLive
    ) { sds, exve ->
        if (revokeInProgress) {
            when {
                // While either side is still loading, nothing is reported, so a single-sided
                // result does not win before the other side finishes.
                sds is RevokeSdsThirdPartyLoading || exve is RevokeExVeThirdPartyLoading -> null
                sds != null || exve != null -> {
                    when {
                        // An error on either side yields Event(false) even when the other side
                        // succeeded.
                        sds is RevokeSdsThirdPartyError || exve is RevokeExVeThirdPartyError -> Event(false)
                        sds is RevokeSdsThirdPartySuccess && exve is RevokeExVeThirdPartySuccess -> {
                            toggleSelectAll()
                            Event(true)
                        }
                        sds is RevokeSdsThirdPartySuccess && exve == null -> {
                            toggleSelectAll()
                            Event(true)
                        }
                        sds == null && exve is RevokeExVeThirdPartySuccess -> {
                            toggleSelectAll()
                            Event(true)
                        }
                        else -> null
                    }
                }
                else -> null
            }
        } else null
    }

    /**
     * True whenever the list has at least one item, whatever its checkbox state.
     */
    val hasSelection = partnerItemsLive.map {
        !it.isNullOrEmpty()
    }

    /**
     * Passes the checked count and the total count as format arguments, e.g. 2 checked out of 5
     * items gives (2, 5).
     */
    val selectionSummary = partnerItemsLive.map { partners ->
        val selectedCount = partners!!.filter { it.isCheckBoxChecked }.size
        val partnersCount = partners.size
        lookupString(
            DSADF.dsadg("", ""),
            *arrayOf<Any>(selectedCount, partnersCount)
        )
    }

    /**
     * True only when every item is checked; Kotlin's all also returns true for an empty list.
     */
    val allUnchecked = partnerItemsLive.map { partners ->
        partners!!.all { (it.isCheckBoxChecked == true) }
    }

    /**
     * Picks one of two looked-up strings from allUnchecked; a null value takes the false branch.
     */
    val noneSelectedText = allUnchecked.map { _allUnchecked ->
        when (_allUnchecked == true) {
            true -> {
                lookupString(DSADF.dsadg("", ""))
            }

            false -> {
                lookupString(DSADF.dsadg("", ""))
            }
        }
    }
    /**
     * True when at least one item is checked; false for an empty list.
     */
    val anySelected = partnerItemsLive.map { partners ->
        partners!!.any {
            it.isCheckBoxChecked
        }
    }
    /**
     * Index 0 is hasSelection and index 1 is selectAllLive, so the argument order matters: the
     * result is true only for a non-empty list while selectAll is false.
     */
    val canRevoke = combineLiveDataArray(
        hasSelection,
        selectAllLive,
    ) { _data ->
        _data[0] == true && _data[1] == false
    }

    fun setNotification(ntfc: Notification?) {
        notificationResult.setIfDifferent(ntfc)
    }

    /**
     * A null selectAll counts as not false, so it becomes false. Going from false to true enables
     * every checkbox; going from true to false disables them and unchecks every item.
     */
    fun toggleSelectAll() {
        val newValue = selectAll.value == false
        selectAll.value = newValue
        partnerItems.value?.forEach {
            it.checkboxEnabled = newValue
            if (!newValue) it.isCheckBoxChecked = newValue
        }
        // Items were changed in place, so the same list is assigned again to make observers and
        // the mapped flags recompute.
        partnerItems.value = partnerItems.value
    }

    /**
     * Needs partnerItems to already hold a list. Only the first item with that exact name is
     * changed; when no name matches, observers are still notified with the unchanged list.
     */
    fun setPartnerChecked(checked: Boolean, partnerName: String) {
        partnerItemsLive.value!!.find {
            it.partnerName == partnerName
        }?.isCheckBoxChecked = checked
        partnerItems.value = partnerItems.value
    }

    /**
     * Every item gets the same value, the opposite of allUnchecked: if all are checked they all
     * become unchecked, otherwise all become checked. For example, 2 of 3 checked leads to all 3
     * checked.
     */
    fun invertSelection() {
        partnerItems.value!!.run {
            forEach {
                // allUnchecked does not change during the loop, because the mapped value only
                // updates after the assignment below.
                it.isCheckBoxChecked = !allUnchecked.value!!
            }
            partnerItems.value = this
        }
    }

    /**
     * The early return stops a second tap from starting a duplicate request while one is running.
     */
    fun loadPartners() {
        if (loading.value == true) return
        loading.value = true
        viewModelScope.launch {
            val response = repository.fetchAuthorizedThirdParties(userSession.userId())
            when (response) {
                is ApiResult.Success -> {
                    // For one fixed user id the response data is replaced by a locally built list
                    val data = if (userSession.userId() == DSADF.dsadg("", "")) {
                        response.withData(buildAuthorizedPartnersResponse())
                    } else response
                    val result = data.data
                    // The new partner list triggers the partnerItems merge together with the
                    // current consent list.
                    partnerList.value = result.extractPartnerListFromAPIResponse()
                }

                else -> {
                    // The failure branch reads the error as a VolleyError whose cause is an
                    // ApiException, and shows that exception's text.
                    val volleyErr = (response as? ApiResult.Failure)?.error as VolleyError
                    val apiErr = volleyErr.cause as ApiException
                    partnerMessage.value = Event("${apiErr.exception}")
                }
            }
            // Cleared only after the response has been handled, so the loading guard holds for the
            // whole request.
            loading.value = false
        }
    }

    /**
     * Unlike loadPartners, it does not return early when loading is set.
     */
    fun loadVehicleConsent() {
        loading.value = true
        viewModelScope.launch {
            // The try also covers the vehicle lookup, so an exception there or in the request
            // becomes a vehicleMessage built from the exception's cause.
            try {
                val vin = userSession.currentVehicle().vin
                val response = repository.getVehiclesConsent(vin)
                when (response) {
                    is ApiResult.Success -> {
                        val vehicleList: GetVehiclesConsentResponse = response.data
                        // Feeds the consent side of the partnerItems merge.
                        vehicleConsent.value = vehicleList
                    }

                    else -> {
                        // Safe casts here, so an error of another type leaves apiErr null instead
                        // of throwing.
                        val volleyErr = (response as? ApiResult.Failure)?.error as? VolleyError
                        val apiErr = volleyErr?.cause as? ApiException
                        vehicleMessage.value = Event("${apiErr?.exception}")
                    }
                }
            } catch (vehicleConsentException: Exception) {
                vehicleMessage.value =
                        Event("${vehicleConsentException.cause}")
            }
            loading.value = false
        }
    }

    /**
     * The Loading state is posted before the request starts, so canSubmit and revokeCombinedResult
     * see the request as running.
     */
    fun revokeSds(revokeAuthorizationProviders: RevokeAuthorizationProviders) {
        revokeInProgress = true
        sdsRevokeResult.postValue(RevokeSdsThirdPartyLoading)
        viewModelScope.launch {
            when (val response = repository.revokeAuthorization(
                userSession.userId(),
                revokeAuthorizationProviders
            )) {
                is ApiResult.Success -> {
                    // The joined, cleaned-up names go into the success state for the result
                    // message.
                    val partnerList = formatPartnerNames(revokeAuthorizationProviders.providers)
                    sdsRevokeResult.postValue(RevokeSdsThirdPartySuccess(partnerList))
                    val newList = partnerItems.value
                    // Removes the revoked items by name, in place, then reassigns the list so
                    // observers and the mapped flags update.
                    newList?.removeAll {
                        revokeAuthorizationProviders.providers.contains(it.partnerName)
                    }
                    if (newList != null) {
                        partnerItems.value = newList
                    }
                }

                else -> {
                    val volleyErr = (response as? ApiResult.Failure)?.error as VolleyError
                    val apiErr = volleyErr.cause as ApiException
                    sdsRevokeResult.postValue(RevokeSdsThirdPartyError("${apiErr.exception}"))
                }
            }
        }
    }

    /**
     * Items are removed by partnerId, using the appId values in the request; partnerNameList is
     * used only to build the success text.
     */
    fun revokeExVe(
        revokeExVeThirdParty: RevokeExVeThirdParty,
        partnerNameList: List<String>
    ) {
        revokeInProgress = true
        exVeRevokeResult.postValue(RevokeExVeThirdPartyLoading)
        viewModelScope.launch {
            when (val response =
                repository.revokeThirdParty(userSession.userId(), revokeExVeThirdParty)) {
                is ApiResult.Success -> {
                    val partnerList = formatPartnerNames(partnerNameList)
                    exVeRevokeResult.postValue(RevokeExVeThirdPartySuccess(partnerList))
                    val newList = partnerItems.value
                    newList?.removeAll {
                        // Only items whose partnerId is contained in the request's appId are
                        // removed.
                        revokeExVeThirdParty.appId.contains(it.partnerId)
                    }
                    if (newList != null) {
                        partnerItems.value = newList
                    }
                }

                else -> {
                    val volleyErr = ((response as? ApiResult.Failure)?.error as VolleyError)
                    val apiErr = volleyErr.cause as ApiException
                    exVeRevokeResult.postValue(RevokeExVeThirdPartyError("${apiErr.exception}"))
                }
            }
        }
    }

    /**
     * Call this after handling a revokeCombinedResult outcome. With the gate cleared and both
     * states null, the next revoke round starts clean, and the nulls it sets are not read as an
     * outcome.
     */
    fun clearRevokeState() {
        revokeInProgress = false
        sdsRevokeResult.value = null
        exVeRevokeResult.value = null
    }

    /**
     * Uses the same loading guard as loadPartners; on success slotConfirmedEvent fires, and on
     * failure slotMessage gets the exception text.
     */
    fun confirmServiceSlot(confirmServiceSlotRequestDataClass: ConfirmServiceSlotRequestDataClass) {
        if (loading.value == true) return
        loading.value = true
        viewModelScope.launch {
            val vin = userSession.currentVehicle().vin
            when (val response = repository.confirmServiceSlot(
                userSession.userId(),
                vin,
                confirmServiceSlotRequestDataClass
            )) {
                is ApiResult.Success -> {
                    slotConfirmedEvent.value = Event(Unit)
                }

                else -> {
                    val volleyErr = (response as? ApiResult.Failure)?.error as VolleyError
                    val apiErr = volleyErr.cause as ApiException
                    slotMessage.value = Event("${apiErr.exception}")
                }
            }
            loading.value = false
        }
    }

    /**
     * Each name is cleaned with sanitizePageName, then the list's toString form is used, e.g.
     * ["A", "B"] becomes "[A, B]". One looked-up substring is replaced with another, and matches
     * of seventhRegex are then replaced as well.
     */
    fun formatPartnerNames(
        partners: List<String>
    ): String {
        return seventhRegex.replace(
            partners
                .map { AnalyticsTracker2.sanitizePageName(it) }
                .toString()
                .replace(
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "")
                ), DSADF.dsadg("", "")
        )
    }

    /**
     * Builds one response with one service and five providers, each with the same numeric value
     * and one authorization flagged true; loadPartners uses it only in its fixed-user branch.
     */
    private fun buildAuthorizedPartnersResponse(): AuthorizedThirdPartiesResponseList {
        val response = AuthorizedThirdPartiesResponseList()
        response.addAll(
            arrayListOf(
                AuthorizedThirdPartiesResponse(
                    DSADF.dsadg("", ""),
                    listOf(
                        ThirdPartiesService(
                            DSADF.dsadg("", ""),
                            listOf(
                                ThirdPartyProvider(
                                    DSADF.dsadg("", ""),
                                    1619623466673L,
                                    listOf(
                                        Authorization(DSADF.dsadg("", ""), true)
                                    )
                                ),
                                ThirdPartyProvider(
                                    DSADF.dsadg("", ""),
                                    1619623466673L,
                                    listOf(
                                        Authorization(DSADF.dsadg("", ""), true)
                                    )
                                ),
                                ThirdPartyProvider(
                                    DSADF.dsadg("", ""),
                                    1619623466673L,
                                    listOf(
                                        Authorization(DSADF.dsadg("", ""), true)
                                    )
                                ),
                                ThirdPartyProvider(
                                    DSADF.dsadg("", ""),
                                    1619623466673L,
                                    listOf(
                                        Authorization(DSADF.dsadg("", ""), true)
                                    )
                                ),
                                ThirdPartyProvider(
                                    DSADF.dsadg("", ""),
                                    1619623466673L,
                                    listOf(
                                        Authorization(DSADF.dsadg("", ""), true)
                                    )
                                )
                            )
                        )
                    )
                )
            )
        )
        return response
    }

}

/** The same successful answer carrying [value] in place of the server's data. */
private fun <T> ApiResult.Success<T>.withData(value: T): ApiResult.Success<T> = ApiResult.Success(value)
