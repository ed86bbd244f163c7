// Stand-in for the dralelix link SDK's shared API (not served by any registry): looks for units over one link and reports them to its listener.
package sdk.lib.shared.api;

import com.dralelix.sdk.core.DQConnectivityType;

public abstract class Discoverer {
    protected final DiscoveryListener listener;

    protected Discoverer(DiscoveryListener listener) {
        this.listener = listener;
    }

    public abstract int getIdentifier();

    public abstract DQConnectivityType getDQConnectivityType();

    public abstract void startDiscovering();

    public abstract void stopDiscovering();
}
