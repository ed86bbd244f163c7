// Stand-in for the dralelix link SDK's shared API (not served by any registry): asks the SDK's server for an object's description. No server is reachable here: the request fails through the listener.
package sdk.lib.shared.api;

public class ConfigurationRequest {
    private final DQUnitInfo unitInfo;
    private final ConfigurationListener listener;

    public ConfigurationRequest(DQUnitInfo unitInfo, ConfigurationListener listener) {
        this.unitInfo = unitInfo;
        this.listener = listener;
    }

    public void send() {
        listener.onConfigurationRequestFailed(unitInfo, new DQError(1, "No configuration server for object " + unitInfo.objectId));
    }
}
