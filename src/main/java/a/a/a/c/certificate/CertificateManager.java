package a.a.a.c.certificate;

import a.a.a.c.connectivity.CertificateDelegateImpl;
import a.a.a.c.connectivity.listener.CertificateFetcher;
import a.a.a.core.CeaError2;
import a.a.a.core.ResultCallback;
import app.common.logging.Logger;

import android.content.Context;

import androidx.annotation.NonNull;

import com.inetpsa.cd2.careasyapps.CeaEnvironment;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificateCypher;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the car link's certificate cache current: once configured with an environment, a cypher and
 * the certificate server's address, each cached certificate that is missing, empty or (nearly)
 * expired is downloaded again over the pinned connection and written to the cache.
 */
public final class CertificateManager {

    private static final CertificateManager INSTANCE = new CertificateManager();

    public static CertificateManager getInstance() {
        return INSTANCE;
    }

    /** The cache entries by file path, for the configured environment and cypher. */
    private final ConcurrentHashMap<String, CacheEntry> certificateFiles = new ConcurrentHashMap<>();
    /** The downloads under way, by file path, so a second verification does not fetch a file twice. */
    private final ConcurrentHashMap<String, CertificateRequest> pending = new ConcurrentHashMap<>();
    private final CertificateFetcher fetcher = new CertificateDelegateImpl();

    private CertificateCache cache;
    private CeaEnvironment environment;
    private CeaCertificateCypher cypher;
    private String serverUrl;

    private CertificateManager() {
    }

    /**
     * Sets what the cache holds certificates for and where they are fetched from ([serverUrl]: a
     * certificate's file name is appended to it), then verifies the cache.
     */
    public synchronized void configure(@NonNull Context context, @NonNull CeaEnvironment environment,
                                       @NonNull CeaCertificateCypher cypher, @NonNull String serverUrl) {
        this.cache = new CertificateCache(context);
        this.environment = environment;
        this.cypher = cypher;
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        certificateFiles.clear();
        for (CeaCertificatePki pki : CeaCertificatePki.values()) {
            cache.loadCachedEntries(environment, cypher, pki, certificateFiles);
        }
        verifyCertificatesCache();
    }

    /** Downloads each certificate of the cache that needs renewing; without a configuration there is none to verify. */
    public void verifyCertificatesCache() {
        if (cache == null) {
            Logger.sink.debug("verifyCertificatesCache: no certificate configuration");
            return;
        }
        for (CacheEntry entry : certificateFiles.values()) {
            if (entry.isRenewalNeeded() && !pending.containsKey(entry.getFilePath())) {
                renew(entry);
            }
        }
    }

    private void renew(CacheEntry entry) {
        String path = entry.getFilePath();
        CertificateRequest request = new CertificateRequest(entry.getCertificate(), entry.getFileName(), environment, cypher,
                new ResultCallback() {
                    @Override
                    public void result(Map<String, Object> result) {
                        pending.remove(path);
                        cache.writeCertificateFile((byte[]) result.get("certificate"), path);
                        entry.verifyEntry();
                        Logger.sink.debug("renew: " + entry.getFileName() + " renewal needed: " + entry.isRenewalNeeded());
                    }

                    @Override
                    public void error(CeaError2 error) {
                        pending.remove(path);
                        Logger.sink.debug("renew: " + entry.getFileName() + " " + error);
                    }
                });
        pending.put(path, request);
        fetcher.fetch(serverUrl + request.getName(), request.getPki(), request.getCallback());
    }
}
