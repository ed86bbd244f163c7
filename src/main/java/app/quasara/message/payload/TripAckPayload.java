package app.quasara.message.payload;

import app.quasara.codec.ByteUtils;

/**
 * The acknowledgement of a trip, kept as the bytes that were received.
 */
public class TripAckPayload extends QuasaraPayload {

    public TripAckPayload(byte[] data) {
        super(data);
    }

    @Override
    public short getLength() {
        return (short) data.length;
    }

    @Override
    public byte[] toBytes() {
        return data;
    }

    @Override
    public String describe() {
        return String.format("%n- Data: %s%n", ByteUtils.bytesToHex(data));
    }
}
