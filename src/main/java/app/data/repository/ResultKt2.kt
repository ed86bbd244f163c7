/*
 * Chains ApiResult steps: a success runs transform, a null from transform becomes a Failure, and
 * any other result passes through by an unchecked cast.
 */
package app.data.repository

import com.xtn.seapsdk.DSADF

@Suppress("UNCHECKED_CAST")
fun <T, E> ApiResult<T>.flatMap(transform: (T) -> ApiResult<E>?): ApiResult<E> =
    when (this) {
        is ApiResult.Success -> transform(value) ?: ApiResult.Failure(Exception(DSADF.dsadg("", "")))
        else -> this as ApiResult<E>
    }
