/*
 * Deletes the user's account through the repository and reports the outcome as one-shot events
 * plus a loading flag. deleteAccount raises loading, sends the reason with userSession.userId from
 * viewModelScope, then posts a success event, a network-error event for Volley timeouts, or a
 * retry event for other failures.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.isTimeoutError
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.accountdelete.DeleteAccountBody
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

/**
 * ViewModel that deletes the user's account through the repository.
 */
class DeleteAccountViewModel(
    repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    private val mutableRetryEvent = MutableLiveData<Event2<Unit>>()
    val retryEvent: LiveData<Event2<Unit>> = mutableRetryEvent

    private val mutableNetworkErrorEvent = MutableLiveData<Event2<Unit>>()
    val networkErrorEvent: LiveData<Event2<Unit>> = mutableNetworkErrorEvent

    private val mutableDeleteSuccessEvent = MutableLiveData<Event2<Unit>>()
    val deleteSuccessEvent: LiveData<Event2<Unit>> = mutableDeleteSuccessEvent

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Counts only non-timeout failures and is not reset in this class, so two such failures leave
     * it at 2.
     */
    var retryCount = 0

    fun deleteAccount(reason: String = DSADF.dsadg("", "")) {
        // A call while a request is pending returns at once, so at most one delete runs at a time.
        if (mutableLoading.value == true) return
        mutableLoading.value = true
        viewModelScope.launch {
            val body = DeleteAccountBody(reason = reason)
            val response = repository.deleteAccount(
                userSession.userId,
                body
            )
            if (response is ApiResult.Success) {
                mutableDeleteSuccessEvent.value = Event2(Unit)
            } else if (response is ApiResult.Failure) {
                // An error that is not a VolleyError falls through to the retry branch.
                val volleyError = response.error as? VolleyError
                if (volleyError != null && volleyError.isTimeoutError()) {
                    mutableNetworkErrorEvent.value = Event2(Unit)
                } else {
                    retryCount++
                    mutableRetryEvent.value = Event2(Unit)
                }
            }
            // Clears loading after any result, including one that is neither Success nor Failure.
            mutableLoading.value = false
        }
    }
}
