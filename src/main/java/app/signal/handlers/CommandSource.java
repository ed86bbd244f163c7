package app.signal.handlers;

/**
 * Expands one incoming command into the signal commands the device runs for it.
 */
public interface CommandSource {
    SignalCommand[] createCommands(SignalCommand command);
}
