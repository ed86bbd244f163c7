// Stand-in for the dralelix link SDK (not served by any registry): keeps the OAuth access token the SDK's server requests would carry.
package com.dralelix.sdk.core;

public enum AuthHelper {
    MAIN_INSTANCE;

    private String accessToken;
    private long expirationEpoch;

    /** Keeps [accessToken] until [expirationEpoch] (seconds); false, keeping none, for an empty or already expired token. */
    public synchronized boolean setOAuthAccessToken(String accessToken, long expirationEpoch) {
        if (accessToken == null || accessToken.isEmpty() || expirationEpoch * 1000L <= System.currentTimeMillis()) {
            return false;
        }
        this.accessToken = accessToken;
        this.expirationEpoch = expirationEpoch;
        return true;
    }

    /** Drops the token; false when there was none. */
    public synchronized boolean resetOAuthAccessToken() {
        boolean had = accessToken != null;
        accessToken = null;
        expirationEpoch = 0L;
        return had;
    }
}
