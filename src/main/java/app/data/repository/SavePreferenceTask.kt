/*
 * Stores unit preferences both in the repository's current in-memory state and in the local store,
 * under userSync.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.model.UnitPreference

internal class SavePreferenceTask(
  private val repository: VehicleRepository2,
  private val inputPreferences: UnitPreference,
  private val userSync: String
) {
  fun run() {
    // The state is set first, so it changes even if the insert below throws.
    repository.getCurrentState().unitPreference = inputPreferences
    repository.unitPreferencesDao.insert(UnitPreferences(userSync, inputPreferences))
  }
}
