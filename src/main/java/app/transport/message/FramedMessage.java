/*
 * Builds and parses byte frames that open with START_BYTE, a mode byte and a two-byte big-endian
 * payload length. The payload follows, then an optional hybrid section, then a one-byte checksum.
 * Outgoing frames go through setPayload, which escapes the body and picks the mode, and then
 * toBytes, which assembles the frame unless received bytes are present. Incoming bytes collect in
 * the inherited buffer, and validate reparses it from the start on each call, filling mode,
 * length, data and the unescaped body. getHeaderLength depends on the current mode, so size checks
 * change once validate has read the mode byte.
 */
package app.transport.message;

import a.a.a.core.BluetoothEndpoints;
import app.common.logging.Logger;

import com.inetpsa.cd2.careasyapps.kernel.transport.message.CeaTransportMsgState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class FramedMessage extends TransportMessage {
    /**
     * The marker plus the three codes form a two-byte escape for each of 0xA5, 0xB5 and 0xC5.
     * Because START_BYTE shares 0xB5, an escaped body never contains a byte equal to the frame
     * start.
     */
    public final static byte ESCAPE_MARKER = (byte) 0xC5;
    public final static byte ESCAPED_A5 = (byte) 0xA5;
    public final static byte ESCAPED_B5 = (byte) 0xB5;
    public final static byte START_BYTE = (byte) 0xB5;
    public final static byte ESCAPE_CODE_A5 = (byte) 0x00;
    public final static byte ESCAPE_CODE_B5 = (byte) 0x01;
    public final static byte ESCAPE_CODE_C5 = (byte) 0x02;

    public final static int FLAG_SIMPLE = 1;
    public final static int MODE_HYBRID = 2;

    public final static int VERSION_ONE = 1;
    public final static byte TYPE_ONE = (byte) 0x01;
    public final static byte TYPE_TWO = (byte) 0x02;
    public final static int MODE_SIMPLE = 1;

    public final static byte FLAG_HIGH = (byte) 0x80;
    //Size of hash used for HYBRID mode
    public final static int HASH_LENGTH = 32;
    public final static byte TYPE_ZERO = (byte) 0x00;
    public final static int FLAG_HASHED = 4;
    /**
     * Length of the body after escaping, which is also the value written in the hybrid four-byte
     * length field; validate overwrites it from the received frame.
     */
    public Integer bodyLength = 0;
    /**
     * Holds escaped bytes when set by setPayload, but unescaped bytes after validate accepts a
     * hybrid frame.
     */
    public byte[] body = new byte[0];
    /**
     * Mode byte written second in each frame; only the value MODE_HYBRID selects the hybrid layout
     * in toBytes, validate and getHeaderLength.
     */
    public byte mode = FLAG_SIMPLE;


    public FramedMessage(byte[] buffer, boolean isSimpleMode) {
        super(buffer, isSimpleMode);
        mode = FLAG_SIMPLE;
    }

    /**
     * Escapes the content before storing it, so bodyLength counts escaped bytes: {0x10, 0xA5}
     * becomes {0x10, 0xC5, 0x00} and bodyLength is 3. Simple mode stores 0x82, which is not
     * MODE_HYBRID, so toBytes then writes no body section.
     */
    public void setPayload(byte[] content, boolean simpleMode) {
        content = escape(content);
        bodyLength = content.length;
        body = content;
        if (simpleMode) {
            this.mode = (byte) 0x82;
        } else {
            this.mode = MODE_HYBRID;
        }
    }

    /**
     * Gets the length of the escaped body.
     *
     * @return body length.
     */
    public final Integer getBodyLength() {
        Logger.INSTANCE.debug("getBLength: " + bodyLength);
        return bodyLength;
    }

    public final void setBodyLength(final Integer length) {
        bodyLength = length;
    }

    /**
     * Gets the byte array which represents the SHA256 hash of the body data or a
     * zeroed value array if not available.
     *
     * @return new digest bytes.
     */
    public final byte[] computeHash(final byte[] data) {
        // Preset to 32 zero bytes so that a missing SHA-256 provider still yields a field of fixed
        // size and keeps the hybrid frame layout intact.
        byte[] digest = new byte[HASH_LENGTH];
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            digest = md.digest(data);
        } catch (final NoSuchAlgorithmException nsa) {
            Logger.INSTANCE.debug("getBinaryHash: Exception calculating sha-256");
        }
        Logger.INSTANCE.debug("getBinaryHash: " + new String(digest));

        return digest;
    }

    /**
     * Encodes a length into a legacy frame header.
     *
     * @return The 2 byte array with the length encoded at network
     * big-endian order.
     */
    @Override
    public byte[] encodeHeader() {
        // Splits getLength() into high and low bytes: a length of 300 (0x012C) gives {0x01, 0x2C},
        // which validate decodes as 1 * 256 + 44.
        return new byte[]{(byte) ((getLength() >> 8) & 0xFF), (byte) (getLength() & 0xFF)};
    }

    /**
     * Big-endian four-byte form of bodyLength used in hybrid frames; 300 gives {0x00, 0x00, 0x01,
     * 0x2C}.
     */
    public final byte[] getBodyLengthBytes() {
        return new byte[]{(byte) ((getBodyLength() >> 24) & 0xFF), (byte) ((getBodyLength() >> 16) & 0xFF),
                (byte) ((getBodyLength() >> 8) & 0xFF), (byte) (getBodyLength() & 0xFF)};
    }

    @Override
    public byte[] toBytes() {
        // A message holding received bytes is returned as received rather than rebuilt from its
        // fields.
        if (buffer != null) {
            return buffer.toByteArray();
        }
        byte res[] = new byte[getHeaderLength() + data.length + body.length];

        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(START_BYTE);
            stream.write(mode);
            stream.write(encodeHeader());
            stream.write(data);
            // Hybrid frames append the body length, the escaped body and the SHA-256 of those
            // escaped bytes. The frame totals 41 + data + body bytes, the size getHeaderLength and
            // validate expect.
            if (mode == MODE_HYBRID) {
                Logger.INSTANCE.debug("getBytes: Hibrid");
                stream.write(getBodyLengthBytes());
                stream.write(body);
                stream.write(computeHash(body));
            }
            stream.write(getChecksum().byteValue());
            stream.flush();
            res = stream.toByteArray();
        } catch (final IOException ioEx) {
            Logger.INSTANCE.debug("getBytes: IOException calculating byte array");
        }
        return res;
    }

    /**
     * Validate Current message state.
     *
     * @return pending, complete or invalid
     */
    @Override
    public CeaTransportMsgState validate() {

        try {
            buffer.flush();
            byte[] message = buffer.toByteArray();
            // Before the mode byte is read, getHeaderLength uses the mode already held, which is
            // five bytes for a fresh message. Shorter input is therefore treated as incomplete
            // rather than invalid.
            if (message.length < getHeaderLength()) {
                return CeaTransportMsgState.PENDING;
            }
            if (message[0] != START_BYTE) {
                Logger.INSTANCE.debug("validate: Invalid SOF - Current:" + message[0] + " - Expected SOF:" + START_BYTE);
                return CeaTransportMsgState.INVALID;
            }
            // From here on getHeaderLength reflects the received mode: 41 bytes for hybrid frames
            // and 5 otherwise.
            mode = message[1];
            length = ((message[0x02] & 0xFF) * 0x100) + (message[0x03] & 0xFF);
            // For a hybrid frame this requires 41 + length bytes, which guarantees that the
            // body-length bytes at length + 4 through length + 7 exist before they are read.
            if (message.length < getHeaderLength() + length) {
                return CeaTransportMsgState.PENDING;
            }

            // The payload occupies bytes 4 up to length + 4, between the length field and the
            // hybrid section or checksum.
            extractPayload(message);

            if (mode == MODE_HYBRID) {
                // Big-endian 32-bit body length read right after the payload; it is the escaped
                // length, matching what toBytes wrote.
                bodyLength = ((message[length + 4] & 0xFF) * 0x01000000) + ((message[length + 5] & 0xFF) * 0x00010000) + ((message[length + 6] & 0xFF) * 0x00000100) + (message[length + 7] & 0xFF);
                // A hybrid frame must be exactly 41 + length + bodyLength bytes: fewer waits for
                // more data, and more is rejected.
                if (message.length < getHeaderLength() + length + bodyLength) {
                    return CeaTransportMsgState.PENDING;
                }
                if (message.length > getHeaderLength() + length + bodyLength) {
                    Logger.INSTANCE.debug("validate: More bytes than length - Current:" + message.length + " - Expected length:" + (getHeaderLength() + length));
                    return CeaTransportMsgState.INVALID;
                }
                // The escaped body starts at 8 + length, after the start byte, mode, two length
                // bytes, payload and four body-length bytes; the hash follows it directly.
                byte[] messageContent = Arrays.copyOfRange(message, 8 + length, 8 + length + bodyLength);
                byte[] hashMessage = Arrays.copyOfRange(message, 8 + length + bodyLength, 8 + length + bodyLength + HASH_LENGTH);

                // The hash is checked over the escaped bytes, as computeHash did when sending. A
                // null from sha256 never equals the received hash, so the frame is then rejected.
                byte[] realHash = sha256(messageContent);
                if (!Arrays.equals(hashMessage, realHash)) {
                    Logger.INSTANCE.debug("validate: hashMessage is not the same than realHash");
                    return CeaTransportMsgState.INVALID;
                }
                // Stores the unescaped body only after the hash check passes; a checksum mismatch
                // below still ends as INVALID.
                body = unescape(messageContent);
            }
            if (checksumMatches(data, readLastByte(message))) {
                return CeaTransportMsgState.COMPLETE;
            }

        } catch (final IOException ex) {
            // An I/O failure while flushing the buffer logs its bytes in hex, and the frame then
            // ends as INVALID.
            BluetoothEndpoints.DebugLog.log(BluetoothEndpoints.HexFormatter.format(buffer.toByteArray()),
                    msg -> Logger.INSTANCE.debug("validate Exception bytes -> " + msg));
        }
        Logger.INSTANCE.debug("validate: Invalid");
        return CeaTransportMsgState.INVALID;
    }

    public int getHeaderLength() {
        // hybrid frames also carry the 4 byte body length and the body hash
        if (mode == MODE_HYBRID) {
            return 5 + 4 + HASH_LENGTH;
        }
        return 5;
    }

    /**
     * Relies on length already set by validate, and keeps the copy in data as well as returning
     * it.
     */
    public final byte[] extractPayload(byte[] message) {
        data = Arrays.copyOfRange(message, 4, length + 4);
        return data;
    }

    public byte[] getBody() {
        return body;
    }

    public boolean isHybrid() {
        return (mode == MODE_HYBRID);
    }

    /**
     * Each of 0xA5, 0xB5 and 0xC5 is replaced by ESCAPE_MARKER and its code, so {0xB5, 0xC5}
     * becomes {0xC5, 0x01, 0xC5, 0x02}. Other bytes pass unchanged, and empty input yields an
     * empty array.
     */
    public final byte[] escape(byte[] content) {
        final ByteArrayOutputStream escapedContent = new ByteArrayOutputStream();
        for (byte b : content) {
            if (b != ESCAPED_A5 && b != ESCAPED_B5 && b != ESCAPE_MARKER) {
                escapedContent.write(b);
            } else {
                if (b == ESCAPED_A5) {
                    escapedContent.write(ESCAPE_MARKER);
                    escapedContent.write(ESCAPE_CODE_A5);
                }
                if (b == ESCAPED_B5) {
                    escapedContent.write(ESCAPE_MARKER);
                    escapedContent.write(ESCAPE_CODE_B5);
                }
                if (b == ESCAPE_MARKER) {
                    escapedContent.write(ESCAPE_MARKER);
                    escapedContent.write(ESCAPE_CODE_C5);
                }
            }
        }
        return escapedContent.toByteArray();
    }

    /**
     * Reverses escape, so {0xC5, 0x01, 0x33} yields {0xB5, 0x33}; null or empty input gives an
     * empty array.
     */
    public final byte[] unescape(byte[] content) {
        final ByteArrayOutputStream unescapedContent = new ByteArrayOutputStream();
        if (content != null) {
            for (int i = 0; i < content.length; i++) {
                byte b = content[i];
                if (b != ESCAPE_MARKER) {
                    unescapedContent.write(b);
                } else {
                    // A marker at the end, or one followed by an unknown code, is written
                    // unchanged, and the next byte is handled as ordinary data on the following
                    // iteration.
                    int next = i + 1;
                    if (next < content.length) {
                        byte code = content[next];
                        if (code == ESCAPE_CODE_A5) {
                            unescapedContent.write(ESCAPED_A5);
                            i = next;
                            continue;
                        } else if (code == ESCAPE_CODE_B5) {
                            unescapedContent.write(ESCAPED_B5);
                            i = next;
                            continue;
                        } else if (code == ESCAPE_CODE_C5) {
                            unescapedContent.write(ESCAPE_MARKER);
                            i = next;
                            continue;
                        }
                    }
                    // marker without a known escape code is kept as is
                    unescapedContent.write(b);
                }
            }
        }
        return unescapedContent.toByteArray();
    }

    /**
     * Unlike computeHash, returns null instead of a zero-filled array when hashing fails, since
     * every Throwable is swallowed.
     */
    public final byte[] sha256(byte[] byteData) {
        byte[] hash = null;

        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.reset();
            hash = mDigest.digest(byteData);
        } catch (Throwable e) {
        }
        return hash;
    }
}
