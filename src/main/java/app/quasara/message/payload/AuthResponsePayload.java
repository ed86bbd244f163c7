package app.quasara.message.payload;

import app.quasara.codec.ByteUtils;

/**
 * The answer to the device's authentication request, kept as the bytes that were received.
 */
public class AuthResponsePayload extends QuasaraPayload {

    public AuthResponsePayload(byte[] data) {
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
