// Stand-in for the dralelix link SDK's shared API (not served by any registry): the acknowledgement of a request.
package sdk.lib.shared.api;

public class AckPacket {
    public final DQRequest request;

    public AckPacket(DQRequest request) {
        this.request = request;
    }
}
