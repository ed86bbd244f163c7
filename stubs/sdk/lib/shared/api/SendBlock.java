// Stand-in for the dralelix link SDK's shared API (not served by any registry): one packet to send to a unit over a transport, with whether it needs an acknowledgement and how it went.
package sdk.lib.shared.api;

public class SendBlock {
    private final DataTransport callback;
    private final DQUnitInfo destination;
    private final byte[] payload;
    private final boolean requiresAck;
    public volatile boolean acked;
    public volatile DQError error;

    public SendBlock(DataTransport callback, DQUnitInfo destination, byte[] payload, boolean requiresAck) {
        this.callback = callback;
        this.destination = destination;
        this.payload = payload;
        this.requiresAck = requiresAck;
    }

    public boolean isSendable() {
        return callback != null && destination != null && payload != null;
    }

    public boolean send() {
        return isSendable() && callback.sendData(destination, payload);
    }

    public boolean requiresAck() {
        return requiresAck;
    }

    public DataTransport getCallback() {
        return callback;
    }

    public DQUnitInfo getDestination() {
        return destination;
    }

    public byte[] getPayload() {
        return payload;
    }
}
