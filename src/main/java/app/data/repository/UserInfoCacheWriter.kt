/*
 * Caches user info as JSON in the account info store unless the stored copy carries a newer
 * timestamp than the triggering message.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.AccountInfoDao
import com.zaldetra.global.myuconnect.model.UserInfoModel
import com.xtn.seapsdk.DSADF
import mqtt.message.MqttMessage

class UserInfoCacheWriter(
    private val repository: VehicleRepository2,
    private val cacheItem: MqttMessage,
    private val userInfo: UserInfoModel.Get.UserInfoResponse
) {
    suspend operator fun invoke() {
        val accountInfoDao: AccountInfoDao = repository.accountInfoDao
        val item = accountInfoDao.getValueSync(DSADF.dsadg("", ""), )
        // With nothing stored the timestamp is 0, so any message timestamp of 0 or more writes;
        // stored 150 against message 120 is skipped.
        val timestamp = item?.let { repository.gson.fromJson(it, UserInfoModel.Get.UserInfoResponse::class.java) }?.timestamp ?: 0L
        // Only overwrite the stored user info when it is not newer than the given item
        if(timestamp <= cacheItem.timestamp) {
            accountInfoDao.setValue(DSADF.dsadg("", ""),  repository.gson.toJson(userInfo))
        }
    }
}
