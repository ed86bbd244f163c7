// Stand-in for the dralelix link SDK's shared API (not served by any registry): hears the whole SDK: discoveries, connections, values and answers, for every object.
package sdk.lib.shared.api;

import android.content.Context;

import com.dralelix.sdk.core.DQRequestType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DQListener {
    Context provideApplicationContext();

    void onNewObjectDiscovered(DQObject object);

    void onDiscoveryError(DQError error);

    void onObjectConnected(DQObject object);

    void onObjectDisconnected(DQObject object);

    void onObjectConnectionFail(DQObject object, DQError error);

    void onObjectPropertiesUpdated(DQObject object);

    void onDataReceived(DQObject object, Map<DQProperty, List<DQData>> dataByProperty);

    void onWriteRequestACKed(DQObject object, Map<DQProperty, DQData> writeTarget);

    void onWriteRequestACKError(DQObject object, Map<DQProperty, DQData> writeTarget, DQError error);

    void onCommandRequestACKed(DQObject object, DQRequestType type, Collection<DQProperty> commandTarget);

    void onCommandRequestACKError(DQObject object, DQRequestType type, Collection<DQProperty> commandTarget, DQError error);

    void onErrorOccurred(DQError error);
}
