package app.enrollment.viewmodel

import app.data.repository.ApiResult
import app.util.Event2 as Event

/**
 * Requests an auth token with the pending code, falls back to the stored access token,
 * and updates the request state from the result.
 */
internal suspend fun ProfileEnrollmentViewModel.loadRecovery() {
  val result = pendingCode?.let { accountService.getAuthTokenWithDefaults(it) }
      ?: readAccessToken()?.let {
        accountService.getAuthTokenWithDefaults(accessToken = it)
      }

  when (result) {
    is ApiResult.Success -> {
      sendRequestState.value = Event(Unit)
      resendState.value = false
      callResendCooldown()
    }

    is ApiResult.Failure -> {
      verificationCodeError(result)

      resendState.value = false
    }

    else -> {
      resendState.value = false
    }
  }
}
