// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in discoverers (over Mqtt); it finds no unit here.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

import sdk.lib.shared.api.DiscoveryListener;

public class as extends LinkDiscoverer {
    public as(DiscoveryListener listener) {
        super(listener, 2, DQConnectivityType.Mqtt);
    }
}
