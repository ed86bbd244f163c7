// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in discoverers (over Bluetooth_LE); it finds no unit here.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

import sdk.lib.shared.api.DiscoveryListener;

public class y extends LinkDiscoverer {
    public y(DiscoveryListener listener) {
        super(listener, 3, DQConnectivityType.Bluetooth_LE);
    }
}
