package app.transport.message;

import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.kernel.transport.message.CeaTransportMsgState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Transport message of Length prefixed type.
 *
 * MSG Format (Rx/Tx): [SOF | Length Field | Data | Checksum]
 * SOF                  --> Start Of Frame:    [0xA5]
 * Length Field         --> Frame length:      [bytes(Data)]
 * Data                 --> Raw payload:       [bytes(content)]
 * Checksum             --> Integrity check:   [xor(Data)]
 */
public class LengthPrefixedMessage extends TransportMessage {
    /**
     * Same value as TransportReceiver.SOF_PLAIN, which the receiver uses to split chunks and to
     * pick this type.
     */
    public static final byte SOF = (byte)'\u00A5';
    /**
     * Frame overhead is 1 SOF byte, a 2-byte big-endian length and 1 checksum byte, 4 bytes in
     * all.
     */
    public static final int LENGTH_PREFIX_SIZE = 1;
    public static final int LENGTH_FIELD_SIZE = 2;
    public static final int CHECKSUM_SIZE = 1;

    /**
     * TransportMessage constructor.
     *
     * @param data data of the message sent or previous data of a received message.
     * @param out direction of the message -> true: sending / false: receiving.
     */
    public LengthPrefixedMessage(byte[] data, boolean out) {
        super(data, out);
    }

    /**
     * Construct Length field.
     *
     * @return Length field coded.
     */
    @Override
    public byte[] encodeHeader() {
        // Big-endian payload length; bits above 0xFFFF are lost. Example: length 300 (0x012C)
        // encodes as {0x01, 0x2C}.
        return new byte[]{
                (byte) (getLength() >> 0x08 & 0xFF),
                (byte) (getLength() & 0xFF)
        };
    }

    /**
     * Get message as transmittable bytes.
     *
     * @return transmittable message.
     */
    @Override
    public byte[] toBytes() {
        // Incoming messages return the bytes exactly as received rather than a rebuilt frame.
        ByteArrayOutputStream buffer = this.buffer;
        if (buffer != null) {
            return buffer.toByteArray();
        }

        byte[] mPrefix = encodeHeader();
        byte mLastByte;
        // Example: a 3-byte payload gives 1 + 2 + 3 + 1 = 7 bytes.
        byte[] data = new byte[LENGTH_PREFIX_SIZE + mPrefix.length + this.getData().length + CHECKSUM_SIZE];
        data[0] = LengthPrefixedMessage.SOF;
        data[1] = mPrefix[0];
        data[2] = mPrefix[1];
        int i = 0;
        for (byte mByte : this.getData()) {
            data[3 + i] = mByte;
            i++;
        }
        mLastByte = this.getChecksum();
        data[data.length - CHECKSUM_SIZE] = mLastByte;

        return data;
    }

    /**
     * Validate data received.
     *
     * @return received message status.
     */
    @Override
    public CeaTransportMsgState validate() {
        try {
            buffer.flush();
            // headerSize() includes the checksum, so the checks below compare against length + 4.
            // Example: length field 0x0003 means a complete frame of 7 bytes; 6 bytes stay
            // PENDING, 8 are INVALID.
            byte[] mData = buffer.toByteArray();

            // Wait to gather bytes to match header size
            if (mData.length < this.headerSize()) return CeaTransportMsgState.PENDING;

            // Check SOF or return INVALID
            if (mData[0] != LengthPrefixedMessage.SOF) {
                Logger.INSTANCE.debug("validate: Invalid SOF - Current:" + mData[0] + " - Expected SOF:" + LengthPrefixedMessage.SOF);
                return CeaTransportMsgState.INVALID;
            }

            // Get length prefix value
            this.length = (int) (mData[1] & 0xFF) * 0x100 + (mData[2] & 0xFF);

            // Wait to receive all remaining bytes
            if (mData.length < (this.length + this.headerSize())) return CeaTransportMsgState.PENDING;

            // If additional bytes are found return INVALID
            if (mData.length > (this.length + this.headerSize())) {
                Logger.INSTANCE.debug("validate: More bytes than length - Current:" + mData.length + " - Expected length:" + (this.length + this.headerSize()));
                return CeaTransportMsgState.INVALID;
            }

            // Extract data and check integrity
            byte[] receivedData = this.extractPayload(mData);
            // readLastByte also stores the received checksum in the checksum field.
            byte receivedChecksum = this.readLastByte(mData);
            if (this.checksumMatches(receivedData, receivedChecksum)) {
                return CeaTransportMsgState.COMPLETE;
            }

        } catch (IOException e) {
            Logger.INSTANCE.debug("validate: Exception " + e.getMessage());
        }

        // Reached on a checksum mismatch and after an IOException; both yield INVALID.
        Logger.INSTANCE.debug("validate: Invalid checksum");
        return CeaTransportMsgState.INVALID;
    }

    /**
     * Extract data from received message.
     *
     * @param data to be validated.
     * @return data body
     */
    public final byte[] extractPayload(byte[] data) {
        // Skips SOF and the two length bytes and drops the trailing checksum. The result is stored
        // in data as well as returned.
        this.data = Arrays.copyOfRange(data, LENGTH_PREFIX_SIZE + LENGTH_FIELD_SIZE, data.length - CHECKSUM_SIZE);

        return this.data;
    }

    /**
     * Get the expected message header size based on internal parameters.
     *
     * @return size in bytes of the message header.
     */
    public int headerSize() {
        // Total framing overhead (SOF, length field, checksum), not only the bytes before the
        // payload.
        return LENGTH_PREFIX_SIZE + LENGTH_FIELD_SIZE + CHECKSUM_SIZE;
    }
}
