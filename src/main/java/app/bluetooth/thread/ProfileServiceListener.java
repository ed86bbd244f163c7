/*
 * Receives the headset profile proxy requested by the transport, reads the devices currently
 * connected through it and passes them to the discovery callback, or reports an error when the
 * read is refused.
 */
package app.bluetooth.thread;

import app.common.logging.Logger;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import java.util.List;

public class ProfileServiceListener implements BluetoothProfile.ServiceListener {

    private final BluetoothTransport bluetoothTransport;
    private final DiscoverCallback discoverCallback;

    public ProfileServiceListener(BluetoothTransport bluetoothTransport, DiscoverCallback discoverCallback) {
        this.bluetoothTransport = bluetoothTransport;
        this.discoverCallback = discoverCallback;
    }

    /**
     * Reports the devices connected over the headset profile, then closes the proxy.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onServiceConnected(final int profile, final BluetoothProfile proxy) {
        Logger.INSTANCE.debug("profile: " + profile);
        try {
            // The cast relies on the listener being registered for the HEADSET profile, as
            // requestHeadsetProxy does.
            final BluetoothHeadset mBluetoothHeadset = (BluetoothHeadset) proxy;
            final List<BluetoothDevice> bluetoothDevices = mBluetoothHeadset.getConnectedDevices();
            Logger.INSTANCE.debug("devices: " + bluetoothDevices.toString());
            discoverCallback.onResult(bluetoothDevices);
        } catch (final SecurityException e) {
            Logger.INSTANCE.warn(e, "getHeadsetDevicesConnected.Exception");
            discoverCallback.onError();
        } finally {
            // In finally, so the proxy is closed after either outcome and after any other
            // exception as well.
            bluetoothTransport.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
        }

    }

    @Override
    public void onServiceDisconnected(final int profile) {
        Logger.INSTANCE.debug("profile: " + profile);
    }
}
