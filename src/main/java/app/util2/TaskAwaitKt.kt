/*
 * Turns a Play services Task into an ApiResult by suspending until it completes. It gives Success
 * with the result, or Failure with any thrown Exception, and the named-task form passes straight
 * through.
 */
package app.util2

import app.data.repository.ApiResult

import com.google.android.gms.tasks.Task

import kotlinx.coroutines.tasks.await

suspend fun <TResult> Task<TResult>.awaitResult(): ApiResult<TResult> {
    return try {
        val data = await()
        ApiResult.Success(data)
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}

/** [awaitResult] in the form that names the task. */
@JvmName("awaitResultOf")
suspend fun <TResult> awaitResult(task: Task<TResult>): ApiResult<TResult> = task.awaitResult()
