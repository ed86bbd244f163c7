/*
 * Completes the privacy check started by PrivacyCommands. When the privacy read returns the
 * granted value, the held command is handed to the device through
 * addCommandFromVirtualSignalManager. Otherwise, or on error, the held command's own callback
 * receives an error and the command is never sent.
 */
package app.signal.handlers;

import a.a.a.core.CeaError2;
import a.a.a.core.DeviceCallback;
import app.sdk.cea.core.error.ErrorCatalog;
import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.Map;

public class PrivacyCallback implements DeviceCallback {

    public final PrivacyCommands privacyCommands;

    public final SignalCommand signalCommand;

    public PrivacyCallback(PrivacyCommands privacyCommands, SignalCommand signalCommand) {
        this.privacyCommands = privacyCommands;
        this.signalCommand = signalCommand;
    }

    @Override
    public void error(CeaDevice ceaDevice, CeaError2 ceaError) {
        Logger.INSTANCE.debug("Error while getting Extra Privacy Data " + ceaError.getCode());
        // A failed privacy read is reported to the original caller as is.
        signalCommand.getCallback().error(ceaDevice, ceaError);
    }

    @Override
    public void result(CeaDevice device, Map result) {
        Logger.INSTANCE.debug("Extra Privacy Data Received ");

        if (PrivacyCommands.isPrivacyOn(privacyCommands, result)) {
            PrivacyCommands.getDispatcher(privacyCommands).getDevice().addCommandFromVirtualSignalManager(signalCommand);
        } else {
            // Denied or unreadable privacy data is reported as a privacy-not-granted error.
            CeaError2 error = new CeaError2(ErrorCatalog.CertificateErrors.PRIVACY_NOT_GRANTED);
            signalCommand.getCallback().error(device, error);
        }
    }
}
