package a.a.a.core;

import androidx.annotation.NonNull;

import app.quasara.codec.ByteUtils;
import app.sdk.cea.core.error.ErrorCatalog;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * The Bluetooth side of the car link: how the bytes exchanged with the head unit are written to the
 * debug log, and the callback that receives the endpoint a head unit resolves to.
 */
public final class BluetoothEndpoints {

    /** The link's checks that need no state of their own ({@link #validate}). */
    public static final BluetoothEndpoints instance = new BluetoothEndpoints();

    private BluetoothEndpoints() {
    }

    /**
     * Checks the link's credentials under [key] after a head unit refused to open a session: a
     * blank key holds none, which is a missing certificate; otherwise the refusal stands on its own.
     */
    public void validate(@NonNull String key, @NonNull CeaResultCallback callback) {
        if (key.trim().isEmpty()) {
            callback.onError(new CeaError2(ErrorCatalog.CertificateErrors.CERTIFICATE_NOT_FOUND), null);
            return;
        }
        callback.onSuccess();
    }

    /** Hex text of the messages for the debug log. */
    public static final class DebugLog {

        /** Logcat cuts longer lines, so longer text goes out in pieces of this size. */
        private static final int MAX_LINE = 4000;

        private DebugLog() {
        }

        /** Where a message's hex text is written. */
        public interface Output {
            void write(String hex);
        }

        public static String bytesToHex(byte[] data) {
            return ByteUtils.bytesToHex(data);
        }

        public static String textToHex(String text) {
            return ByteUtils.bytesToHex(text.getBytes(StandardCharsets.UTF_8));
        }

        /** Hands [text] to [sink], in pieces no longer than a log line. */
        public static void log(String text, Consumer<String> sink) {
            if (text.length() <= MAX_LINE) {
                sink.accept(text);
                return;
            }
            for (int start = 0; start < text.length(); start += MAX_LINE) {
                sink.accept(text.substring(start, Math.min(text.length(), start + MAX_LINE)));
            }
        }
    }

    /** Formats raw bytes for the log. */
    public static final class HexFormatter {

        private HexFormatter() {
        }

        public static String format(byte[] data) {
            return ByteUtils.bytesToHex(data);
        }
    }

    /**
     * Resolves the endpoint of the head unit behind a connected Bluetooth device, named as the IP
     * transport names a Bonjour one: cea://<device name>@<address without colons>.bluetooth. A
     * device without an address, or whose name makes no URI, is a Bluetooth problem.
     */
    public static void resolveEndpoint(String deviceName, String address, @NonNull EndpointCallback callback) {
        if (address == null || address.isEmpty()) {
            callback.onError(new CeaError2(ErrorCatalog.Codes.BT_PROBLEM));
            return;
        }
        try {
            URI uri = new URI("cea", deviceName, address.replace(":", "") + ".bluetooth", -1, null, null, null);
            callback.onEndpointResolved(uri);
        } catch (URISyntaxException e) {
            callback.onError(new CeaError2(ErrorCatalog.Codes.BT_PROBLEM));
        }
    }

    /** Receives the endpoint a head unit resolves to, or why it could not be resolved. */
    public abstract static class EndpointCallback {
        public abstract void onEndpointResolved(@NonNull URI endpointUri);

        public abstract void onError(@NonNull CeaError2 error);
    }
}
