// Stand-in for the consent SDK's UI layer (not served by any registry): builds a screen's data from the JSON the SDK stored for it.
package app.consent.ui

import android.content.Context
import app.consent.core.model.BannerData
import app.consent.core.prefs.PreferenceUtils
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import org.json.JSONException
import org.json.JSONObject

class ConfigBuilder(private val screenType: Int, private val context: Context) {

    /**
     * The banner's data, read from the JSON stored under "OT_UI_DATA_<screenType>"; null when the SDK stored
     * none (no consent data was fetched) or it does not parse. [includeIab] also reads the IAB title and text.
     */
    fun getBannerData(includeIab: Boolean): BannerData? {
        val stored = PreferenceUtils.getString(context, "OT_UI_DATA_$screenType") ?: return null
        return try {
            BannerData.fromJson(JSONObject(stored), includeIab)
        } catch (e: JSONException) {
            OTLogger.c("ConfigBuilder", "Banner data for screen $screenType does not parse: ${e.message}")
            null
        }
    }
}
