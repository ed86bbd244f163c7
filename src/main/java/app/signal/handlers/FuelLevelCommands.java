/*
 * Builds the three commands that track fuel level alongside a current-trip subscription. A
 * periodic fuel-level subscription and an immediate fuel-level read both feed one
 * FuelLevelCallback that updates the dispatcher's counter. A current-trip subscription has a
 * callback that fills gaps from that counter before reaching the caller. The two fuel commands
 * come first in the array, and the caller's callback is reached only through the trip
 * subscription.
 */
package app.signal.handlers;

import a.a.a.core.DeviceCallback;
import app.common.logging.Logger;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class FuelLevelCommands implements CommandSource {

    public final CommandDispatcher dispatcher;

    /**
     * Static accessor the callbacks use to reach the shared counter.
     */
    public static CommandDispatcher getDispatcher(FuelLevelCommands fuelLevelCommands) {
        return fuelLevelCommands.dispatcher;
    }

    public FuelLevelCommands(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public SignalCommand[] createCommands(SignalCommand command) {
        DeviceCallback deviceCallback = command.getCallback();
        JSONObject payload = new JSONObject();

        try {
            // If this fails, the error is logged and the subscription still goes out with the
            // payload as it stands.
            payload.put("period", 60);
        } catch (Exception e) {
            Logger.INSTANCE.error(e, "Error while setting Extra Fuel Level Subscription");
        }

        // One callback instance is shared by the subscription and the read, so both update the
        // same counter.
        DeviceCallback fuelLevelCallback = createFuelLevelCallback();

        return new SignalCommand[]{

                new SignalCommand(
                        dispatcher.getDevice().getAppContext(),
                        SignalCommand.commands.SUBSCRIBE,
                        "CEA.Engine.FuelLevel",
                        dispatcher.getDevice().getCeaConnection().getDeviceType(),
                        payload,
                        null,
                        fuelLevelCallback),
                new SignalCommand(
                        dispatcher.getDevice().getAppContext(),
                        SignalCommand.commands.GET,
                        "CEA.Engine.FuelLevel",
                        dispatcher.getDevice().getCeaConnection().getDeviceType(),
                        null,
                        fuelLevelCallback),


                new SignalCommand(
                        dispatcher.getDevice().getAppContext(),
                        SignalCommand.commands.SUBSCRIBE,
                        "CEA.SmartApps.CurrentTrip",
                        dispatcher.getDevice().getCeaConnection().getDeviceType(),
                        null,
                        new CurrentTripCallback(this, deviceCallback))
        };
    }

    @NonNull
    public final DeviceCallback createFuelLevelCallback() {
        return new FuelLevelCallback(this);
    }
}
