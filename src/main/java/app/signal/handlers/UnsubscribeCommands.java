/*
 * Builds the two unsubscriptions that undo the fuel-level and current-trip subscriptions made by
 * FuelLevelCommands. The fuel-level one reports only to an internal logging callback, so the
 * caller's callback hears only about the current-trip unsubscription.
 */
package app.signal.handlers;

public class UnsubscribeCommands implements CommandSource {

    public final CommandDispatcher dispatcher;

    public UnsubscribeCommands(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public SignalCommand[] createCommands(SignalCommand command) {

        // Fuel level is dropped first, and the incoming command supplies only its callback.
        return new SignalCommand[]{
                new SignalCommand(
                        dispatcher.getDevice().getAppContext(),
                        SignalCommand.commands.UNSUBSCRIBE,
                        "CEA.Engine.FuelLevel",
                        dispatcher.getDevice().getCeaConnection().getDeviceType(),
                        null,
                        new UnsubscribeCallback(this)),
                new SignalCommand(
                        dispatcher.getDevice().getAppContext(),
                        SignalCommand.commands.UNSUBSCRIBE,
                        "CEA.SmartApps.CurrentTrip",
                        dispatcher.getDevice().getCeaConnection().getDeviceType(),
                        null,
                        command.getCallback()),
        };
    }

}
