/*
 * Receives the result of the fuel-level unsubscription and only logs whether it succeeded or
 * failed, with the error code on failure; nothing is forwarded.
 */
package app.signal.handlers;

import a.a.a.core.CeaError2;
import a.a.a.core.DeviceCallback;
import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.Map;

public class UnsubscribeCallback implements DeviceCallback {

    public final UnsubscribeCommands unsubscribeCommands;

    public UnsubscribeCallback(UnsubscribeCommands unsubscribeCommands) {
        this.unsubscribeCommands = unsubscribeCommands;
    }

    @Override
    public void error(CeaDevice ceaDevice, CeaError2 ceaError) {
        Logger.INSTANCE.debug(String.format("UnSubscription to Extra Fuel Level KO %s", Integer.toString(ceaError.getCode())));
    }


    @Override
    public void result(CeaDevice device, Map result) {
        Logger.INSTANCE.debug("UnSubscription to Extra Fuel Level OK");
    }

}
