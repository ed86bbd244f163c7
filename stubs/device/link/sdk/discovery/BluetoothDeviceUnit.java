// Stand-in for the dralelix link SDK (not served by any registry): a unit found over classic Bluetooth, known by the device's address.
package device.link.sdk.discovery;

import android.bluetooth.BluetoothDevice;

import sdk.lib.shared.api.HardwareId;

public class BluetoothDeviceUnit extends HardwareId {
    public final BluetoothDevice device;

    public BluetoothDeviceUnit(BluetoothDevice device) {
        super(device.getAddress());
        this.device = device;
    }
}
