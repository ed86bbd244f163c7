package app.quasara.message.payload;

/**
 * The acknowledgement of a trip, kept as the bytes that were received.
 */
public class TripAckPayload extends RawBytesPayload {

    public TripAckPayload(byte[] data) {
        super(data);
    }
}
