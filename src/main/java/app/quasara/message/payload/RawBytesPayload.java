package app.quasara.message.payload;

import app.quasara.codec.ByteUtils;

/**
 * A payload kept as the bytes that were received: its length, its bytes and their hex form.
 */
public class RawBytesPayload extends QuasaraPayload {

    public RawBytesPayload(byte[] data) {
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
