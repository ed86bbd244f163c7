// Stand-in for the dralelix link SDK (not served by any registry): what the SDK's built-in driver modules share: they keep the units they read and pass their connection on. The units' data formats are not available, so data read is reported as an error.
package a.g.a.a;

import sdk.lib.shared.api.DQError;
import sdk.lib.shared.api.DQUnit;
import sdk.lib.shared.api.DriverModule;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

abstract class UnitDriverModule extends DriverModule {
    private final int identifier;
    private final Set<DQUnit> units = new CopyOnWriteArraySet<>();

    UnitDriverModule(int identifier) {
        this.identifier = identifier;
    }

    @Override
    public int getIdentifier() {
        return identifier;
    }

    @Override
    public void registerUnit(DQUnit unit) {
        units.add(unit);
    }

    @Override
    public void onUnitConnected(DQUnit unit) {
        if (units.contains(unit) && listener != null) {
            listener.onDQUnitConnected(this, unit);
        }
    }

    @Override
    public void onUnitDisconnected(DQUnit unit) {
        if (units.contains(unit) && listener != null) {
            listener.onDQUnitDisonnected(this, unit);
        }
    }

    @Override
    public void parseData(DQUnit unit, byte[] data) {
        if (listener != null) {
            listener.onDriverError(this, unit, new DQError(3, "Unreadable data from unit " + unit.serial));
        }
    }
}
