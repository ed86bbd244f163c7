/*
 * Maps a 2-byte error code to ErrorMessageType and back. Decoding keeps the received bytes, and
 * encoding rebuilds the code from errorType. A payload made with the no-arg constructor therefore
 * needs setErrorType before toBytes or getLength.
 */
package app.quasara.message.payload;

import app.quasara.codec.ByteUtils;

import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.ErrorMessageType;

public class ErrorResponsePayload extends QuasaraPayload {
    public ErrorMessageType errorType;

    public ErrorResponsePayload() {
    }

    public ErrorResponsePayload(byte[] data) {
        super(data);
        // Codes 0, 1 and 2 map to their own types, and any other code, such as 0x0005, maps to
        // RESERVED; a length other than 2 leaves errorType null.
        if (data != null && data.length == 2) {
            switch (ByteUtils.readBigEndianShort(data)) {
                case 0x0000:
                    this.errorType = ErrorMessageType.UNKNOWN;
                    break;
                case 0x0001:
                    this.errorType = ErrorMessageType.PROTOCOL_VERSION_NOT_SUPPORTED;
                    break;
                case 0x0002:
                    this.errorType = ErrorMessageType.MESSAGE_SYNTAX;
                    break;
                default:
                    this.errorType = ErrorMessageType.RESERVED;
            }
        }
    }

    public ErrorMessageType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorMessageType errorType) {
        this.errorType = errorType;
    }

    @Override
    public short getLength() {
        // The received byte count wins when present, so a decoded payload reports its wire length
        // even though toBytes re-encodes.
        return (short) (data != null ? data.length : toBytes().length);
    }

    @Override
    public byte[] toBytes() {
        // RESERVED and any unmatched type encode as 0x8000, so a received 0x0005 goes back out as
        // 0x8000.
        switch (this.errorType) {
            case UNKNOWN:
                return ByteUtils.shortToBytes((short) 0x0000);
            case PROTOCOL_VERSION_NOT_SUPPORTED:
                return ByteUtils.shortToBytes((short) 0x0001);
            case MESSAGE_SYNTAX:
                return ByteUtils.shortToBytes((short) 0x0002);
            case RESERVED:
                return ByteUtils.shortToBytes((short) 0x8000);
            default:
                return ByteUtils.shortToBytes((short) 0x8000);
        }
    }

    @Override
    public String describe() {
        return String.format("%n- Error type %s%n", this.errorType);
    }
}
