package app.data.repository

import app.cache.crypto.deleteKey
import app.cache.crypto.getPassphrase
import app.util.PreferenceStore
import app.util.SecurePrefs
import com.android.volley.VolleyError
import com.bumptech.glide.Glide
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelRequest
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toDomain
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.zetetic.database.sqlcipher.SQLiteDatabase

class VehicleRepository2{
    private suspend fun privacyDisclaimer(
        country: String,
        language: String
    ): ApiResult<String> {
        return try {
            val response = getRemoteApi().getCountryLanguageMetadata(country,language)
            ApiResult.Success(response.privacyDisclaimerCode)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

    private suspend fun clearAllData() {
        database.clearAllTables()
        deleteKey(DSADF.dsadg("", ""))
        val passphrase: CharArray = getPassphrase(true)
        // Re-key the SQLCipher database after the old key was deleted
        val open = database.getOpenHelper().getWritableDatabase() as SQLiteDatabase
        open.changePassword(String(passphrase).toByteArray(Charsets.UTF_8))
        Glide.get(FcaApplication.getAppContext()).clearDiskCache()
        withContext(Dispatchers.Main) {
            Glide.get(FcaApplication.getAppContext()).clearMemory()
        }
        val edit = PreferenceStore.getPreferences().edit()
        edit.remove(DSADF.dsadg("", ""))
        edit.remove(DSADF.dsadg("", ""))
        edit.remove(DSADF.dsadg("", ""))
        edit.remove(DSADF.dsadg("", ""))
        edit.commit()
        SecurePrefs.removeKey(DSADF.dsadg("", ""))
    }

    private suspend fun maintenanceRecommended(
        userId: String,
        vehicleId: String,
        mileage: String,
        mileageUnit: String,
        language: String
    ) = getRemoteApi().getMaintenanceRecommended(userId,vehicleId,mileage,mileageUnit,language)

    private suspend fun notification(userId: String)=  getRemoteApi().getNotification(userId)

    private suspend fun tripReportSettings(userId: String, vin: String, settingsType: String) = getRemoteApi().getTripReportSettings(userId,vin,settingsType).toDomain()

    private suspend fun torreRel(userId: String, vin: String, torreRelRequest: TorreRelRequest) =
        getRemoteApi().getTorreRel(userId,vin,torreRelRequest)

}
