/*
 * Registers for notifications through the remote API with the given session key and wraps the
 * outcome in an ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.NotificationRegistration

class FetchNotificationRegistration(private val repo: VehicleRepository2, private val sessionKey: String){
    suspend operator fun invoke(): ApiResult<NotificationRegistration> = try {
        ApiResult.Success(repo.getRemoteApi().registerNotifications(sessionKey))
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }
}
