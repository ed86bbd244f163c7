// Stand-in for the dralelix link SDK's shared API (not served by any registry): hears one linked object: its connection, its values and the answers to its requests.
package sdk.lib.shared.api;

import com.dralelix.sdk.core.DQRequestType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DQObjectListener {
    void onConnectionEstablished();

    void onConnectionFailed(DQError error);

    void onDisconnection();

    void onPropertiesUpdated();

    void onDataReceived(Map<DQProperty, List<DQData>> data);

    void onErrorOccurred(DQError error);

    void onWriteRequestACKed(Map<? extends DQProperty, DQData> propertyMap);

    void onWriteRequestACKError(Map<? extends DQProperty, DQData> propertyMap, DQError error);

    void onCommandRequestACKed(DQRequestType reqType, Collection<DQProperty> propertyList);

    void onCommandRequestACKError(DQRequestType reqType, Collection<DQProperty> propertyList, DQError error);
}
