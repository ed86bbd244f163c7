/*
 * Runs only when the stub asset directory lists at least one file; otherwise it returns without
 * doing anything. In stub mode it reads a decrypted user profile from an asset whose name is an
 * MD5 hash. It stores the user id in the cache and the session and sends it to the paired watch.
 * It then parses the profile and inserts dynamic ranges into the database, keyed to the last sync
 * time. Next it starts loading vehicle data into a fresh live data. On the main thread it waits
 * for that live data's first value before refreshing vehicles, posting MQTT channels, marking
 * vehicles as loaded and stopping the progress indicator.
 */
package app.ui.base2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.auth.gigya.GigyaAuthManager
import app.cache.crypto.getStubList
import app.cache.crypto.md5Hex
import app.cache.crypto.readAssetDecrypted
import app.data.repository.ApiResult
import app.data.repository.Resource
import app.data.repository.VehicleRepository
import app.util.AppLog
import app.util.NetworkHelper
import app.util2.awaitResult
import app.util2.insertDynamicRanges
import app.util2.postMqttChannels
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun wearSyncCoroutine(homeActivity: HomeActivity, reloadOnboarding: Boolean) {
    val stubFiles = homeActivity.resources.getAssets().list(DSADF.dsadg("", ""))
    if (stubFiles != null && stubFiles.isNotEmpty()) {
        homeActivity.getSharedState().setStubMode(true)

        val desiredFile = md5Hex(DSADF.dsadg("", ""))

        val json = readAssetDecrypted(homeActivity, "stub/$desiredFile")

        val userProfileResponse = NetworkHelper.parseJsonToMap(json)
        // The cast throws if the key is missing or its value is not a String.
        val seapUserId = userProfileResponse[DSADF.dsadg("", "")] as String
        FcaApplication.cache.seapUserId = seapUserId
        // The non-null assertion throws if the session live data has no value yet.
        FcaApplication.getAppRepository().userSessionLiveData.value!!.seapUserId = seapUserId
        // Send the user id to the paired watch
        val wearSeapUserRequest = PutDataRequest.create(DSADF.dsadg("", ""))
        wearSeapUserRequest.setData(seapUserId.toByteArray(Charsets.UTF_8))
        wearSeapUserRequest.setUrgent()
        val wearPutResult = awaitResult(
            Wearable.getDataClient(FcaApplication.getApplication()).putDataItem(wearSeapUserRequest)
        )
        // A failed put is neither logged nor retried, and the sync carries on either way.
        if (wearPutResult is ApiResult.Success) {
            AppLog.appendLog("WEAR: ${wearPutResult.data.uri}")
        }

        val userProfile = GigyaAuthManager(
            null, null, homeActivity, FcaApplication.getAppRepository().preferencesDao,
            FcaApplication.getAppRepository().unitPreferencesDao
        )
        userProfile.parseUserProfile(userProfileResponse)

        val stubList = getStubList()
        val databaseSafeTime = homeActivity.getSharedState().getLastSyncTime()

        val db = AppDatabase.getInstance(FcaApplication.getApplication())
        insertDynamicRanges(stubList, databaseSafeTime, db)

        // Load the vehicle data into the live data
        val seapVehiclesLiveData = MutableLiveData<Resource<Boolean>>()
        // The false flag and the two null arguments are passed through as they stand. Completion
        // is signalled only through the live data.
        VehicleRepository.loadVehicleData(
            FcaApplication.getAppRepository().getDiscoveryVehiclesDao(),
            seapVehiclesLiveData,
            FcaApplication.getAppRepository().getVehicleDao(),
            FcaApplication.getAppRepository().getVehicleDataDao(),
            false,
            null,
            null
        )

        // Switch to main thread
        withContext(Dispatchers.Main.immediate) {

            // This suspends until the live data emits once. The emitted resource is ignored, so an
            // error result releases the wait just as a success does.
            seapVehiclesLiveData.asFlow().first()

            // The forced refresh follows the reloadOnboarding argument.
            homeActivity.refreshVehicles(forceRefresh = reloadOnboarding)

            postMqttChannels(getStubList())

            homeActivity.appComponent.setVehiclesLoaded(true)

            homeActivity.stopProgress()
        }
    }
}
