/*
 * Carries the parameters of one certificate fetch together with the callback that receives its
 * result. All fields are set once in the constructor and exposed through getters.
 */
package a.a.a.c.certificate;

import a.a.a.core.ResultCallback;

import com.inetpsa.cd2.careasyapps.CeaEnvironment;
import com.inetpsa.cd2.careasyapps.certificates.CeaCertificate;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificateCypher;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki;

public class CertificateRequest {

    public final CeaCertificate certificate;
    public final String name;
    public final CeaEnvironment environment;
    public final CeaCertificateCypher cypher;
    public final CeaCertificatePki pki;
    /**
     * Held as given; this class never invokes it.
     */
    public final ResultCallback callback;

    public CertificateRequest(CeaCertificate certificate, String name, CeaEnvironment environment, CeaCertificateCypher cypher, ResultCallback callback) {
        this.certificate = certificate;
        // Stored as given, with no check against the certificate type's own file name.
        this.name = name;
        this.environment = environment;
        this.cypher = cypher;
        // The PKI is read from the certificate type instead of being passed in, so it cannot
        // disagree with it.
        this.pki = certificate.getPki();
        this.callback = callback;
    }

    public CeaCertificate getCertificate() {
        return certificate;
    }

    public String getName() {
        return name;
    }

    public CeaEnvironment getEnvironment() {
        return environment;
    }

    public CeaCertificateCypher getCypher() {
        return cypher;
    }

    public CeaCertificatePki getPki() {
        return pki;
    }

    public ResultCallback getCallback() {
        return callback;
    }
}
