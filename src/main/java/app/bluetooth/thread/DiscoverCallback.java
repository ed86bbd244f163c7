package app.bluetooth.thread;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/** Answer of a query for the devices connected over the headset profile. */
public interface DiscoverCallback {

    void onResult(List<BluetoothDevice> devices);

    void onError();
}
