/*
 * Receives fuel-level readings and stores each usable one in the dispatcher's counter, where the
 * current-trip callback reads it. Nothing is forwarded to any other callback, and errors are only
 * logged.
 */
package app.signal.handlers;

import a.a.a.core.CeaError2;
import a.a.a.core.DeviceCallback;
import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.Map;

public class FuelLevelCallback implements DeviceCallback {

    public final FuelLevelCommands fuelLevelCommands;

    public FuelLevelCallback(FuelLevelCommands fuelLevelCommands) {
        this.fuelLevelCommands = fuelLevelCommands;
    }

    @Override
    public void error(CeaDevice ceaDevice, CeaError2 ceaError) {
        Logger.INSTANCE.debug(String.format("Error while setting Extra Fuel Level Command %s", Integer.toString(ceaError.getCode())));
    }

    @Override
    public void result(CeaDevice device, Map result) {
        // Results carrying an applicative error code are ignored entirely.
        if (!result.containsKey("ApplicativeErrorCode")) {
            if (result.containsKey("CEA.Engine.FuelLevel")) {

                Integer value = (Integer) result.get("CEA.Engine.FuelLevel");

                // Keep the last non-zero fuel level
                if (value != null && value != 0) {
                    // Example: 35 sets the counter to 35; a later 0 or null leaves 35 in place.
                    FuelLevelCommands.getDispatcher(fuelLevelCommands).setCounter(value);
                }
            }
        }
    }
}
