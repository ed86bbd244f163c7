/*
 * Loads the voice-code security questions once, when the view model is created, and publishes them
 * as LiveData. It also exposes an enable switch and the last email and phone taken from observed
 * preferences. A loading StateFlow blocks a second load while one is running and is cleared once
 * the request finishes. A failed or empty result leaves the questions alone and emits an event on
 * loadResult instead.
 */
package app.voicecode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.Event2
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SecurityQuestionsViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.service,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
) : ViewModelBase(repository, remoteConfig = remoteConfig) {

    private val enabledMutable = MutableLiveData<Boolean>(false)

    val enabled = enabledMutable as LiveData<Boolean>
    /**
     * Both this and phone map the same preferences stream, and null preferences give null here.
     */
    val lastEmail = repository.observePreferences().map { it?.lastEmail }
    val phone = repository.observePreferences().map { it?.phone }

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: Flow<Boolean> = loadingState

    private val securityQuestionsMutable = MutableLiveData<Array<VoiceCodeSecurityQuestions>?>()
    val securityQuestions = securityQuestionsMutable as LiveData<Array<VoiceCodeSecurityQuestions>?>

    private val loadResultMutable = MutableStateFlow<Event2<Unit>?>(null)
    val loadResult: Flow<Event2<Unit>?> = loadResultMutable

    init {
        loadSecurityQuestions()
    }

    fun setEnabled(enabled: Boolean) {
        enabledMutable.setIfDifferent(enabled)
    }

    private fun loadSecurityQuestions() {
        // loadSecurityQuestions is private and is called only from init, so this check only blocks
        // a second request while the first is in flight.
        if (loadingState.value) return
        loadingState.value = true
        viewModelScope.launch {
            val result = repository.getSecurityQuestions(
                userSession.getUserId(),
                vehicleDetailsLiveData.value?.vehicle?.sdp ?: DSADF.dsadg("", "")
            )
            if (result is ApiResult.Success && result.value != null) {
                // Keeps only question and questionId from each item, so a result with three items
                // gives a three-element array.
                securityQuestionsMutable.value = result.value.map {
                    VoiceCodeSecurityQuestions(
                        question = it.question,
                        questionId = it.questionId
                    )
                }?.toTypedArray()
            } else {
                // This runs on failure, or on success with a null value, and securityQuestions
                // keeps its earlier value, which is null if nothing has loaded.
                loadResultMutable.value = Event2(Unit)
            }
            loadingState.value = false
        }
    }
}
