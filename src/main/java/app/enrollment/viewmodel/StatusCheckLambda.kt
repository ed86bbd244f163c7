/*
 * Waits for the first finished result of the repository's user status check for vin and userId,
 * then makes one of three view-model calls. A non-success result marks the user unverified. A
 * success marks the user verified, unless checkPending is set and this is not the first load, in
 * which case the stored pendingCode is sent for verification.
 */
package app.enrollment.viewmodel

import androidx.lifecycle.asFlow
import app.data.repository.Resource
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

// Lambda class that checks user status after account creation
private class StatusCheckLambda(
    private val viewModel: ProfileEnrollmentViewModel,
    private val vin: String,
    private val userId: String,
    private val forceCheck: Boolean,
    private val checkPending: Boolean
) {
    // Executes status check with multiple fallback paths based on status result
    suspend operator fun invoke() {
        val statusLiveData = viewModel.repository.checkUserStatus(vin, userId, null, true, forceCheck)
        // first() suspends until a non-LOADING value arrives, so this call waits as long as the
        // status only reports loading.
        val statusResult = statusLiveData.asFlow()
            .filter { it.status != Resource.Status.LOADING }
            .first()

        when {
            statusResult.status != Resource.Status.SUCCESS -> {
                viewModel.callMarkUnverified()
            }
            else -> {
                if (!checkPending || viewModel.isFirstLoad) {
                    viewModel.callMarkVerified()
                } else {
                    val code = viewModel.pendingCode
                    viewModel.callVerifyCode(code)
                }
            }
        }
    }
}
