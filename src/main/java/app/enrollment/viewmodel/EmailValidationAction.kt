/*
 * Emits an email's validation state into a LiveData scope: null when the email is empty or not
 * editable, NOT_AN_EMAIL on a pattern mismatch, and otherwise Loading followed by the registration
 * check's outcome or a Failure.
 */
package app.enrollment.viewmodel

import androidx.lifecycle.LiveDataScope
import app.data.repository.ApiResult
import app.util2.lookupString
import com.zaldetra.global.myuconnect.viewmodel.enrollment.EmailValidation
import com.xtn.seapsdk.DSADF

class EmailValidationAction (
    private val email: String?,
    private val viewModel: ProfileEnrollmentViewModel
){
    suspend operator fun invoke(scope: LiveDataScope<ApiResult<EmailValidation>?>) {
        // Editing must be exactly true; a null state counts as not editable.
        if (email.isNullOrEmpty() || viewModel.emailEditableState.value != true) {
            scope.emit(null)
            return
        }
        val isEmailValid = Regex(lookupString(DSADF.dsadg("",""))).matches(email)
        if (!isEmailValid) {
            scope.emit(ApiResult.Success(EmailValidation.NOT_AN_EMAIL))
            return
        }

        scope.emit(ApiResult.Loading)
        val result = viewModel.accountService.isEmailRegistered(email)
        if (result is ApiResult.Success) {
            // A true value maps to EMAIL_VALID and false to EMAIL_ALREADY_EXISTS; a null value
            // makes !! throw.
            scope.emit(
                ApiResult.Success(
                    if (result.value!!) EmailValidation.EMAIL_VALID else EmailValidation.EMAIL_ALREADY_EXISTS,
                ),
            )
        } else {
            scope.emit(ApiResult.Failure(Exception(DSADF.dsadg("",""))))
        }
    }
}
