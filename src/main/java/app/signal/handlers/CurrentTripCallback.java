/*
 * Wraps a caller's callback for the current-trip subscription and rewrites each result before
 * passing it on. A missing or zero fuel level inside the trip is replaced with the dispatcher's
 * stored last value, and the trip is moved under the restored-trip key. Errors pass through
 * untouched.
 */
package app.signal.handlers;

import a.a.a.core.CeaError2;
import a.a.a.core.DeviceCallback;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.Map;

public class CurrentTripCallback implements DeviceCallback {

    public final FuelLevelCommands fuelLevelCommands;

    public final DeviceCallback callback;

    public CurrentTripCallback(FuelLevelCommands fuelLevelCommands, DeviceCallback callback) {
        this.fuelLevelCommands = fuelLevelCommands;
        this.callback = callback;
    }

    @Override
    public void error(CeaDevice ceaDevice, CeaError2 ceaError) {
        callback.error(ceaDevice, ceaError);
    }

    @Override
    public void result(CeaDevice device, Map result) {

        if (result.containsKey("CEA.SmartApps.CurrentTrip")) {

            Map trip = (Map) result.get("CEA.SmartApps.CurrentTrip");

            if (trip.containsKey("CEA.VehicleData.Maintenance.FuelLevel")) {

                Integer value = (Integer) trip.get("CEA.VehicleData.Maintenance.FuelLevel");

                // Fill a missing fuel level with the last known one
                if (value == null || value == 0) {
                    // Example: a trip fuel level of 0 with a counter of 42 gives 42; if no fuel
                    // reading has arrived, the counter is still 0.
                    trip.put("CEA.VehicleData.Maintenance.FuelLevel", FuelLevelCommands.getDispatcher(fuelLevelCommands).getCounter());
                }
            }

            // Put comes before remove, so the map the caller receives carries the trip only under
            // the restored-trip key; this needs a mutable result map.
            result.put("CEA.SmartApps.RestoredCurrentTrip", trip);
            result.remove("CEA.SmartApps.CurrentTrip");
        }
        callback.result(device, result);
    }
}
