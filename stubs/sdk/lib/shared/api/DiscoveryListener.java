// Stand-in for the dralelix link SDK's shared API (not served by any registry): hears the units a discoverer finds.
package sdk.lib.shared.api;

public interface DiscoveryListener {
    void onDQUnitDiscovered(String unitSerial, HardwareId hwId);

    void onDiscoveryError(DQError e);
}
