package app.data.repository

import app.util.AppLog
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexResponse
import com.xtn.seapsdk.DSADF

/**
 * Loads pre-delivery content for the locale stored in the preferences.
 *
 * Returns [ApiResult.Failure] without an exception when preferences are unavailable.
 */
class ZaltaVexLoader(private val repository: VehicleRepository2) {
    suspend operator fun invoke(): ApiResult<ZaltaVexResponse> {
        return try {
            val prefs = repository.preferencesDao.getAllPreferencesSync()
            if (prefs == null) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                return ApiResult.Failure()
            }
            ApiResult.Success(repository.remoteApi.getZaltaVexInfo(prefs.country, prefs.language))
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }
}
