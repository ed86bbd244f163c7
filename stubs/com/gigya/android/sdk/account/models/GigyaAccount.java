// Stand-in for the Gigya Android SDK (not served by any registry): the signed-in account.
package com.gigya.android.sdk.account.models;

import com.gigya.android.sdk.session.SessionInfo;

import java.util.HashMap;
import java.util.Map;

public class GigyaAccount {
    private String uid;
    private String loginProvider;
    private boolean verified;
    private int errorCode;
    private SessionInfo sessionInfo;
    private Profile profile = new Profile();
    private final Emails emails = new Emails();
    private final Map<String, Object> data = new HashMap<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoginProvider() {
        return loginProvider;
    }

    public void setLoginProvider(String loginProvider) {
        this.loginProvider = loginProvider;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Nothing in this stub sets the error code, so it is always 0; in the SDK it comes from the
     * server's answer.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public Emails getEmails() {
        return emails;
    }

    /** The account's own data, as the app sets it. */
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GigyaAccount(uid=" + uid + ", loginProvider=" + loginProvider + ", verified=" + verified + ")";
    }
}
