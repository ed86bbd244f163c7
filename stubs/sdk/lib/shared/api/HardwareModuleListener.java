// Stand-in for the dralelix link SDK's shared API (not served by any registry): hears a hardware module's connections, data and errors.
package sdk.lib.shared.api;

public interface HardwareModuleListener {
    void onConnection(HardwareModule hwModule, DQUnit dqUnit);

    void onDisconnection(HardwareModule hwModule, DQUnit dqUnit);

    void onDataReceived(HardwareModule hwModule, DQUnit dqUnit, byte[] data);

    void onHardwareError(HardwareModule hwModule, DQUnit dqUnit, DQError e);
}
