// Stand-in for the dralelix link SDK (not served by any registry): what the SDK's built-in discoverers share. No unit is reachable here: a discovery runs until stopped and finds nothing.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

import sdk.lib.shared.api.Discoverer;
import sdk.lib.shared.api.DiscoveryListener;

abstract class LinkDiscoverer extends Discoverer {
    private final int identifier;
    private final DQConnectivityType type;
    private volatile boolean discovering;

    LinkDiscoverer(DiscoveryListener listener, int identifier, DQConnectivityType type) {
        super(listener);
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public int getIdentifier() {
        return identifier;
    }

    @Override
    public DQConnectivityType getDQConnectivityType() {
        return type;
    }

    @Override
    public void startDiscovering() {
        discovering = true;
    }

    @Override
    public void stopDiscovering() {
        discovering = false;
    }
}
