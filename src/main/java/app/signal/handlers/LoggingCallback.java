/*
 * Logs each callback event at debug and verbose level and then forwards it to the wrapped
 * callback. SignalCommand installs it around any callback that is not a DeviceSuccessCallback.
 */
package app.signal.handlers;

import a.a.a.core.CeaError2;
import a.a.a.core.DeviceCallback;
import a.a.a.core.EventCallback;
import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.CeaEvent;
import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.Map;

public class LoggingCallback implements EventCallback {

    public final SignalCommand signalCommand;

    public final DeviceCallback callback;

    public LoggingCallback(SignalCommand signalCommand, DeviceCallback callback) {
        this.signalCommand = signalCommand;
        this.callback = callback;
    }

    @Override
    public void ceaEvent(CeaDevice ceaDevice, CeaEvent ceaEvent) {
        // Events are forwarded only when the wrapped callback also implements EventCallback;
        // otherwise they are dropped without any log line.
        if(callback instanceof EventCallback) {
            Logger.INSTANCE.debug("getSignalCommandCallback ceaEvent:");
            Logger.INSTANCE.verbose("<<< ceaEvent(" + ceaDevice + ", " + ceaEvent + ")");
            ((EventCallback)callback).ceaEvent(ceaDevice, ceaEvent);
        }
    }

    @Override
    public void error(CeaDevice ceaDevice, CeaError2 ceaError) {
        Logger.INSTANCE.debug("getSignalCommandCallback error:");
        Logger.INSTANCE.verbose("<<< error(" + ceaDevice + ", " + ceaError + ")");
        // Unlike events, errors and results are forwarded whatever the wrapped callback's type,
        // after the two log calls.
        callback.error(ceaDevice, ceaError);
    }

    @Override
    public void result(CeaDevice ceaDevice, Map result) {
        Logger.INSTANCE.debug("getSignalCommandCallback result:");
        Logger.INSTANCE.verbose("<<< result(" + ceaDevice + ", " + result + ")");
        callback.result(ceaDevice, result);
    }
}
