// Stand-in for the dralelix link SDK's shared API (not served by any registry): a linked object (a device made of units), its description, its properties and its connection. No unit is reachable here, so an object never connects and its reads and writes are not sent.
package sdk.lib.shared.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DQObject {
    private final String id;
    private volatile String name;
    private volatile double latitude;
    private volatile double longitude;
    private volatile DQUnitInfo unitInfo;
    private final Map<String, DQProperty> properties = Collections.synchronizedMap(new LinkedHashMap<String, DQProperty>());
    private final Map<String, Boolean> subscriptions = Collections.synchronizedMap(new LinkedHashMap<String, Boolean>());
    public volatile boolean connected;
    public volatile DQObjectListener listener;

    public DQObject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getObjectId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getObjectName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Sets what the object's description tells (see ObjectInfoParser). */
    void describe(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void addProperty(DQProperty property) {
        properties.put(property.getName(), property);
    }

    /** Ready once its description was read. */
    public boolean isReady() {
        return name != null;
    }

    public Map<String, DQProperty> getProperties() {
        return properties;
    }

    public void updateUnitInfo(DQUnitInfo unitInfo) {
        this.unitInfo = unitInfo;
    }

    public void updateUnitState(DQUnit unit) {
        unitInfo = unit;
        connected = unit.connected;
    }

    /** Takes the properties a unit offers, marking them available. */
    public void updateProperties(DQUnit unit, List<DQProperty> unitProperties) {
        unitInfo = unit;
        for (DQProperty property : unitProperties) {
            property.getStatus().available = true;
            properties.put(property.getName(), property);
        }
    }

    /** Hands values read from the object to its listener. */
    public void updatePropertyValues(Map<DQProperty, List<DQData>> values) {
        DQObjectListener l = listener;
        if (l != null) {
            l.onDataReceived(values);
        }
    }

    public void onAckReceived(AckPacket ack) {
        DQObjectListener l = listener;
        if (l == null || ack.request == null) {
            return;
        }
        if (ack.request instanceof WriteRequest) {
            l.onWriteRequestACKed(((WriteRequest) ack.request).getWriteTarget());
        } else if (ack.request instanceof CommandRequest) {
            l.onCommandRequestACKed(ack.request.getType(), ((CommandRequest) ack.request).getCommandTarget());
        }
    }

    public void onAckError(AckPacket ack, DQError error) {
        DQObjectListener l = listener;
        if (l == null || ack.request == null) {
            return;
        }
        if (ack.request instanceof WriteRequest) {
            l.onWriteRequestACKError(((WriteRequest) ack.request).getWriteTarget(), error);
        } else if (ack.request instanceof CommandRequest) {
            l.onCommandRequestACKError(ack.request.getType(), ((CommandRequest) ack.request).getCommandTarget(), error);
        }
    }

    public void setConnectionListener(DQObjectListener listener) {
        this.listener = listener;
    }

    /** Whether the object has a unit to connect through. */
    public boolean isConnectable() {
        return unitInfo instanceof DQUnit && ((DQUnit) unitInfo).isReady();
    }

    public boolean checkConnection() {
        return connected;
    }

    public void disconnect() {
        if (unitInfo instanceof DQUnit) {
            ((DQUnit) unitInfo).disconnect();
        }
    }

    /** Whether the write was sent: never here, as no unit (and no unit protocol) is reachable. */
    public boolean write(String propertyName, DQData value, boolean ack) {
        return false;
    }

    /** Whether the read was sent: never here, as no unit (and no unit protocol) is reachable. */
    public boolean read(String propertyName, boolean ack) {
        return false;
    }

    /** Follows (or, with [subscribe] false, stops following) the property's values. */
    public void subscribeProperty(String propertyName, boolean subscribe) {
        if (subscribe) {
            subscriptions.put(propertyName, Boolean.TRUE);
        } else {
            subscriptions.remove(propertyName);
        }
    }

    @Override
    public String toString() {
        return "DQObject(id=" + id + ", name=" + name + ", connected=" + connected + ")";
    }
}
