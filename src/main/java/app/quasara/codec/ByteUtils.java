/*
 * Static helpers for byte arrays: an additive checksum modulo 256, big-endian conversions between
 * arrays and numbers, copying a range, and lowercase hex formatting.
 */
package app.quasara.codec;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class ByteUtils {
    public static short toUnsignedShort(byte value) {
        return (short) (Byte.valueOf(value).shortValue() & 255);
    }

    public static boolean isChecksumValid(byte[] bytes, short length) {
        return sumModulo256(bytes, length) == 0;
    }

    public static byte computeChecksum(byte[] bytes) {
        byte sumModulo256 = sumModulo256(bytes, (short) bytes.length);
        // Returns the two's complement of the sum, so the data plus its checksum totals 0 modulo
        // 256, which isChecksumValid tests. A sum of 200 comes back as byte -56, and 256 + 56 =
        // 312 casts to 56.
        return sumModulo256 != 0 ? (byte) (256 - sumModulo256) : sumModulo256;
    }

    public static byte sumModulo256(byte[] bytes, short length) {
        // A length beyond the array yields -1, the same byte value as a real sum of 255.
        if (bytes.length < length) {
            return (byte) -1;
        }
        int sum = 0;
        for (int index = 0; index < length; index++) {
            sum += toUnsignedShort(bytes[index]);
        }
        return (byte) (sum % 256);
    }

    public static short bytesToShort(byte[] bytes) {
        // ByteBuffer reads big-endian from index 0, so only the first 2, 4 or 8 bytes count here
        // and in the next two methods.
        return ByteBuffer.wrap(bytes).getShort();
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) ((value & 65280) >> 8), (byte) (value & 255)};
    }

    public static int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }

    public static long bytesToLong(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getLong();
    }

    public static short readBigEndianShort(byte[] bytes) {
        return (short) ((bytes[0] & 255) * 256 + (bytes[1] & 255));
    }

    public static byte[] copyRange(byte[] bytes, int offset, int length) {
        if (bytes == null || (bytes.length < length + offset)) {
            return null;
        }
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            sb.append(String.format("%02x", Byte.valueOf(value)));
        }
        return sb.toString();
    }
}
