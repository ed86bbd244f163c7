/*
 * Callback that feeds a recall Resource into a suspended coroutine: success starts a background
 * save and resumes, error resumes with the error, loading is ignored.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.RecallList
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecallResultObserver(
    private val continuation: CancellableContinuation<Resource<RecallList>>,
    private val repository: VehicleRepository2,
) : (Resource<RecallList>) -> Unit {
    override fun invoke(result: Resource<RecallList>) = handleResult(result)

    fun handleResult(result: Resource<RecallList>) {
        when (result.status) {
            Resource.Status.SUCCESS -> {
                // The save runs in its own scope on the IO dispatcher, so resuming does not wait
                // for it.
                CoroutineScope(repository.ioDispatcher).launch(block = RecallSaver(result, repository))
                continuation.resume(result)
            }
            Resource.Status.ERROR -> continuation.resume(result)
            Resource.Status.LOADING -> Unit
        }
    }
}
