// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in hardware modules (over Bluetooth_LE); it reaches no unit here.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

public class cj extends LinkHardwareModule {
    public cj() {
        super(1, DQConnectivityType.Bluetooth_LE);
    }
}
