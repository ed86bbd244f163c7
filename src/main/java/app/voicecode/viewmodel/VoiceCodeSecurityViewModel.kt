/*
 * Gathers answers to two security questions stored in the saved state, checks each against
 * securityAnswerRX and turns them into Base64-encoded requests paired with question IDs. Each
 * answer's validity is a LiveData mapped from its text, and canSubmit merges the two through
 * combineValidity. firstStep is fixed from the constructor's initial answers. buildQnARequests
 * reads the current values and returns null until questions are present.
 */
package app.voicecode.viewmodel

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.data.repository.VehicleRepository2
import app.util2.combineLiveDataArray
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.securityAnswerRX
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.voicecode.QnARequest
import com.zaldetra.global.myuconnect.model.voicecode.VoiceCodeSecurityQuestions
import com.xtn.seapsdk.DSADF
import java.nio.charset.Charset

class VoiceCodeSecurityViewModel @JvmOverloads constructor(
        savedStateHandle: SavedStateHandle,
        repository: VehicleRepository2 = FcaApplication.service,
        initialAnswerOne: String = DSADF.dsadg("", ""),
        initialAnswerTwo: String = DSADF.dsadg("", ""))
    : ViewModelBase(repository) {

    /**
     * Computed once from the constructor arguments and never updated.
     */
    val firstStep : Boolean = initialAnswerOne == DSADF.dsadg("", "") && initialAnswerTwo != DSADF.dsadg("", "")

    /**
     * getLiveData ties the questions to the saved state, so they outlive process recreation.
     */
    private val mutableQuestions: MutableLiveData<Array<VoiceCodeSecurityQuestions>> = savedStateHandle.getLiveData<Array<VoiceCodeSecurityQuestions>>(DSADF.dsadg("", ""))
    val questions: LiveData<Array<VoiceCodeSecurityQuestions>> = mutableQuestions

    val answerOne = MutableLiveData<String>()
    /**
     * map emits only once answerOne gets a value, so validity stays empty until then.
     */
    val answerOneValid: LiveData<Boolean> = answerOne.map { isAnswerOneValid(it) }
    val answerTwo = MutableLiveData<String>()
    val answerTwoValid: LiveData<Boolean> = answerTwo.map { isAnswerTwoValid(it) }

    val canSubmit: LiveData<Boolean> = combineLiveDataArray(answerOneValid, answerTwoValid) { combineValidity(this, it)}

    /**
     * && binds before ||. With firstStep true, [true, false] gives true, while firstStep false
     * needs [true, true].
     */
    companion object {
        fun isAnswerOneValid(one: String) =
                securityAnswerRX.matches(one)

        private fun isAnswerTwoValid(two: String) =
                securityAnswerRX.matches(two)

        // In the first step only the first answer has to be valid
        fun combineValidity(viewModel: VoiceCodeSecurityViewModel, values:Array<Any?>)
                = viewModel.firstStep && values[0] == true || (values[0] == true && values[1] == true)
    }

    fun buildQnARequests(): List<QnARequest>? {
        // Index 0 takes answerOne and every other index takes answerTwo.
        return mutableQuestions.value?.mapIndexed{index: Int, questions: VoiceCodeSecurityQuestions ->
            val answer = if (index == 0) answerOne.value else answerTwo.value
            var ansBytes:ByteArray?
            if (answer != null)
                ansBytes = answer.toByteArray(Charset.defaultCharset())
            else
                ansBytes = null
            // NO_WRAP keeps the encoded answer on one line with no trailing newline.
            QnARequest(Base64.encodeToString(ansBytes, Base64.NO_WRAP), questions.questionId)
        }
    }
}
