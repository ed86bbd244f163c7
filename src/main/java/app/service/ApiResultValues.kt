package app.service

import app.data.repository.ApiResult

/** The answer of a call with a value for sure: no answer, or an answer without a value, is a failure. */
fun <T : Any> ApiResult<T?>?.orFailure(): ApiResult<T> = when (this) {
    is ApiResult.Success -> value?.let { ApiResult.Success(it) } ?: ApiResult.Failure()
    is ApiResult.Failure -> ApiResult.Failure(error)
    else -> ApiResult.Failure()
}
