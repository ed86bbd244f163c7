package app.data.repository

import com.zaldetra.global.myuconnect.model.RecallList
import kotlinx.coroutines.CoroutineScope

/**
 * Stores a fetched recall list: [VehicleRepository2.InsertRecallCoroutine] under the name and the
 * argument order the recall result observer launches it with.
 */
class RecallSaver(
    private val result: Resource<RecallList>,
    private val repository: VehicleRepository2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        VehicleRepository2.InsertRecallCoroutine(repository, result).invoke(scope)
}
