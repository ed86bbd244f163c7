/*
 * Builds and parses the framed, encrypted messages exchanged over a session. Both constructors
 * derive cipherKey and digest from the serial number, and digest is the AES-ECB key used in both
 * directions. Sending goes toBytes → encodeBody. The inner body holds a fixed value 29537, the
 * payload length, session id, type code, sequence, payload bytes and a checksum. It is encrypted
 * and wrapped in an outer frame: the fixed value 21313, the ciphertext length, the ciphertext and
 * a checksum. decode reads the same layout backwards. It sets type to INVALID when a size, fixed
 * value or checksum check fails, and otherwise builds the payload subclass that matches the type.
 */
package app.quasara.message;

import app.quasara.codec.AesEcbCipher;
import app.quasara.codec.ByteUtils;
import app.quasara.message.payload.ActivationAckPayload;
import app.quasara.message.payload.ActivationPayload;
import app.quasara.message.payload.QuasaraPayload;
import app.quasara.message.payload.AuthRequestPayload;
import app.quasara.message.payload.AuthResponsePayload;
import app.quasara.message.payload.ErrorResponsePayload;
import app.quasara.message.payload.TripAckPayload;
import app.quasara.message.payload.TripPayload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.QuasaraMsgType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class QuasaraMessage {
    public static final String TAG = "a";

    public byte[] cipherKey;
    public byte[] digest;
    /**
     * Boxed; these stay null in an outgoing message until the setters run, and encodeBody unboxes
     * them, so sessionId and sequence must both be set before toBytes.
     */
    public Short sessionId;
    public QuasaraMsgType type;
    public QuasaraPayload payload;
    public Short sequence;
    public String key;
    /**
     * Set only by the byte-array constructor; equals and hashCode look at nothing else.
     */
    public byte[] rawMessage;


    /**
     * Outgoing form: type and payload come from the caller, nothing is decoded, and rawMessage
     * stays null.
     */
    public QuasaraMessage(String serialNumber, QuasaraMsgType type, QuasaraPayload payload) {
        this.key = serialNumber;
        this.cipherKey = AesEcbCipher.encodeWithFirstKey(serialNumber);
        this.digest = AesEcbCipher.encodeWithSecondKey(this.key);

        this.type = type;
        this.payload = payload;
    }

    /**
     * Incoming form: the keys are derived before decode runs because decrypting needs digest; a
     * malformed frame still yields an object, with type INVALID and a null payload.
     */
    public QuasaraMessage(String serialNumber, byte[] data) {
        this.key = serialNumber;
        this.cipherKey = AesEcbCipher.encodeWithFirstKey(serialNumber);
        this.digest = AesEcbCipher.encodeWithSecondKey(this.key);

        this.rawMessage = data;
        decode(this.rawMessage);
    }


    public String getKey() {
        return key;
    }

    /** The vehicle's vin: a session keys its messages with the vin of the vehicle it talks to. */
    public String getVin() {
        return key;
    }

    public Short getSessionId() {
        return sessionId;
    }

    public void setSessionId(Short sessionId) {
        this.sessionId = sessionId;
    }

    public QuasaraPayload getPayload() {
        return payload;
    }

    public Short getSequence() {
        return sequence;
    }

    public void setSequence(Short sequence) {
        this.sequence = sequence;
    }

    public QuasaraMsgType getType() {
        return type;
    }

    /**
     * Encrypts the body with digest and frames it; the trailing checksum is computed over the
     * fixed value, the length and the ciphertext written so far. Returns null only if a stream
     * write throws.
     */
    public byte[] toBytes() {
        byte[] msg = encodeBody();
        toHex(msg);
        final byte[] encrypted = AesEcbCipher.encryptAes128Ecb(msg, this.digest);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(ByteUtils.shortToBytes((short) 21313));
            stream.write(ByteUtils.shortToBytes((short) encrypted.length));
            stream.write(encrypted);
            stream.write(ByteUtils.computeChecksum(stream.toByteArray()));
            stream.flush();
            return stream.toByteArray();
        } catch (IOException ignored) { }

        return null;
    }

    /**
     * Checks run in order: more than 5 bytes, fixed value 21313, a non-negative length and the
     * checksum. Then bytes 4 to 4+l are decrypted and the inner body is checked the same way. A
     * failed check sets only type to INVALID.
     */
    public final void decode(byte[] data) {
        if (data != null && data.length > 5) {
            ByteUtils.bytesToHex(data);
            short tag = ByteUtils.readBigEndianShort(Arrays.copyOfRange(data, 0, 2));
            short l = ByteUtils.readBigEndianShort(Arrays.copyOfRange(data, 2, 4));
            // l+5 counts the 4 header bytes, l ciphertext bytes and one more byte; l = 16 gives
            // 21.
            boolean isValidCrc = ByteUtils.isChecksumValid(data, (short)(l+5));
            if (tag == 21313 && l >= 0 && isValidCrc) {
                //decrypt part between
                byte[] decrypted = AesEcbCipher.decryptAes128Ecb(Arrays.copyOfRange(data, 4, 4 + l), this.digest);
                // At least 12 decrypted bytes are needed before the 10-byte inner header is read.
                if (decrypted != null && decrypted.length > 11) {

                    short tag2 = ByteUtils.readBigEndianShort(Arrays.copyOfRange(decrypted, 0, 2));
                    short l2 = ByteUtils.readBigEndianShort(Arrays.copyOfRange(decrypted, 2, 4));
                    // offset counts 10 header bytes, l2 payload bytes and one more byte; a 4-byte
                    // payload gives 15.
                    int offset = l2 + 11;
                    boolean isValidCrc2 = ByteUtils.isChecksumValid(decrypted, (short) offset);
                    toHex(decrypted);
                    if (tag2 == 29537 && l2 >= 0 && isValidCrc2) {
                        // Session id is read with bytesToShort, while type and sequence use
                        // readBigEndianShort.
                        sessionId = ByteUtils.bytesToShort(Arrays.copyOfRange(decrypted, 4, 6));
                        type = QuasaraMsgType.getQuasaraMsgType(ByteUtils.readBigEndianShort(Arrays.copyOfRange(decrypted, 6, 8)));
                        sequence = ByteUtils.readBigEndianShort(Arrays.copyOfRange(decrypted, 8, 10));
                        // When the block is shorter than offset, the header fields stay set but
                        // payload is never assigned.
                        if (decrypted.length >= offset) {
                            byte[] payloadBytes = Arrays.copyOfRange(decrypted, 10, 10 + l2);
                            // A type without a case here leaves payload null.
                            switch (type) {
                                case ERROR_RESPONSE:
                                    this.payload = new ErrorResponsePayload(payloadBytes);
                                    break;
                                case AUTH_RESPONSE:
                                    this.payload = new AuthResponsePayload(payloadBytes);
                                    break;
                                case AUTH_REQUEST:
                                    this.payload = new AuthRequestPayload(payloadBytes);
                                    break;
                                case ACTIVATION:
                                    this.payload = new ActivationPayload(payloadBytes);
                                    break;
                                case ACTIVATION_ACK:
                                    this.payload = new ActivationAckPayload(payloadBytes);
                                    break;
                                case TRIP:
                                    this.payload = new TripPayload(payloadBytes);
                                    break;
                                case TRIP_ACK:
                                    this.payload = new TripAckPayload(payloadBytes);
                                    break;
                            }
                        }
                    } else this.type = QuasaraMsgType.INVALID;
                } else this.type = QuasaraMsgType.INVALID;
            } else this.type = QuasaraMsgType.INVALID;
        } else this.type = QuasaraMsgType.INVALID;
    }

    /**
     * Writes the layout decode reads back; the length field comes from payload.getLength, not from
     * the byte array. A 2-byte ActivationPayload gives 12 bytes before the checksum. Returns an
     * empty array only if a write throws.
     */
    public final byte[] encodeBody() {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(ByteUtils.shortToBytes((short) 29537));
            stream.write(ByteUtils.shortToBytes(this.payload.getLength()));
            stream.write(ByteUtils.shortToBytes(this.sessionId));
            stream.write(ByteUtils.shortToBytes(this.type.getShort()));
            stream.write(ByteUtils.shortToBytes(this.sequence));
            int length = this.payload.toBytes().length;
            stream.write(this.payload.toBytes());
            stream.write(ByteUtils.computeChecksum(stream.toByteArray()));
            stream.flush();
            return stream.toByteArray();
        } catch (IOException ignored) {}

        return new byte[0];
    }


    /**
     * Lowercase hex, two digits per byte, negative bytes included: {0x0A, (byte) 0xFF} gives
     * "0aff".
     */
    public final String toHex(byte[] bytes) {
        StringBuilder string = new StringBuilder(2 * bytes.length);

        for (byte b: bytes) {
            string.append(String.format("%02x", b));
        }

        return string.toString();
    }
    @NonNull
    @Override
    public String toString() {
        return String.format("Sequence: %s%nType: %s%nPayload: %s", this.sequence,this.type, this.payload != null ? this.payload.describe() : "null payload");
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof QuasaraMessage)) {
            return false;
        }
        // Outgoing messages all have a null rawMessage, so any two of them are equal and hash to
        // 0, whatever their type or payload.
        return Arrays.equals(this.rawMessage, ((QuasaraMessage) obj).rawMessage);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.rawMessage);
    }
}
