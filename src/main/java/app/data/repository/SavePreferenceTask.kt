package app.data.repository

import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.model.UnitPreference

internal class SavePreferenceTask(
  private val repository: VehicleRepository,
  private val inputPreferences: UnitPreference,
  private val userSync: String
) {
  fun run() {
    repository.state.updatePreference(inputPreferences)
    repository.unitPreferencesDao.insert(UnitPreferences(userSync, inputPreferences))
  }
}
