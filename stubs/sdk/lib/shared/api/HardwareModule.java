// Stand-in for the dralelix link SDK's shared API (not served by any registry): a way of reaching units (a radio link); it reports connections and data to its listener.
package sdk.lib.shared.api;

import com.dralelix.sdk.core.DQConnectivityType;

public abstract class HardwareModule {
    protected HardwareModuleListener listener;

    public void setListener(HardwareModuleListener listener) {
        this.listener = listener;
    }

    public abstract int getIdentifier();

    /** The link this module uses, whose switch says whether the app allows it. */
    public abstract DQConnectivityType getSettings();

    /** Whether the phone has this link at all. */
    public abstract boolean isAvailable();

    public abstract boolean connect(DQUnit unit);

    public abstract void disconnect(DQUnit unit);

    public abstract boolean sendData(DQUnit unit, byte[] data);
}
