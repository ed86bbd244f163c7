/*
 * Logging wrapper that SignalCommand uses when the supplied callback is a DeviceSuccessCallback,
 * so its success notification survives the wrapping. Each of error, result and success writes a
 * debug line and a verbose line, then forwards to the wrapped callback with the same arguments.
 */
package app.signal.handlers;

import a.a.a.core.CeaError2;
import a.a.a.core.DeviceSuccessCallback;
import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.Map;

public class LoggingListener implements DeviceSuccessCallback {

    public final SignalCommand signalCommand;

    public final DeviceSuccessCallback successCallback;

    public LoggingListener(SignalCommand signalCommand, DeviceSuccessCallback successCallback) {
        this.signalCommand = signalCommand;
        this.successCallback = successCallback;
    }
    @Override
    public void error(CeaDevice ceaDevice, CeaError2 ceaError) {
        Logger.INSTANCE.debug("getSignalCommandCallback error:");
        Logger.INSTANCE.verbose("<<< error(" + ceaDevice + ", " + ceaError + ")");
        successCallback.error(ceaDevice, ceaError);
    }

    @Override
    public void result(CeaDevice ceaDevice, Map result) {
        Logger.INSTANCE.debug("getSignalCommandCallback result:");
        Logger.INSTANCE.verbose("<<< result(" + ceaDevice + ", " + result + ")");
        successCallback.result(ceaDevice, result);
    }

    @Override
    public void success(CeaDevice ceaDevice) {
        Logger.INSTANCE.debug("getSignalCommandCallback success:");
        Logger.INSTANCE.verbose("<<< success(" + ceaDevice + ")");
        // This forwarding is why success callbacks get this wrapper instead of LoggingCallback,
        // which defines no success method.
        successCallback.success(ceaDevice);
    }
}
