/*
 * Pulls values and errors out of ApiResult and maps success values, carrying failures and loading
 * through unchanged.
 */
package app.util2

import app.data.repository.ApiException2
import app.data.repository.ApiResult
import com.android.volley.VolleyError
import com.xtn.seapsdk.DSADF

fun <E> ApiResult<E>.requireError(): VolleyError {
    // Throws when the result is not a failure or its error is not a VolleyError.
    return this.getError() ?: throw RuntimeException(DSADF.dsadg("",""))
}
fun <E> ApiResult<E>.getError(): VolleyError? {
    return (this as? ApiResult.Failure)?.error as? VolleyError
}

fun <E> ApiResult<E>.getErrorResponse(): ApiException2? {
    return (this as? ApiResult.Failure)?.error as? ApiException2
}
fun <T> ApiResult<T>.getOrThrow(): T {
    if (this is ApiResult.Success) {
        return value
    } else {
        // Failure and Loading both throw here, and the original error is not attached.
        throw Exception(DSADF.dsadg("",""))
    }
}
/**
 * A null receiver also gives null.
 */
fun <T : Any> ApiResult<T>?.getOrNull(): T? {
    return (this as? ApiResult.Success)?.value
}
inline fun <T : Any, E: Any> ApiResult<T>.map(predicate: (T) -> E): ApiResult<E> {
    return when (this) {
        is ApiResult.Success -> ApiResult.Success(predicate(value))
        is ApiResult.Failure -> ApiResult.Failure(error)
        ApiResult.Loading -> ApiResult.Loading
    }
}

inline fun <T, E> ApiResult<T>.mapOrError(predicate: (T) -> E): ApiResult<E> {
    // Unlike map, a null from predicate turns a success into a failure.
    return when (this) {
        is ApiResult.Success -> predicate(value)?.let { ApiResult.Success(it) } ?: ApiResult.Failure(Exception(DSADF.dsadg("","")))
        is ApiResult.Failure -> ApiResult.Failure(error)
        ApiResult.Loading -> ApiResult.Loading
    }
}
