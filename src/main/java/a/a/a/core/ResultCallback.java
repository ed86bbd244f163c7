package a.a.a.core;

import java.util.Map;

/**
 * The answer to a certificate download: the result map (the HTTP result code under "resultCode"
 * and the certificate's bytes under "certificate"), or the error.
 */
public interface ResultCallback {
    void result(Map<String, Object> result);

    void error(CeaError2 error);
}
