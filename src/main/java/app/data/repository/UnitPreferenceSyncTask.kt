/*
 * Loads a user's unit preferences from the local store, or from the remote API when no stored
 * values exist. The result is set on the repository's current state and passed to the optional
 * callback. A remote result arrives later through the fetch callback, which also caches successful
 * results locally.
 */
package app.data.repository

import app.cache.crypto.setUnitPreference
import com.zaldetra.global.myuconnect.application.FcaApplication

import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.model.UnitPreference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class UnitPreferenceSyncTask(
  private val repository: VehicleRepository2,
  private val userSync: String,
  private val callback: ((Resource<UnitPreferences>) -> Unit)?
) {
  fun run() {
    val localPrefs = repository.unitPreferencesDao.getByUserSync(userSync)

    // A stored row whose values are null or empty counts as missing.
    if (localPrefs != null && !localPrefs.values.isNullOrEmpty()) {
      val unitPreference = UnitPreference(localPrefs.key, localPrefs.values, localPrefs.default)
      callback?.invoke(Resource.success(UnitPreferences(userSync, unitPreference)))
      repository.getCurrentState().unitPreference = unitPreference
      setUnitPreference(FcaApplication.getAppContext(), unitPreference)
    } else {
      repository.remoteApi.fetchUnitPreference(userSync) { resource ->
        handleLoadedPreference(repository, callback, userSync, resource)
      }
    }
  }

  companion object {
    private fun handleLoadedPreference(
      repository: VehicleRepository2,
      callback: ((Resource<UnitPreferences>) -> Unit)?,
      userSync: String,
      resource: Resource<UnitPreference>
    ) {
      if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
        // The insert runs in GlobalScope on the repository dispatcher and is not awaited, so it
        // may finish after the callback below.
        GlobalScope.launch(repository.dispatcher) {
          repository.unitPreferencesDao.insert(
            UnitPreferences(
              userSync,
              UnitPreference(
                resource.data.key,
                resource.data.values,
                resource.data.default
              )
            )
          )
        }
      }
      // This also runs on failure, where resource.data is null and the current preference is
      // cleared.
      repository.getCurrentState().unitPreference = resource.data
      resource.data?.let { setUnitPreference(FcaApplication.getAppContext(), it) }

      // The callback always gets Resource.success, even after a failed fetch, and in that case the
      // wrapped UnitPreference has null fields.
      callback?.invoke(
        Resource.success(
          UnitPreferences(
            userSync,
            UnitPreference(resource.data?.key, resource.data?.values, resource.data?.default)
          )
        )
      )
    }
  }
}
