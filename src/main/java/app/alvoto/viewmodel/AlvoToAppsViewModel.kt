/*
 * Loads a list of trail apps and exposes it, with a loading flag, as LiveData, and opens a chosen
 * app or its store page. loadApps marks loading, then in viewModelScope takes the session's cached
 * JSON or else the CMS JSON with a bundled raw fallback, parses it for the current vehicle's make
 * and publishes the list. The loading flag is cleared whether parsing succeeds or fails.
 */
package app.alvoto.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.CmsJsonCache
import app.util.AlvoToLoader
import app.util2.VehicleMapUtils
import app.util2.launchAppOrStore as openAppOrStore
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.alvoto.AlvoToApp
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class AlvoToAppsViewModel(repository: VehicleRepository2 = FcaApplication.service
) : ViewModelBase(repository) {

    private val loading : MutableLiveData<Boolean> = MutableLiveData()
    val loadingState: LiveData<Boolean> = loading

    private var appsData : MutableLiveData<List<AlvoToApp>> = MutableLiveData(null)
    val apps: LiveData<List<AlvoToApp>> = appsData

    /**
     * Evaluated once, when the view model is built, from the vehicle details present then; later
     * vehicle updates do not change it.
     */
    val alvoTo2Supported = VehicleMapUtils.hasAnyService(vehicleDetailsLiveData.value, VehicleServiceType.JTRAILS2)

    fun isAlvoTo2Supported(): Boolean = alvoTo2Supported

    /**
     * Loads the jeep trails apps (cached, or else from the bundled resource) and notifies LiveData observers
     */
    fun loadApps(context: Context, appsKey: String = DSADF.dsadg("","")) {
        loading.postValue(true)
        viewModelScope.launch {
            try {
                val cached = userSession.cachedAlvoToApps
                // The session cache wins; the CMS loader, with R.raw.jeep_trails_apps as its
                // bundled fallback, is called only when the cache is null.
                val json = cached ?: CmsJsonCache.loadRemoteJson(
                    context,
                    JsonObject::class.java,
                    DSADF.dsadg("",""),
                    R.raw.jeep_trails_apps,
                    DSADF.dsadg("","")
                )
                // Null when vehicle details are not loaded yet; passed to the parser as is.
                val make = vehicleDetailsLiveData.value?.vehicle?.make
                val list =  AlvoToLoader.parseAlvoTo(json, make, appsKey)
                appsData.value = list
            } catch (e: Exception) {
                // On failure apps keeps its previous value, initially null, so observers get no
                // new list.
                AppLog.logException(e)
            }
            // Runs after the try/catch, so the flag is reset on success and after any caught
            // Exception.
            loading.postValue(false)
        }
    }

    fun openApp(context: Context, app: AlvoToApp) {
        // Entries without an app link or Android app id are ignored.
        app.appLink?.androidAppId?.let {
            context.openAppOrStore(it)
        }
    }
}
