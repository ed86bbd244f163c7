// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in discoverers (over Bluetooth_2_1); it finds no unit here.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

import sdk.lib.shared.api.DiscoveryListener;

public class o extends LinkDiscoverer {
    public o(DiscoveryListener listener) {
        super(listener, 0, DQConnectivityType.Bluetooth_2_1);
    }
}
