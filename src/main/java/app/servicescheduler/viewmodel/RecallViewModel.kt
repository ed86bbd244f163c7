/*
 * Backs a recall screen for the session's selected vehicle by exposing the repository's recall
 * list, filtered views of it and a display title per campaign type. Dismissal calls the
 * repository, rewrites the cached list through the recall DAO, then posts to detail on success or
 * result on failure, while loading blocks overlapping dismissals.
 */
package app.servicescheduler.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.lookupString
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.model.RecallType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecallViewModel(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

) : ViewModelBase(repository) {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _detail = MutableLiveData<Event2<RecallDetail>>()
    val detail : LiveData<Event2<RecallDetail>> = _detail

    private val _result = MutableLiveData<Event2<Unit>>()
    val result : LiveData<Event2<Unit>> = _result

    /**
     * Bound once at construction to the VIN selected at that time.
     */
    val recallList: LiveData<RecallList?> = repository.getRecallList(userSession.selectedVehicle.vin)

    fun titleFor(detail: RecallDetail?): String {
        // A null detail or an unmatched campaign type falls through to the else branch.
        return when (RecallType.recallValueOf(detail?.campaignType ?: DSADF.dsadg("", ""))) {
            RecallType.EMISSIONS_RECALL -> lookupString(DSADF.dsadg("", ""))
            RecallType.CUSTOMER_SATISFACTION_RECALL -> lookupString(DSADF.dsadg("", ""))
            RecallType.SAFETY_RECALL -> lookupString(DSADF.dsadg("", ""))
            else -> DSADF.dsadg("", "")
        }
    }

    /**
     * Each call starts a fresh repository query; switchMap re-filters on every emission, and a
     * null list yields null.
     */
    fun getRecallsByType(campaignType: String)= repository.getRecallList(userSession.selectedVehicle.vin).switchMap {
        MutableLiveData(it?.recallDetails?.filter { recall -> recall.campaignType == campaignType })
    }

    // Dismisses the recall on the server; on success the cached recall list marks it as dismissed.
    fun dismiss(detail:RecallDetail) {

        // Set synchronously on the calling thread, so a second dismiss is rejected before the
        // coroutine starts; it is cleared later with postValue from the worker.
        if (_loading.value == true) return
        _loading.value = true

        viewModelScope.launch (dispatcher) {

            val vin = userSession.selectedVehicle.vin

            val sync =
                repository.recallDao.getSync(vin)

            val list = ArrayList(sync?.recallDetails ?: listOf())

            // Both ids must match; with no cached match the request sends the fallback id and
            // nothing is removed.
            val current = list.firstOrNull {
                it.agencyCampaignId == detail.agencyCampaignId && it.fcaCampaignId == detail.fcaCampaignId
            }

            val result = repository.dismissRecall(
                userSession.userId(),
                userSession.selectedVehicle.vin,
                current?.fcaCampaignId ?: DSADF.dsadg("", "")
            )

            if(result is ApiResult.Success) {

                current?.let {
                    list.remove(it)
                }

                detail.dismissStatus = true

                // Appended, so a dismissed recall moves to the end of the cached list; the
                // caller's detail object is itself mutated.
                list.add(detail)

                sync?.recallDetails = list
                // With no cached row nothing is stored, yet detail is still posted.
                sync?.let { repository.recallDao.insertOrUpdate(it) }

                _detail.postValue(Event2(detail))

            }else {

                _result.postValue(Event2(Unit))
            }

            _loading.postValue(false)
        }
    }

}
