// Stand-in for the dralelix link SDK's shared API (not served by any registry): a physical unit of a linked object, known by its serial, reached through a hardware module and read through a driver module.
package sdk.lib.shared.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DQUnit extends DQUnitInfo {
    public final String serial;
    public final List<HardwareId> hardwareIds = new CopyOnWriteArrayList<>();
    public volatile HardwareModule hardwareModule;
    public volatile DriverModule driverModule;
    public volatile boolean connected;

    public DQUnit(String serial) {
        this.serial = serial;
    }

    /** Ready once the unit's object, hardware module and driver module are known. */
    public boolean isReady() {
        return objectId != null && hardwareModule != null && driverModule != null;
    }

    public boolean connect() {
        return isReady() && hardwareModule.connect(this);
    }

    public void disconnect() {
        if (hardwareModule != null) {
            hardwareModule.disconnect(this);
        }
    }

    @Override
    public String toString() {
        return "DQUnit(serial=" + serial + ", objectId=" + objectId + ", connected=" + connected + ")";
    }
}
