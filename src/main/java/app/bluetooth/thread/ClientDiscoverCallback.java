/*
 * Turns one headset device list into a client pass on the transport: threads for devices no longer
 * listed are closed first, threads are added for new devices, then all are started; a failed query
 * becomes BT_PROBLEM.
 */
package app.bluetooth.thread;

import app.common.logging.Logger;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public class ClientDiscoverCallback implements DiscoverCallback {

    private final BluetoothTransport bluetoothTransport;

    public ClientDiscoverCallback(final BluetoothTransport bluetoothTransport) {
        this.bluetoothTransport = bluetoothTransport;
    }

    @Override
    public void onResult(final List<BluetoothDevice> devices) {
        Logger.INSTANCE.debug("discoverProcessClientThreads.onResult");
        bluetoothTransport.removeClientsNotConnected(devices);
        bluetoothTransport.prepareClientUUIDHashMap(devices);
        bluetoothTransport.startClientThreads();
    }

    @Override
    public void onError() {
        Logger.INSTANCE.debug("discoverProcessClientThreads.onError");
        bluetoothTransport.sendBTProblemError();
    }

}
