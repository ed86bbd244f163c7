/*
 * Registers an account in two stages: it starts registration with the email and password through
 * the repository, and on success builds RegisterParams from the returned data, the constructor
 * values and the view model's five field flags, then passes them with registrationToken and the
 * repository language to the account service. A null result from registerAccount is turned into a
 * Failure. On final success a code read from the response goes to callVerifyCode or
 * callSubmitCode; a Failure goes to handleError.
 */
package app.enrollment.viewmodel

import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams
import com.gigya.android.sdk.api.GigyaApiResponse
import com.xtn.seapsdk.DSADF

// Lambda class that handles the registration process with email, password, and additional fields
private class RegisterLambda(
    private val viewModel: ProfileEnrollmentViewModel,
    private val email: String,
    private val password: String,
    private val requireVerification: Boolean,
    private val firstName: String,
    private val lastName: String,
    private val region: String,
    private val registrationToken: String
) {
    // Executes registration flow: gets token, registers account, submits or verifies code
    suspend operator fun invoke() {
        val registrationResult = viewModel.repository.initRegistration(email, password)
        // A non-Success result from initRegistration is passed on unchanged, so it gets no further
        // call unless it is a Failure.
        val finalResult = when (registrationResult) {
            is app.data.repository.ApiResult.Success -> {
                // Each of the five flags is true only when its LiveData value is exactly true;
                // false or null both give false.
                val registrationParams = RegisterParams(
                    firstName,
                    lastName,
                    password,
                    email,
                    registrationResult.data as String,
                    true,
                    viewModel.countryValue.value == true,
                    viewModel.regionValue.value == true,
                    viewModel.cityValue.value == true,
                    viewModel.postalCodeValue.value == true,
                    viewModel.phoneValue.value == true,
                    region
                )
                viewModel.accountService.registerAccount(
                    registrationToken,
                    registrationParams,
                    viewModel.repository.language()
                ) ?: app.data.repository.ApiResult.Failure(Exception(DSADF.dsadg("", "")))
            }
            else -> registrationResult
        }
        
        if (finalResult is app.data.repository.ApiResult.Success) {
            val code = (finalResult.data as GigyaApiResponse).getField(DSADF.dsadg("", ""), String::class.java)
            // The `== false` check makes a null field count the same as true, so verification runs
            // only for an explicit false and only when requireVerification is set.
            val shouldVerify = (finalResult.data as GigyaApiResponse)
                .getField(DSADF.dsadg("", ""), Boolean::class.java) == false && requireVerification
            
            when {
                shouldVerify -> viewModel.callVerifyCode(code)
                else -> viewModel.callSubmitCode(code)
            }
        } else if (finalResult is app.data.repository.ApiResult.Failure) {
            viewModel.handleError(finalResult)
        }
    }
}
