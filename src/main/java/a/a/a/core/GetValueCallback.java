/*
 * Carries a get request through CeaClient.checkConnectivity. onReady passes the key and callback
 * to the client's session, which the check has just found to be non-null, and onFailed reports
 * NOT_CONNECTED to that same callback.
 */
package a.a.a.core;

import quasara.session.message.MessageCallback;

import app.sdk.cea.core.error.ErrorCatalog;

public class GetValueCallback implements CeaClient.ConnectivityCallback {
    private final CeaClient client;
    private final String key;
    private final MessageCallback callback;

    public GetValueCallback(CeaClient client, String key, MessageCallback callback) {
        this.client = client;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        client.session.getValue(key, callback);
    }

    @Override
    public void onFailed() {
        callback.error(new CeaError2(ErrorCatalog.CertificateErrors.NOT_CONNECTED));
    }
}
