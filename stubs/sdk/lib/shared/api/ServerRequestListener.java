// Stand-in for the dralelix link SDK's shared API (not served by any registry): hears the SDK server's answers about units and objects.
package sdk.lib.shared.api;

import java.util.List;

public interface ServerRequestListener {
    void onDQUnitInfoReceived(String unitSerial, String objectId, List<Integer> hwIds, List<Integer> drvIds);

    void onDQObjectInfoReceived(DQObject object);

    void onRequestErrorForSerial(String unitSerial, DQError error);

    void onRequestErrorForDQObjectId(String dqObjId, DQError error);
}
