// Stand-in for the dralelix link SDK's shared API (not served by any registry): hears what a driver module read from a unit.
package sdk.lib.shared.api;

import java.util.List;
import java.util.Map;

public interface DriverModuleListener {
    void onDQPropertiesAvailable(DriverModule drvModule, DQUnit dqUnit, List<DQProperty> properties);

    void onDQPropertyValueUpdate(DQObject object, Map<DQProperty, List<DQData>> propertyValues);

    void onACKReceived(DQObject object, AckPacket ack);

    void onACKError(DQObject object, AckPacket ack, DQError error);

    boolean sendData(DQUnit dqUnit, byte[] data);

    void onDriverError(DriverModule drvModule, DQUnit dqUnit, DQError e);

    void onDQUnitConnected(DriverModule drvModule, DQUnit dqUnit);

    void onDQUnitDisonnected(DriverModule drvModule, DQUnit dqUnit);
}
