/*
 * Maps a start or stop Action onto the vehicle session. Start runs discovery for the given VINs,
 * using the brand and environment from the user session, and Stop disconnects. Each session result
 * is logged and re-wrapped as Result2<Unit>, which keeps a Failure's error and drops any payload.
 */
package app.auth.flow

import app.common.logging.Logger
import app.vehicle.mapping.toVCBrand
import app.vehicle.mapping.toVCEnvironment
import app.vehicle.result.Result2
import app.core.user.UserSessionManager as UserProvider
import app.vehicle.session.VehicleSession
import com.inetpsa.pims.btconnectivity.commands.Action

class VehicleController(private val vehicleProvider: VehicleSession, private val userProvider: UserProvider) {

    /**
     * vins and isQuasara are used only for Start, and Start needs a non-null vins list.
     */
    suspend fun handleAction(action: Action, vins: List<Pair<String, Boolean>>? = null, isQuasara: Boolean = false): Result2<Unit> {
        Logger.log("vins: $vins")
        return when (action) {
            Action.Start -> startServiceAsync(vins, isQuasara)
            Action.Stop -> stopServiceAsync()
        }
    }

    private suspend fun startServiceAsync(vins: List<Pair<String, Boolean>>?, isQuasara: Boolean): Result2<Unit> {
        Logger.log("vins: $vins")
        Logger.log("isQuasara: $isQuasara")
        // A null list, which is handleAction's default, throws NullPointerException here before
        // discovery starts.
        vins!!
        val brand = toVCBrand(userProvider.brand)
        // If toVCEnvironment returns null, this throws NullPointerException, so discover never
        // runs without an environment.
        val environment = toVCEnvironment(userProvider.environment)!!

        return vehicleProvider.discover(vins, brand, environment, isQuasara).also {
            Logger.log(it.toString())
        }.let {
            when (it) {
                is Result2.Failure -> Result2.Failure<Unit>(it.error)
                is Result2.Success -> Result2.Success(Unit)
                else -> Result2.Results(Unit)
            }
        }
    }

    private suspend fun stopServiceAsync(): Result2<Unit> {
        Logger.trace("")
        return vehicleProvider.disconnect().also {
            Logger.log(it.toString())
        }
            .let {
                when (it) {
                    is Result2.Success -> Result2.Success(Unit)
                    is Result2.Failure -> Result2.Failure<Unit>(it.error)
                    else -> Result2.Results(Unit)
                }
            }
    }
}
