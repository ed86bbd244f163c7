/*
 * Checks whether an auth token can be obtained for the stored user and reports the outcome as one
 * of two one-shot events: success fires secondaryResult, and anything else fires actionResult.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.data.repository.getAuthToken
import app.util.Event2
import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.launch

class ProfileViewModel @JvmOverloads constructor(
    accountService: GigyaAccountService = GigyaAccountRepository2(),
    repository: VehicleRepository2 = FcaApplication.service,
) : ViewModelBase(repository = repository, accountService = accountService) {

    private val actionResult = MutableLiveData<Event2<Unit>>()
    val actionResultLive: LiveData<Event2<Unit>> = actionResult

    private val secondaryResult = MutableLiveData<Event2<Unit>>()
    val secondaryResultLive: LiveData<Event2<Unit>> = secondaryResult
    /**
     * The user id is read before launching; nothing guards against overlap, so repeated calls each
     * start their own coroutine and each emit an event.
     */
    fun refresh() {
        val userId = FcaApplication.configStore.getUserId()
        viewModelScope.launch {
            when (accountService.getAuthToken(userId)) {
                is ApiResult.Success -> {
                    secondaryResult.value = Event2(Unit)
                }

                is ApiResult.Failure -> {
                    actionResult.value = Event2(Unit)
                }

                is ApiResult.Loading -> {
                    actionResult.value = Event2(Unit)
                }
                // getAuthToken's result is nullable here; null is handled the same way as failure
                // and loading.
                null -> {
                    actionResult.value = Event2(Unit)
                }
            }
        }
    }
}
