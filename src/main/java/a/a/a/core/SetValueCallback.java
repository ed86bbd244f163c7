/*
 * Carries a set request through CeaClient.checkConnectivity. onReady passes the key, callback,
 * flag and value to the client's session, and onFailed gives the callback a NOT_CONNECTED error.
 */
package a.a.a.core;

import quasara.session.message.MessageCallback;

import app.sdk.cea.core.error.ErrorCatalog;

public class SetValueCallback implements CeaClient.ConnectivityCallback {
    private final CeaClient client;
    private final String key;
    private final MessageCallback callback;
    /**
     * Holds the usePriority argument of CeaClient.setValue.
     */
    private final boolean flag;
    /**
     * May be null when the shorter setValue overloads are used.
     */
    private final byte[] value;

    public SetValueCallback(CeaClient client, String key, MessageCallback callback, boolean flag, byte[] value) {
        this.client = client;
        this.key = key;
        this.callback = callback;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void onReady() {
        client.session.setValue(key, callback, flag, value);
    }

    @Override
    public void onFailed() {
        callback.error(new CeaError2(ErrorCatalog.CertificateErrors.NOT_CONNECTED));
    }
}
