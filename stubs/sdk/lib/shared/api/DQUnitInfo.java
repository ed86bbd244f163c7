// Stand-in for the dralelix link SDK's shared API (not served by any registry): what the SDK knows of a unit: the object it belongs to and the module that configures it.
package sdk.lib.shared.api;

public class DQUnitInfo {
    public volatile String objectId;
    public volatile Object module;
}
