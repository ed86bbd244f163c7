// Stand-in for the Gigya Android SDK (not served by any registry): signs in locally, with no server behind it.
package com.gigya.android.sdk;

import android.app.Application;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;

import java.util.Map;
import java.util.UUID;

/**
 * A sign-in or registration opens a session of this process for a new account made from what the
 * app hands in; account calls work on that account. Calls to the server's API (send) answer an
 * error, as there is no server; so does a sign-in through another provider.
 */
public final class Gigya<T extends GigyaAccount> {
    private static final int NO_SERVER = 503;
    private static Gigya<? extends GigyaAccount> instance;

    private final Class<T> accountClass;
    private SessionInfo session;
    private T account;

    private Gigya(Class<T> accountClass) {
        this.accountClass = accountClass;
    }

    /** Nothing to keep: there is no server to reach from the application. */
    public static void setApplication(Application app) {
    }

    public static Gigya<GigyaAccount> getInstance() {
        return getInstance(GigyaAccount.class);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V extends GigyaAccount> Gigya<V> getInstance(Class<V> accountClass) {
        if (instance == null) {
            instance = new Gigya<>(accountClass);
        }
        return (Gigya<V>) instance;
    }

    /** Nothing to set up: there is no server for the key and domain. */
    public void init(String apiKey, String apiDomain) {
    }

    public SessionInfo getSession() {
        return session;
    }

    public void setSession(SessionInfo session) {
        this.session = session;
    }

    public void login(Map<String, Object> params, GigyaLoginCallback<T> callback) {
        callback.onSuccess(openSession(null, "site"));
    }

    public void login(String provider, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        callback.onError(new GigyaError(NO_SERVER, NO_SERVER, "Sign-in through " + provider + " is not available"));
    }

    public void register(String email, String password, Map<String, Object> params, GigyaLoginCallback<T> callback) {
        callback.onSuccess(openSession(email, "site"));
    }

    public void verifyLogin(String uid, GigyaCallback<T> callback) {
        if (account != null && account.getUid().equals(uid) && session != null && session.isValid()) {
            callback.onSuccess(account);
        } else {
            callback.onError(notSignedIn());
        }
    }

    public void getAccount(GigyaCallback<T> callback) {
        getAccount(false, null, callback);
    }

    public void getAccount(boolean invalidateCache, Map<String, Object> params, GigyaCallback<T> callback) {
        if (account != null && session != null && session.isValid()) {
            callback.onSuccess(account);
        } else {
            callback.onError(notSignedIn());
        }
    }

    public void setAccount(T updated, GigyaCallback<T> callback) {
        if (account == null) {
            callback.onError(notSignedIn());
            return;
        }
        updated.setUid(account.getUid());
        updated.setSessionInfo(account.getSessionInfo());
        account = updated;
        callback.onSuccess(account);
    }

    public void setAccount(Map<String, Object> params, GigyaCallback<T> callback) {
        if (account == null) {
            callback.onError(notSignedIn());
            return;
        }
        account.getData().putAll(params);
        callback.onSuccess(account);
    }

    /** Ends this process's session: the account is signed out. */
    public void logout() {
        session = null;
        account = null;
    }

    public void send(String api, Map<String, Object> params, GigyaCallback<GigyaApiResponse> callback) {
        callback.onError(noServer(api));
    }

    public <V> void send(String api, Map<String, Object> params, int httpMethod, Class<V> clazz, GigyaCallback<V> callback) {
        callback.onError(noServer(api));
    }

    private T openSession(String email, String provider) {
        T created;
        try {
            created = accountClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        created.setUid(UUID.randomUUID().toString());
        created.setLoginProvider(provider);
        if (email != null) {
            created.getEmails().getUnverified().add(email);
            created.getProfile().setEmail(email);
        } else {
            created.setVerified(true);
        }
        session = new SessionInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        created.setSessionInfo(session);
        account = created;
        return created;
    }

    private static GigyaError notSignedIn() {
        return new GigyaError(403, 403, "Not signed in");
    }

    private static GigyaError noServer(String api) {
        return new GigyaError(NO_SERVER, NO_SERVER, "No server to answer " + api);
    }
}
