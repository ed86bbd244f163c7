package app.quasara.message.payload;

/**
 * The answer to the device's authentication request, kept as the bytes that were received.
 */
public class AuthResponsePayload extends RawBytesPayload {

    public AuthResponsePayload(byte[] data) {
        super(data);
    }
}
