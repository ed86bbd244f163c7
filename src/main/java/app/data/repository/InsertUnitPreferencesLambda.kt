/*
 * Pairs the token with the resource's data in a UnitPreferences row and inserts it through the
 * repository's unit preferences DAO when invoked.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import com.zaldetra.global.myuconnect.model.UnitPreference

/** Stores the given unit preferences in the database */
private class InsertUnitPreferencesLambda(
    val repository: VehicleRepository,
    val token: String,
    val resource: Resource<UnitPreference>
) {
    suspend operator fun invoke() {
        repository.unitPreferencesDao.insert(UnitPreferences(token, resource.data))
    }
}
