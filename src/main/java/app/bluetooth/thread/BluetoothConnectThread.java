package app.bluetooth.thread;

import android.bluetooth.BluetoothAdapter;

import java.util.UUID;

/**
 * A thread that opens one RFCOMM link (as server or client) for a service name and UUID, and
 * hands the connected socket to its listener.
 */
public abstract class BluetoothConnectThread extends Thread {
    public UUID serviceUuid;
    public String deviceName;

    /** Prepares the socket on [adapter]; the thread is started only when this returns true. */
    public abstract boolean checkAdapter(BluetoothAdapter adapter);

    /** Closes the socket and stops the thread. */
    public abstract void closeSocket();

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
