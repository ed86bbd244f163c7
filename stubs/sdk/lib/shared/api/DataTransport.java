// Stand-in for the dralelix link SDK's shared API (not served by any registry): sends bytes to a unit and hears whether they were acknowledged.
package sdk.lib.shared.api;

public interface DataTransport {
    boolean sendData(DQUnitInfo destination, byte[] data);

    void onACKReceived(DQUnitInfo destination, byte[] payload);

    void onACKError(DQUnitInfo destination, byte[] payload, DQError error);
}
