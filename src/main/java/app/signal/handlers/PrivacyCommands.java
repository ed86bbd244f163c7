/*
 * Replaces a location command with a single read of the vehicle's privacy configuration. The
 * original command is carried inside a PrivacyCallback so it can be sent later. hasPrivacyFlag
 * decides from that read's result whether the original may go ahead. The static accessors let the
 * callback reach the flag test and the dispatcher's device.
 */
package app.signal.handlers;

import a.a.a.core.DeviceCallback;
import app.common.logging.Logger;

import androidx.annotation.NonNull;

import java.util.Map;

public class PrivacyCommands implements CommandSource {

    public final CommandDispatcher dispatcher;

    public static boolean isPrivacyOn(PrivacyCommands privacyCommands, Map result) {
        return privacyCommands.hasPrivacyFlag(result);
    }

    public static CommandDispatcher getDispatcher(PrivacyCommands privacyCommands) {
        return privacyCommands.dispatcher;
    }

    public PrivacyCommands(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public SignalCommand[] createCommands(@NonNull SignalCommand command) {

        // The returned array never contains the incoming command itself.
        return new SignalCommand[]{
                // Get value signal command for Privacy
                new SignalCommand(
                        dispatcher.getDevice().getAppContext(),
                        SignalCommand.commands.GET,
                        "CEA.Configuration.Privacy",
                        dispatcher.getDevice().getCeaConnection().getDeviceType(),
                        null,
                        createCallback(command)),
        };
    }

    @NonNull
    public final DeviceCallback createCallback(@NonNull SignalCommand command) {
        return new PrivacyCallback(this, command);
    }

    // True when the reported privacy value is 2
    public final boolean hasPrivacyFlag(Map result) {
        // A result with an applicative error code, or without the privacy key, counts as not
        // granted. Example: 2 returns true, while 1 or null returns false. A non-Integer value
        // throws ClassCastException, which is logged and also gives false.
        if (!result.containsKey("ApplicativeErrorCode")) {
            if (result.containsKey("CEA.Configuration.Privacy")) {
                try {
                    Integer value = (Integer) result.get("CEA.Configuration.Privacy");

                    if (value != null && value == 2) {
                        return true;
                    }
                } catch (Exception e) {
                    Logger.INSTANCE.error(e, "Handled Error while getting privacy value: ");
                }
            }
        }
        return false;
    }


}
