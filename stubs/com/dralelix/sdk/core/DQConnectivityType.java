// Stand-in for the dralelix link SDK (not served by any registry): the links objects are discovered over, each switched on or off by the app.
package com.dralelix.sdk.core;

public enum DQConnectivityType {
    Bluetooth_2_1,
    Bluetooth_LE,
    Mqtt;

    /** Whether discoverers of this link run; all are on until the app switches one off. */
    public boolean isEnabled = true;
}
