/*
 * Decodes an activation acknowledgement, a flag and a trip count, from a 4-byte payload and
 * returns those bytes unchanged for encoding.
 */
package app.quasara.message.payload;

import app.quasara.codec.ByteUtils;

import java.util.Arrays;

public class ActivationAckPayload extends QuasaraPayload {
    public boolean activated;

    public short tripCount;

    public boolean isActivated() {
        return activated;
    }

    public short getTripCount() {
        return tripCount;
    }

    public ActivationAckPayload(byte[] data) {
        super(data);
        // Any other length leaves activated false and tripCount 0. Only bit 0 of byte 1 counts, so
        // 0x03 there reads as activated.
        if (data.length == 4) {
            byte[] bytes = Arrays.copyOfRange(data, 0, 2);
            this.activated = (bytes[1] & 0x01) == 0x01;
            this.tripCount = ByteUtils.readBigEndianShort(Arrays.copyOfRange(data, 2, 4));
        }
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
        return String.format("%n- SM Activated: %s%n- Trip Count: %s%n", this.activated, this.tripCount);
    }

}
