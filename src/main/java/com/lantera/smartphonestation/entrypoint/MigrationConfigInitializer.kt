package com.lantera.smartphonestation.entrypoint

import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.MigrationManager
import com.lantera.smartphonestation.model.MigrationConfig
import com.lantera.smartphonestation.model.MigrationType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Handles the migration strategy for the shared preferences.
 * If no MigrationConfig is provided, this class will do nothing.
 * Also, if the scope is cancelled while waiting for [refreshSupportedVehiclesJob],
 * the cancellation will be rethrown
 * */
internal class MigrationConfigInitializer (
    private val migrationConfig: MigrationConfig?,
    private val station: ASmartphoneStation
){

    suspend fun run(scope: CoroutineScope){
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK","SmartphoneStation: initMigrationConfig started")
        if (migrationConfig != null){
            try {
                /* waiting for refresher to compute list of preference prefixes needing migration */
                station.refreshSupportedVehiclesJob?.join()

                /* get list of preferences prefixes */
                val prefixesToMigrate = station.globalStartupRepository.getSupportedVehiclesPreferencesPrefixes()

                // Both migration types are handled here; a new MigrationType value needs its own
                // branch.
                when (migrationConfig.migrationType){
                    MigrationType.WRITE -> {
                        MigrationManager.doBulkWriteIfNeeded(
                            authority = migrationConfig.authority,
                            version = migrationConfig.version,
                            prefixesToMigrate
                        )
                    }
                    MigrationType.READ -> {
                        MigrationManager.doBulkReadIfNeeded(
                            authority = migrationConfig.authority,
                            version = migrationConfig.version,
                            prefixesToMigrate
                        )
                    }
                }
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK","SmartphoneStation: initMigrationConfig success")
            } catch (error: Throwable){
                // Catching Throwable would also swallow cancellation, so this rethrows when the
                // scope is cancelled and only logs real failures.
                scope.ensureActive()
                SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK","SmartphoneStation: initMigrationConfig failure: ${error.stackTraceToString()}")
            }
        } else {
            // Nothing is migrated in this case and the refresher is not awaited.
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK","SmartphoneStation: no migration needed (MigrationConfig == null)")
        }
    }
}
