// Stand-in for the dralelix link SDK's shared API (not served by any registry): a module whose properties are set up from the object's JSON description.
package sdk.lib.shared.api;

public interface JsonConfigurableModule {
    boolean updateProperties(DQUnitInfo unitInfo, String json);
}
