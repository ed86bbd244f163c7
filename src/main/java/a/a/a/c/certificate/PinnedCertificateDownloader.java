/*
 * Downloads a single file over HTTPS with public-key pinning and returns the bytes through a
 * ResultCallback. download runs the request on a new thread and posts the result, or an error,
 * back to the calling thread's Looper. The connection uses a TLS 1.2 socket factory whose
 * PinningTrustManager calls verifyPins on the server chain, plus a hostname verifier chosen by the
 * PKI. verifyPins hashes public keys along the chain and accepts it when one hash is in
 * NetworkConfig.PinningConfig.pinnedHashes. The platform's default trust manager is loaded once at
 * class load and consulted before the pin check.
 */
package a.a.a.c.certificate;

import a.a.a.core.CeaError2;
import cea.sdk.engine.core.NetworkConfig;
import a.a.a.core.ResultCallback;
import app.sdk.cea.core.error.ErrorCatalog;
import app.common.logging.Logger;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**Custom implementation to download a single file with certificate Pinning Support*/
public class PinnedCertificateDownloader {
    /**
     * Chunk size for copying the response body; it does not bound the total download size.
     */
    public static final int BUFFER_SIZE = 4096;

    /**
     * Loaded once when the class initialises. It may be null, in which case the trust managers
     * rely on the pin check alone.
     */
    public static final X509TrustManager DEFAULT_TRUST_MANAGER = loadDefaultTrustManager();

    public static X509TrustManager getDefaultTrustManager(){
        return DEFAULT_TRUST_MANAGER;
    }

    /**
     * Thin entry point used by the trust managers; it adds nothing to verifyPins.
     */
    public static void checkPins(X509Certificate[] certificates)
            throws CertificateException
    {
        verifyPins(certificates);
    }

    public static X509TrustManager loadDefaultTrustManager() {
        X509TrustManager defaultTrustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    // The first X509 trust manager is taken; if none exists or setup throws, null
                    // is returned.
                    defaultTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception exception) {
            Logger.sink.debug("Exception getDefaultTrustManager: " + exception.toString());
        }
        return defaultTrustManager;
    }

    public static void download(@NonNull String urlPath, @NonNull CeaCertificatePki pki, @NonNull ResultCallback callback) {
        // A thread without a Looper cannot host a Handler, so one is prepared here and run at the
        // end of this method.
        final boolean preparedHere = Looper.myLooper() == null;
        if(preparedHere){
            Looper.prepare();
        }
        final Handler uiHandler = new Handler(Looper.myLooper()); //callbacks are delivered on the calling thread's looper

        new Thread(() -> {
            Map<String, Object> downloadMap = new HashMap<>();
            try {
                URL url = new URL(urlPath);
                Logger.sink.debug("url: " + urlPath);
                // The connection is wrapped for performance monitoring before use. Casting it to
                // HttpsURLConnection means urlPath must be an https URL.
                HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                try {

                urlConnection.addRequestProperty("Cache-Control", "no-cache"); //Cache should be avoided

                // Both the socket factory and the hostname verifier must be set before
                // getResponseCode, which opens the connection and runs the TLS handshake.
                urlConnection.setSSLSocketFactory(getPinnedSocketFactory()); //CERT PINNING IMPLEMENTATION
                urlConnection.setHostnameVerifier(createHostnameVerifier(pki)); //Verify we are talking to the right host, i.e. pki
                // A pin or hostname failure surfaces here as an IOException, such as an SSL
                // handshake or peer-unverified exception, and goes to the download error path
                // below.
                int resultCode = urlConnection.getResponseCode();

                if (resultCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream(); //DOWNLOAD STREAM
                    ByteArrayOutputStream out = new ByteArrayOutputStream(); //PREPARE DATA STREAM

                    byte[] buf = new byte[BUFFER_SIZE];
                    int len;
                    try {
                        // read returns -1 at end of stream, and each chunk of up to 4096 bytes is
                        // appended, so a 10000-byte body takes at least three reads.
                        while ((len = in.read(buf)) != -1) { //READ DATA IN CHUNKS OF "BUFFER_SIZE"
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } finally {
                        in.close();
                    }
                    Logger.sink.debug("performDownload: certificate downloaded");

                    byte[] downloadedBytes = out.toByteArray();
                    Logger.sink.debug("performDownload: downloadedBytes size: " + downloadedBytes.length);

                    //PREPARE THE RETURN CALLBACK
                    downloadMap.put("resultCode", 200);
                    // The success map carries the status under resultCode and the body under
                    // certificate; each download builds its own map for the posted lambda.
                    downloadMap.put("certificate", downloadedBytes);
                    //SEND ON THE CALLER'S THREAD
                    uiHandler.post(() -> callback.result(downloadMap));
                    // Returning inside the try still runs both finally blocks, so the connection
                    // is disconnected and a prepared Looper is told to quit.
                    return;
                }

                Logger.sink.debug("performDownload: bad connection (" + resultCode + ") for URL: " + url);
                // 403 and 404 are reported as certificate not found; every other non-200 code
                // becomes a download error.
                if (resultCode == HttpURLConnection.HTTP_FORBIDDEN || resultCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    uiHandler.post(() -> callback.error(new CeaError2(ErrorCatalog.CertificateErrors.CERTIFICATE_NOT_FOUND)));
                } else {
                    uiHandler.post(() -> callback.error(new CeaError2(ErrorCatalog.CertificateErrors.DOWNLOAD_ERROR)));
                }
                } finally {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                Logger.sink.debug("performDownload: " + urlPath);
                Logger.sink.error(e, "performDownload: ");
                // Network and TLS failures reach the callback as a download error; only
                // IOException is caught here.
                uiHandler.post(() -> callback.error(new CeaError2(ErrorCatalog.CertificateErrors.DOWNLOAD_ERROR)));
            } finally {
                // Only a Looper prepared by download is quit, so a caller's own Looper keeps
                // running.
                if (preparedHere) {
                    uiHandler.getLooper().quitSafely(); //the already posted callback is still delivered
                }
            }
        }).start();

        //when this thread's looper was prepared here, run it so the posted callback gets delivered
        if(preparedHere){
            // Blocks the calling thread until the worker quits the Looper. On a thread without a
            // Looper, download therefore returns only after the callback has run; otherwise it
            // returns at once and the callback arrives later.
            Looper.loop();
        }
    }

    public static HostnameVerifier createHostnameVerifier(CeaCertificatePki pki) {
        // Each PKI gets a verifier that must match the entire hostname against fixed patterns; the
        // session is not consulted. Any other value gives null.
        switch (pki) {
            case VPKI:
                return (hostname, session) -> hostname.matches("^vpki(\\.preprod)?\\.automaker\\.example$|^api-preprod\\.automaker-group\\.example$|^api\\.automaker-group\\.example$");
            case PKI:
                return (hostname, session) -> hostname.matches("^pki(\\.preprod)?(\\.nea)?\\.vendor\\.example$");
            default:
                return null;
        }
    }

    public static SSLSocketFactory getPinnedSocketFactory(){
        // A new socket factory, and with it a new SSLContext, is built on every call.
        return createPinnedSocketFactory();
    }

    public static SSLSocketFactory createPinnedSocketFactory() {
        try {
            // Only TLS 1.2 is requested. If creating or initialising the context fails, the
            // failure is logged and null is returned.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2"); //Uses TLSv1.2
            // The pinning trust manager replaces the default one for this context, and null key
            // managers mean no client certificate is offered.
            sslContext.init(null, new X509TrustManager[]{new PinningTrustManager()}, new SecureRandom()); //CERT PINNING

            return sslContext.getSocketFactory();

        } catch (Exception exception) {
            Logger.sink.debug("Exception getSSLSocketFactoryPinning: " + exception.toString());
        }
        return null;
    }

    public static void verifyPins(X509Certificate[] chain) throws CertificateException {
        StringBuilder stringBuilder = new StringBuilder();
        try {

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // The walk starts at the peer certificate at index 0. For example, with the chain
            // [leaf, intermediate, root], where only the intermediate's hash is pinned and its key
            // verifies the leaf, the method returns at index 1.
            for (int i = 0; i < chain.length; i++) {
                X509Certificate certificate = chain[i];
                // checkValidity throws for any walked certificate that is expired or not yet
                // valid, which rejects the chain even if a later hash is pinned.
                certificate.checkValidity();
                //only certificates linked by signature to the peer certificate take part in the pin check
                if (i > 0 && !isIssuedBy(chain[i - 1], certificate)) {
                    break;
                }
                byte[] publicKey = certificate.getPublicKey().getEncoded();
                // digest() below resets the digest, so each certificate's hash covers only its own
                // encoded public key.
                md.update(publicKey, 0, publicKey.length);
                String pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

                // Every walked certificate is recorded, so the failure message lists each computed
                // pin.
                stringBuilder.append("    sha256/");
                stringBuilder.append(pin);
                stringBuilder.append(" : ");
                stringBuilder.append(certificate.getPublicKey().toString());
                stringBuilder.append("\n");

                //the chain is accepted as soon as one public key hash is pinned
                if (NetworkConfig.PinningConfig.pinnedHashes.contains(pin)) return;
            }
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 algorithm is reported as a certificate failure, so callers see one
            // exception type.
            throw new CertificateException(e);
        }

        // Reached when no walked hash is pinned, including an empty chain or a walk stopped at a
        // link not signed by the previous certificate.
        throw new CertificateException("Certificate pinning failure\n" +
                "  Peer certificate chain:\n"+stringBuilder);
    }

    private static boolean isIssuedBy(X509Certificate subject, X509Certificate issuer) {
        try {
            // verify throws a GeneralSecurityException subclass when the signature does not match,
            // which is mapped to false; other runtime failures propagate.
            subject.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Used by createPinnedSocketFactory and, through delegation, by LoggingTrustManager.
     */
    public static class PinningTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (getDefaultTrustManager() != null) {
                try {
                    // Client chains that the default manager accepts skip the pin check; pins are
                    // checked only when it rejects them or is unavailable.
                    getDefaultTrustManager().checkClientTrusted(chain, authType);
                } catch (Exception e) {
                    checkPins(chain);
                }
            } else {
                checkPins(chain);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (getDefaultTrustManager() != null) {
                try {
                    // For server chains the pin check runs whether the default check passes or
                    // throws, so the outcome depends on verifyPins.
                    getDefaultTrustManager().checkServerTrusted(chain, authType);
                    checkPins(chain);
                } catch (Exception e) {
                    checkPins(chain);
                }
            } else {
                checkPins(chain);
            }
        }

        /**
         * An empty list means no issuers are advertised when a client certificate is requested.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
    }

    /**
     * Builds the same kind of TLS 1.2 context as createPinnedSocketFactory, but with
     * LoggingTrustManager; returns null on failure.
     */
    public static SSLSocketFactory createLoggingSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2"); //Uses TLSv1.2
            sslContext.init(null, new X509TrustManager[]{new LoggingTrustManager()}, new SecureRandom());

            return sslContext.getSocketFactory();

        } catch (Exception exception) {
            Logger.sink.debug("Exception getSSLSocketFactoryAllCerts: " + exception.toString());
        }
        return null;
    }

    public static class LoggingTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            Logger.sink.debug("checkClientTrusted: ");
            // A fresh PinningTrustManager per call puts logging in front of the same decisions.
            new PinningTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            Logger.sink.debug("checkServerTrusted: ");
            new PinningTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Same empty issuer list as PinningTrustManager.
            return new X509Certificate[0];
        }
    }
}
