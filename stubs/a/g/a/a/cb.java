// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in hardware modules (over Mqtt); it reaches no unit here.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

public class cb extends LinkHardwareModule {
    public cb() {
        super(3, DQConnectivityType.Mqtt);
    }
}
