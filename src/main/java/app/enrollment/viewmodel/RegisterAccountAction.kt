/*
 * Registers an account in two steps, first fetching a uid for the email and password and then
 * creating the account with it, and routes the outcome to the view model. Success submits the new
 * account's uid, a Failure whose error code is 206002 submits a string field read from the error's
 * JSON data, and other failures go to handleFailure; any other result is ignored.
 */
package app.enrollment.viewmodel

import app.data.repository.ApiException2 as ApiException
import app.data.repository.ApiResult
import app.util.AppLog
import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.gigya.android.sdk.account.models.GigyaAccount
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineScope

class RegisterAccountAction(
    private val viewModel: ProfileEnrollmentViewModel,
    private val registerEmail: String,
    private val registerPassword: String,
    private val registerFirstName: String,
    private val registerLastName: String,
    val apiKey: String,
    val accessToken: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val getAccountUidResult = viewModel.repository.getAccountUid(registerEmail, registerPassword)

        // Holds the createAccount result, a Failure when createAccount returns null, or the uid
        // lookup's own non-success result unchanged.
        val finalResult: ApiResult<Any?> =
            if (getAccountUidResult is ApiResult.Success) {
                val uid = getAccountUidResult.value

                val registerAccountParams =
                    RegisterParams(
                        registerFirstName,
                        registerLastName,
                        registerPassword,
                        registerEmail,
                        uid,
                        true,
                        viewModel.countryValue.value ?: false,
                        viewModel.regionValue.value ?: false,
                        viewModel.cityValue.value ?: false,
                        viewModel.postalCodeValue.value ?: false,
                        viewModel.phoneValue.value ?: false
                    )

                AppLog.appendLog("${scope::class.java.simpleName} GIGYA REQUEST accounts.register")
                viewModel.accountService.createAccount(apiKey, accessToken, registerAccountParams)
                    ?: ApiResult.Failure(Exception(DSADF.dsadg("","")))
            } else {
                getAccountUidResult
            }

        when (finalResult) {
            is ApiResult.Success -> {
                // Assumes the success value is a GigyaAccount; any other type makes the cast
                // throw.
                val account = finalResult.value as GigyaAccount
                if (!account.isVerified) {
                    viewModel.firstLoad = false
                }
                viewModel.callSubmitCode(account.uid)
            }
            is ApiResult.Failure -> {
                // Only ApiException2 errors can carry a gigyaError; other errors reach
                // handleFailure.
                val gigyaerror = (finalResult.error as? ApiException)?.gigyaError
                if (gigyaerror != null && gigyaerror.errorCode == 206002) {
                    // The error data must parse to a JSON object, or the cast below throws.
                    val element = JsonParser.parseString(gigyaerror.data)
                    viewModel.callSubmitCode((element as JsonObject)[DSADF.dsadg("","")].asString)
                } else viewModel.handleFailure(finalResult)
            }
            else -> {
            }
        }
    }
}
