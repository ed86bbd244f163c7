// Stand-in for the Gigya Android SDK (not served by any registry): the signed-in session.
package com.gigya.android.sdk.session;

public class SessionInfo {
    private final String sessionSecret;
    private final String sessionToken;
    private final long expirationTime;

    public SessionInfo(String sessionSecret, String sessionToken) {
        this(sessionSecret, sessionToken, 0);
    }

    public SessionInfo(String sessionSecret, String sessionToken, long expirationTime) {
        this.sessionSecret = sessionSecret;
        this.sessionToken = sessionToken;
        this.expirationTime = expirationTime;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** Seconds the session lasts; 0 for a session that lasts until sign-out. */
    public long getExpirationTime() {
        return expirationTime;
    }

    public boolean isValid() {
        return sessionSecret != null && !sessionSecret.isEmpty() && sessionToken != null && !sessionToken.isEmpty();
    }
}
