// Stand-in for the dralelix link SDK's shared API (not served by any registry): hears the answer to a configuration request.
package sdk.lib.shared.api;

public interface ConfigurationListener {
    void onConfigurationReceived(DQUnitInfo unitInfo, String jsonObjectInfo);

    void onConfigurationRequestFailed(DQUnitInfo unitInfo, DQError e);
}
