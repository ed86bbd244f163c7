/*
 * Waits until the repository's key load stops loading, then marks the account verified, verifies
 * the pending code, or, on any non-success status, marks it unverified.
 */
package app.enrollment.viewmodel

import androidx.lifecycle.asFlow
import app.data.repository.Resource
import kotlinx.coroutines.flow.first

class AccountStatusCheckAction(
    private val viewModel: ProfileEnrollmentViewModel,
    private val checkFirstLoad: Boolean
) {
    suspend fun invoke() {
        val source = viewModel.repository.loadAllKeys(null).asFlow()
        val result = source.first {
            it.status !in listOf(Resource.Status.LOADING)
        }

        if (result.status in listOf(Resource.Status.SUCCESS)) {
            // With checkFirstLoad off, success always marks verified; with it on, only the first
            // load does.
            if (!checkFirstLoad || viewModel.isFirstLoad) {
                viewModel.callMarkVerified()
            } else {
                val code = viewModel.pendingCode
                viewModel.callVerifyCode(code)
            }
        } else {
            viewModel.callMarkUnverified()
        }
    }
}
