/*
 * Expands one incoming signal command into the commands to actually send to a device. dispatch
 * picks a handler by command type. Each handler either passes the command through unchanged or,
 * for location signals, swaps it for a privacy read whose callback later queues the original only
 * if privacy is granted. The dispatcher also holds a synchronized integer that the fuel-level
 * callback writes and the current-trip callback reads as the last known fuel level.
 */
package app.signal.handlers;

import app.common.logging.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CommandDispatcher {

    public static final boolean DEBUG = false;

    /**
     * Static, so every dispatcher instance synchronizes on the same monitor even though each has
     * its own counter.
     */
    public static final Object LOCK = new Object();

    public CeaDevice device;
    /**
     * Holds the last non-zero fuel level written by FuelLevelCallback; it starts at 0, and
     * CurrentTripCallback uses that 0 if no reading has arrived yet.
     */
    public Integer counter = 0;

    public CommandDispatcher(CeaDevice device) {
        this.device = device;
    }

    public CeaDevice getDevice() {
        return device;
    }

    public Integer getCounter() {
        synchronized (LOCK){
            return counter;
        }
    }
    public void setCounter(Integer value) {
        synchronized (LOCK){
            counter = value;
        }
    }

    /**
     * GET and GETWITHVALUE share handleGet, and UNSUBSCRIBE falls to handleDefault. A null handler
     * result becomes an empty array, and a new array is returned each time. For example, a GET on
     * the current GPS position returns one privacy GET command rather than the original.
     */
    public SignalCommand[] dispatch(@NonNull SignalCommand command) {
        SignalCommand[] cmds;
        switch (command.getCommand()) {
            case GETWITHVALUE:
            case GET:
                cmds = handleGet(command);
                break;
            case SET:
                cmds = handleSet(command);
                break;
            case SUBSCRIBE:
                cmds = handleSubscribe(command);
                break;
            default:
                cmds = handleDefault(command);
                break;
        }
        List<SignalCommand> commands;
        if(cmds!=null) {
                commands = new LinkedList<>(Arrays.asList(cmds));
        } else {
                commands = new LinkedList<>();
        }
        Logger.INSTANCE.debug("Queue size: " + commands.size());
        return new ArrayList<SignalCommand>(commands).toArray(new SignalCommand[0]);
    }

    /**
     * Every signal name yields the command unchanged in a one-element array. The name must not be
     * null, since switching on a null string throws NullPointerException.
     */
    public final @Nullable
    SignalCommand[] handleDefault(@NonNull SignalCommand command) {
        String s = command.getSignalName();
        switch (s) {
            case "CEA.SmartApps.RestoredCurrentTrip":
                return new SignalCommand[] {
                        command

                };
            default:
                return new SignalCommand[] {
                        command
                };
        }
    }

    public final
    @Nullable
    SignalCommand[] handleGet(@NonNull SignalCommand command) {
        String s = command.getSignalName();

        // Location signals first need the privacy setting of the vehicle
        switch (s) {
            case "CEA.Navigation.GPSCurrent":
            case "CEA.Navigation.GPSETA":
            case "CEA.Navigation.GPSDestination":
            case "navigation.currentCoordinates":
            case "navigation.launchGuidance":
                // A new PrivacyCommands is built per call, and the original command rides inside
                // its callback instead of being returned.
                return new PrivacyCommands(this).createCommands(command);
            default:
                return new SignalCommand[] {
                        command
                };
        }
    }

    public final
    @Nullable
    SignalCommand[] handleSet(@NonNull SignalCommand command) {
        String s = command.getSignalName();

        switch (s) {
            case "CEA.Navigation.GPSCurrent":
            case "CEA.Navigation.GPSETA":
            case "CEA.Navigation.GPSDestination":
            case "navigation.currentCoordinates":
            case "navigation.launchGuidance":
                // Writes to the same location signals are gated by the same privacy read as reads
                // are.
                return new PrivacyCommands(this).createCommands(command);
            default:
                return new SignalCommand[] {
                        command
                };
        }
    }

    public final
    @Nullable
    SignalCommand[] handleSubscribe(@NonNull SignalCommand command) {
        String s = command.getSignalName();

        switch (s) {
            case "CEA.Navigation.GPSCurrent":
            case "CEA.Navigation.GPSETA":
            case "CEA.Navigation.GPSDestination":
            case "navigation.currentCoordinates":
            case "navigation.launchGuidance":
                return new PrivacyCommands(this).createCommands(command);
            // The restored trip name passes through unchanged, like any other non-location
            // subscription.
            case "CEA.SmartApps.RestoredCurrentTrip":
                return new SignalCommand[] {
                        command
                };
            default:
                return new SignalCommand[] {
                        command
                };
        }
    }
}
