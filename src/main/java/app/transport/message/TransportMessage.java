package app.transport.message;

import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.kernel.transport.message.CeaTransportMsgState;

import java.io.ByteArrayOutputStream;

/**
 * Abstract Transport Message.
 */
public abstract class TransportMessage {
    /**
     * Outgoing messages get length, data and checksum from parseData and keep buffer null.
     * Incoming messages collect bytes in buffer, and validate() fills these fields as the bytes
     * arrive.
     */
    public Integer length = null;
    public byte[] data = null;
    public Byte checksum = null;
    public CeaTransportMsgState state;
    public ByteArrayOutputStream buffer;

    /**
     * TransportMessage constructor.
     *
     * @param data data to be sent or previous data to be completed.
     * @param out if true, data has to contain all bytes to be sent.
     */
    public TransportMessage(byte[] data, boolean out) {
        // Outgoing messages never run validate(), so they stay PENDING.
        this.state = CeaTransportMsgState.PENDING;
        if (out) {
            parseData(data);
        } else {
            // buffer must exist before addData. addData calls the subclass validate() from this
            // constructor, which runs before any subclass field initializers.
            this.buffer = new ByteArrayOutputStream();
            addData(data);
        }
    }

    /**
     * Encode Header fields.
     *
     * @return Header bytes.
     */
    public abstract byte[] encodeHeader();

    /**
     * Get TransportMessage as Bytes.
     *
     * @return message data plus header and tail fields.
     */
    public abstract byte[] toBytes();

    /**
     * Validate message data and set its status. If there is a parse error status will be set as invalid.
     *
     * @return internal message status.
     */
    public abstract CeaTransportMsgState validate();

    /**
     * Add new data to current data.
     *
     * @param newData data to be added.
     */
    public void addData(byte[] newData) {
        if (this.buffer != null) {
            // Each call re-validates the whole buffer, not only the new bytes. A null newData
            // throws NullPointerException.
            buffer.write(newData, 0, newData.length);
            this.state = validate();
        } else {
            Logger.INSTANCE.debug("addData: null bufferedData");
        }
    }

    /**
     * Parse data to be set fields as length and checksum.
     *
     * @param data to be parsed.
     */
    public final void parseData(byte[] data) {
        // Cloned, so later changes to the caller's array do not alter the message. Null data
        // throws here.
        this.data = data.clone();

        this.setLength(this.data.length);

        Byte computedChecksum = computeChecksum(this.data);

        this.setChecksum(computedChecksum);
    }

    /**
     * Get the index of the first occurrence of the sequence.
     *
     * @param data data buffer.
     * @param sequence sequence to be searched in data.
     * @return index over array data.
     */
    public int indexOfSequence(byte[] data, byte[] sequence) {
        // Returns -1 when sequence is longer than data. An empty sequence matches at index 0.
        for (int i = 0; i <= data.length - sequence.length; i++) {
            boolean found = true;
            for (int j = 0; j < sequence.length; j++) {
                if (data[i + j] != sequence[j]) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get length of message.
     *
     * @return length of message.
     */
    public Integer getLength() {
        return this.length;
    }

    /**
     * Set length of the message.
     *
     * @param length of message.
     */
    public void setLength(Integer length) {
        this.length = length;
    }

    /**
     * Get message data.
     *
     * @return data of message.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Set message data.
     *
     * @param data of message.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Get the message check-sum.
     * When receiving the checksum has to be extracted {@link #readLastByte} but is not parsed when incomplete
     *
     * @return Checksum of the message.
     */
    public Byte getChecksum() {
        return this.checksum;
    }

    /**
     * Set check-sum of the message.
     *
     * @param checksum of the message.
     */
    public void setChecksum(Byte checksum) {
        this.checksum = checksum;
    }

    /**
     * Get message status.
     *
     * @return state of the message.
     */
    public CeaTransportMsgState getState() {
        return this.state;
    }

    /**
     * Check if the received message is complete.
     *
     * @return true if completed.
     */
    public boolean isComplete() {
        return this.state == CeaTransportMsgState.COMPLETE;
    }

    /**
     * Compute checksum.
     *
     * @param data data used to compute checksum value.
     * @return values computed checksum.
     */
    public byte computeChecksum(byte[] data) {
        // XOR of every byte; 0 for empty input. Example: {0x01, 0x02, 0x04} gives 0x07, and {0x0F,
        // 0x0F} gives 0x00.
        byte checksum = 0x00;
        for (byte b : data) {
            checksum ^= b;
        }
        return checksum;
    }

    /**
     * Extract checksum from last received byte.
     *
     * @param data buffer containing last byte.
     * @return received checksum value.
     */
    public byte readLastByte(final byte[] data) {
        byte lastByte;
        // Throws on an empty array. It also stores the byte in the checksum field as a side
        // effect.
        lastByte = data[data.length - 1];
        this.checksum = lastByte;

        return lastByte;
    }

    /**
     * Check if checksum received matches with computed over the received data.
     *
     * @param data buffer containing data.
     * @param lastByte received checksum value.
     * @return true if checksum matches.
     */
    public boolean checksumMatches(final byte[] data, byte lastByte) {
        byte checksum = computeChecksum(data);

        return (checksum == lastByte);
    }
}
