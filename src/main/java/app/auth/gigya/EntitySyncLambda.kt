/*
 * Sends a user-level entity sync request that at present can carry only a KiriPhev entry. invoke
 * builds a list of DataSync items. When the list is non-empty, it wraps the list in
 * EntitySyncInput and passes it to the settings object's syncUserEntities, with the companion
 * functions as callbacks that only log the outcome.
 */
package app.auth.gigya

import app.data.repository.VehicleRepository2
import app.util.AppLog
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.entitysync.DataSync
import com.zaldetra.global.myuconnect.model.entitysync.EntitySyncInput
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the entity sync payload (KiriPhev if eligible) and passes it to the
 * user level entity sync call.
 */
class EntitySyncLambda(
    private val manager: FcaMqttManager,
    private val vehicles: List<VehicleResponse>,
    private val repository: VehicleRepository2,
    private val entityKey: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val list = ArrayList<DataSync>()
        // The KiriPhev entry is added only when the remote-config boolean (key from DSADF.dsadg)
        // is true and hasKiriVehicle finds a match among the vehicles; otherwise the list stays
        // empty.
        if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) && manager.hasKiriVehicle(vehicles)) {
            val bean = repository.loadKiriPhevDataBean()
            // If the stored bean lookup yields null, the fixed fallback value is sent as
            // entityLastUpdatedAt.
            val timestamp = bean?.timestamp ?: 1546300800000
            list.add(
                DataSync(
                    entityName = MqttChannelType.KIRIPHEV.entityName,
                    entityLastUpdatedAt = timestamp
                )
            )
        }
        // An empty list sends no request, so invoke does nothing unless the KiriPhev branch ran.
        if (list.size > 0) {
            val input = EntitySyncInput(
                data = list,
            )

            manager.getSettings().syncUserEntities(
                    entityKey2 = entityKey,
                    input = input,
                    listener = { onEntitySyncSuccess(scope, it) },
                    errorListener = { onEntitySyncError(scope, it) },
                )
        }

    }

    /**
     * Both callbacks use the scope's runtime class name as the log prefix and do nothing beyond
     * appending to AppLog.
     */
    companion object {
        fun onEntitySyncSuccess(scope: CoroutineScope, e: ApiException) {
            AppLog.appendLog("${scope.javaClass.simpleName} ENTITY SYNC USER LEVEL OK : ${e}")
        }

        fun onEntitySyncError(scope: CoroutineScope, e: VolleyError) {
            AppLog.appendLog("${scope.javaClass.simpleName} ENTITY SYNC USER LEVEL ERROR : ${e}")
        }
    }
}
