// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in hardware modules (over Bluetooth_2_1); it reaches no unit here.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

public class cp extends LinkHardwareModule {
    public cp() {
        super(0, DQConnectivityType.Bluetooth_2_1);
    }
}
