/*
 * Collects security question and answer text from the UI, validates it with regular expressions,
 * and submits a question list to the repository. Setters write into private MutableLiveData
 * inputs, and public LiveData outputs and validity flags are mapped from them. The submitting flag
 * blocks overlapping submissions. Each repository call ends with one navigation event and clears
 * the flag.
 */
package app.enrollment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.enrollment.service.PendingActionsViewModel
import app.vehicle.viewmodel.ViewModelBase
import app.util.Event2 as Event
import app.util2.combineLiveDataArray
import app.util2.getSdpOrEmpty
import app.util2.setIfDifferent
import com.fca.myconnect.utils.securityAnswerRX
import com.fca.myconnect.utils.securityQuestionsRX
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.SecurityQuestionList
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class SecurityQuestionsViewModel @JvmOverloads constructor(
  repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

  /**
   * Inputs
   */

  private val questionInput = MutableLiveData<String>()

  private val answerInput = MutableLiveData<String>()

  private val question2Input = MutableLiveData<String>()

  private val answer2Input = MutableLiveData<String>()

  private val question3Input = MutableLiveData<String>()

  private val answer3Input = MutableLiveData<String>()

  private val answer4Input = MutableLiveData<String>()

  private val answer5Input = MutableLiveData<String>()

  private val submittingInput = MutableLiveData<Boolean>()

  private val navigateToNextInput = MutableLiveData<Event<Unit>>()

  private val navigateToOtherInput = MutableLiveData<Event<Unit>>()

  /**
   * Outputs
   */

  val questionOutput: LiveData<String> = questionInput

  /**
   * A value that has not been set yet maps to false, because the null-safe match gives null and
   * null is not equal to true.
   */
  val questionValid: LiveData<Boolean> = questionOutput.map { value -> value?.matches(securityQuestionsRX) == true }

  val answerOutput: LiveData<String> = answerInput

  val answerValid: LiveData<Boolean> = answerOutput.map { value -> value?.matches(securityAnswerRX) == true }

  val question2Valid: LiveData<Boolean> = question2Input.map { value -> value?.matches(securityQuestionsRX) == true }

  val answer2Valid: LiveData<Boolean> = answer2Input.map { value -> value?.matches(securityAnswerRX) == true }

  val question3Output: LiveData<String> = question3Input

  val question3Valid: LiveData<Boolean> = question3Output.map { value -> value?.matches(securityQuestionsRX) == true }

  val answer3Output: LiveData<String> = answer3Input

  val answer3Valid: LiveData<Boolean> = answer3Output.map { value -> value?.matches(securityAnswerRX) == true }

  val answer4Valid: LiveData<Boolean> = answer4Input.map { value -> value?.matches(securityAnswerRX) == true }

  val answer5Valid: LiveData<Boolean> = answer5Input.map { value -> value?.matches(securityAnswerRX) == true }

  val submittingOutput: LiveData<Boolean> = submittingInput

  val navigateToNextOutput: LiveData<Event<Unit>> = navigateToNextInput

  val navigateToOtherOutput: LiveData<Event<Unit>> = navigateToOtherInput

  /**
   * Only the first question and first answer feed this flag; a missing value in values counts as
   * false because of the equality check against true.
   */
  val allQuestionsValid = combineLiveDataArray(questionValid, answerValid) { values ->
    values[0] == true && values[1] == true
  }

  val pairValid = combineLiveDataArray(question3Valid, answer3Valid) { values ->
    values[0] == true && values[1] == true
  }

  /**
   * This is true only when question, answer, question3 and answer3 all match their patterns; the
   * second question and answers 2, 4 and 5 have validity flags but do not feed it.
   */
  val allValid = combineLiveDataArray(allQuestionsValid, pairValid) { values ->
    values[0] == true && values[1] == true
  }

  /**
   * Actions
   */

  fun setQuestion(value: String?) = questionInput.setIfDifferent(value ?: "")

  /**
   * A null from the view is stored as an empty string, which the validity map then checks like any
   * other text.
   */
  fun setAnswer(value: String?) = answerInput.setIfDifferent(value ?: "")

  fun setQuestion2(value: String?) = question2Input.setIfDifferent(value ?: "")

  fun setAnswer2(value: String?) = answer2Input.setIfDifferent(value ?: "")

  fun setQuestion3(value: String?) = question3Input.setIfDifferent(value ?: "")

  fun setAnswer3(value: String?) = answer3Input.setIfDifferent(value ?: "")

  fun setAnswer4(value: String?) = answer4Input.setIfDifferent(value ?: "")

  fun setAnswer5(value: String?) = answer5Input.setIfDifferent(value ?: "")

  /**
   * Submits the list passed in rather than the stored inputs, so the caller must build it from the
   * current fields.
   */
  fun submitSecurityQuestions(questionList: SecurityQuestionList) {
    // This drops a second tap while a request is in flight, so only one setSecurityQuestions call
    // runs at a time.
    if (submittingOutput.value == true) {
      return
    }

    // The flag is set before launching, so a call that arrives before the coroutine starts is
    // still rejected.
    submittingInput.value = true

    viewModelScope.launch {

      val result = repository.setSecurityQuestions(
        userSession.userId,
        userSession.vehicle.getSdpOrEmpty(),
        questionList
      )

      // Any result other than Success, including failure, takes the else branch.
      if (result is ApiResult.Success) {
        // Update the application store when it is a pending-actions store
        if (FcaApplication.localeStore is PendingActionsViewModel) {
          // Changing the pending action and completed state only happens when the application
          // store is a PendingActionsViewModel.
          FcaApplication.localeStore?.setPendingAction(DSADF.dsadg("", ""))
          FcaApplication.localeStore?.setCompleted(true)
        }

        // Success emits the navigate-to-other event, and submitting is cleared only after that
        // event has been posted.
        navigateToOtherInput.value = Event(Unit)

        submittingInput.value = false

      } else {
        // A result that is not Success emits the navigate-to-next event, and submitting is then
        // cleared so the user can submit again.
        navigateToNextInput.value = Event(Unit)

        submittingInput.value = false
      }
    }
  }

}
