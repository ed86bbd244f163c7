/*
 * Abstracts fetching a certificate from a URL for a given PKI and delivering the outcome to a
 * ResultCallback; its signature matches PinnedCertificateDownloader.download.
 */
package a.a.a.c.connectivity.listener;

import a.a.a.core.ResultCallback;

import androidx.annotation.NonNull;

import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki;

public interface CertificateFetcher {
    void fetch(@NonNull String urlPath, @NonNull CeaCertificatePki pki, @NonNull ResultCallback callback);
}
