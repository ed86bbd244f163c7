/*
 * Describes one request to a device: command type, signal name, payload, optional raw data and a
 * callback. Construction asks CeaApiManager for a virtual API matching the requested signal. When
 * one exists, its final signal and parameters replace the given ones, so getSignalName may differ
 * from the name passed in. The callback is wrapped in a logging layer before it is stored, and
 * equality and hashing use only the signal name.
 */
package app.signal.handlers;

import a.a.a.core.DeviceCallback;
import a.a.a.core.DeviceSuccessCallback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.inetpsa.cd2.careasyapps.devices.CeaDeviceType;
import com.inetpsa.cd2.careasyapps.virtualExecutor.signals.CeaApi;
import com.inetpsa.cd2.careasyapps.virtualExecutor.signals.CeaApiManager;

import org.json.JSONObject;

public class SignalCommand {


    public JSONObject payload = null;
    public String signalName = null;
    public byte[] data = null;

    public commands command;
    public CeaDeviceType deviceType;
    public CeaApiManager apiManager;
    public CeaApi api=null;

    /**
     * Holds the logging wrapper, not the raw callback passed to a constructor, so getCallback
     * returns the wrapper.
     */
    public DeviceCallback callback = null;

    public JSONObject getPayload() {
        return this.payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public String getSignalName() {
        return signalName;
    }

    public void setSignalName(String signalName) {
        this.signalName = signalName;
    }

    public DeviceCallback getCallback() {
        return this.callback;
    }

    public void setCallback(DeviceCallback callback) {
        this.callback = callback;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public commands getCommand() {
        return command;
    }

    public void setCommand(commands command) {
        this.command = command;
    }

    public CeaApi getApi2() {
        return api;
    }

    public SignalCommand(Context context, commands command, String signalName, CeaDeviceType deviceType, JSONObject payload, DeviceCallback callback) {

        this.command = command;
        this.deviceType = deviceType;
        this.callback = wrapCallback(callback);

        this.apiManager = new CeaApiManager(context);
        // The lookup uses the caller's name, payload and device type, and a new CeaApiManager is
        // made for every command.
        this.api = this.apiManager.getApi(signalName, payload, deviceType);

        // A virtual API may replace the requested signal and its parameters
        if (this.api != null) {
            this.signalName = this.api.getFinalSignal();
            this.payload = this.api.getFinalParams();
        }
        else {
            this.signalName = signalName;
            this.payload = payload;
        }
    }

    /**
     * Same as the six-argument constructor, then attaches raw data, which the API lookup never
     * sees.
     */
    public SignalCommand(Context context, commands command, String signalName, CeaDeviceType deviceType, JSONObject json, byte[] data, DeviceCallback callback) {

        this(context, command, signalName, deviceType, json, callback);
        this.data = data;
    }

    @NonNull
    public final DeviceCallback wrapCallback(DeviceCallback callback) {
        // Success callbacks get LoggingListener so success() still reaches them; every other
        // callback gets LoggingCallback.
        if (callback instanceof DeviceSuccessCallback) {
            return new LoggingListener(this,(DeviceSuccessCallback)callback);
        }
        return new LoggingCallback(this, callback);
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out data, device type and callback.
        return "SignalCommand{" +
                "command=" + command +
                ", jsonPayload=" + payload +
                ", signalName='" + signalName + '\'' +
                '}';
    }

    /**
     * Command type and payload are ignored, so a GET and a SUBSCRIBE on the same signal are equal.
     * A command whose signal name is null equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (getClass() != object.getClass()) {
            return false;
        }

        SignalCommand other = (SignalCommand) object;

        if (other.getSignalName() == null) {
            return false;
        }

        if (signalName != null) {
            return signalName.equals(other.getSignalName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = signalName.hashCode();

        return hash;

    }

    /**
     * dispatch treats GETWITHVALUE like GET and sends UNSUBSCRIBE down the default path.
     */
    public enum commands {
        GET,
        SET,
        SUBSCRIBE,
        UNSUBSCRIBE,
        GETWITHVALUE
    }
}
