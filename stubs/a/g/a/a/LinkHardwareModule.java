// Stand-in for the dralelix link SDK (not served by any registry): what the SDK's built-in hardware modules share. No link hardware is reachable here: a module is never available and reaches no unit.
package a.g.a.a;

import com.dralelix.sdk.core.DQConnectivityType;

import sdk.lib.shared.api.DQError;
import sdk.lib.shared.api.DQUnit;
import sdk.lib.shared.api.HardwareModule;

abstract class LinkHardwareModule extends HardwareModule {
    private final int identifier;
    private final DQConnectivityType type;

    LinkHardwareModule(int identifier, DQConnectivityType type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public int getIdentifier() {
        return identifier;
    }

    @Override
    public DQConnectivityType getSettings() {
        return type;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean connect(DQUnit unit) {
        if (listener != null) {
            listener.onHardwareError(this, unit, new DQError(2, "No " + type + " link to unit " + unit.serial));
        }
        return false;
    }

    @Override
    public void disconnect(DQUnit unit) {
        if (unit.connected && listener != null) {
            listener.onDisconnection(this, unit);
        }
    }

    @Override
    public boolean sendData(DQUnit unit, byte[] data) {
        return false;
    }
}
