/*
 * Wraps the user info cache writer in a Room transaction on the repository's database.
 */
package app.data.repository

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.zaldetra.global.myuconnect.model.UserInfoModel
import mqtt.message.MqttMessage

class UserInfoCacheTransaction(
    private val repository: VehicleRepository2,
    private val cacheItem: MqttMessage,
    private val userInfo: UserInfoModel.Get.UserInfoResponse
) {
    suspend operator fun invoke() {
        val db: RoomDatabase = repository.database
        // The writer's read, timestamp check and write then commit together, or roll back if the
        // writer throws.
        db.withTransaction {
            val cacheWriter = UserInfoCacheWriter(repository, cacheItem, userInfo)
            cacheWriter.invoke()
        }
    }
}
