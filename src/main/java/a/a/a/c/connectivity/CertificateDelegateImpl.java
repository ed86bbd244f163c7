/*
 * Implements CertificateFetcher by handing the URL, PKI descriptor and callback straight to
 * PinnedCertificateDownloader.download, adding no state, checks or threading of its own.
 */
package a.a.a.c.connectivity;

import a.a.a.core.ResultCallback;
import a.a.a.c.certificate.PinnedCertificateDownloader;
import a.a.a.c.connectivity.listener.CertificateFetcher;

import androidx.annotation.NonNull;

import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki;

public class CertificateDelegateImpl implements CertificateFetcher {
    @Override
    public void fetch(@NonNull String url,
                      @NonNull CeaCertificatePki pki,
                      @NonNull ResultCallback callback){
        PinnedCertificateDownloader.download(url,
                pki,
                callback);
    }
}
