// Stand-in for the dralelix link SDK's shared API (not served by any registry): reads a kind of unit: turns its bytes into properties and values for its listener.
package sdk.lib.shared.api;

public abstract class DriverModule {
    protected DriverModuleListener listener;

    public void setListener(DriverModuleListener listener) {
        this.listener = listener;
    }

    public abstract int getIdentifier();

    public abstract void registerUnit(DQUnit unit);

    public abstract void onUnitConnected(DQUnit unit);

    public abstract void onUnitDisconnected(DQUnit unit);

    public abstract void parseData(DQUnit unit, byte[] data);
}
