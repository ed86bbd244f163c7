/*
 * Carries an unsubscribe request through CeaClient.checkConnectivity. onReady passes the key and
 * callback to the client's current session, and onFailed reports NOT_CONNECTED to the same
 * callback instead.
 */
package a.a.a.core;

import quasara.session.message.MessageCallback;

import app.sdk.cea.core.error.ErrorCatalog;

public class UnsubscribeCallback implements CeaClient.ConnectivityCallback {
    private final CeaClient client;
    private final String key;
    private final MessageCallback callback;

    public UnsubscribeCallback(CeaClient client, String key, MessageCallback callback) {
        this.client = client;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        client.session.unsubscribe(key, callback);
    }

    @Override
    public void onFailed() {
        callback.error(new CeaError2(ErrorCatalog.CertificateErrors.NOT_CONNECTED));
    }
}
