/*
 * Saves a resource's recall list through the repository's recall DAO.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.RecallList

class InsertRecallCoroutine(
    private val repository: VehicleRepository2,
    private val resource: Resource<RecallList>
) {
    suspend operator fun invoke() {
        // When the resource holds null data, the insert is skipped.
        resource.data?.let { repository.recallDao.insert(it) }
    }
}
