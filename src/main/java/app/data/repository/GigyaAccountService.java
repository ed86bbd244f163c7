/*
 * Declares account operations over Gigya types: uid and login checks, account and profile lookup,
 * registration, phone verification, tokens and preferences. Most methods take a Kotlin
 * Continuation and return Object, the Java shape of suspend functions, and resume with an
 * ApiResult wrapper. The static OrDefault helpers and DefaultImpls follow the Kotlin
 * default-argument convention. An int mask marks which arguments the caller left out, DefaultImpls
 * fills those in, and then it calls the real interface method on thiz.
 */
package app.data.repository;

import com.zaldetra.global.myuconnect.model.enrollment.RegisterParams;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.account.models.Phone;
import com.gigya.android.sdk.account.models.Profile;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.xtn.seapsdk.DSADF;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * App-level abstraction over Gigya account APIs.
 */
public interface GigyaAccountService {

    /**
     * Each OrDefault helper only forwards to the matching DefaultImpls method, passing the mask
     * and trailing marker along unchanged.
     */
    static Object verifyPhoneCodeOrDefault(GigyaAccountService thiz, String vt, String verificationCode, String lang,
            String rt, Continuation cont, int mask, Object unused) {
        return DefaultImpls.verifyPhoneCodeWithDefaults(thiz, vt, verificationCode, lang, rt, cont, mask, unused);
    }

    static Object registerAccountOrDefault(GigyaAccountService thiz, String email, RegisterParams params,
            String password, Continuation cont, int mask, Object unused) {
        return DefaultImpls.registerAccountWithDefaults(thiz, email, params, password, cont, mask, unused);
    }

    static Object updatePreferencesOrDefault(GigyaAccountService thiz, String language, Boolean isMarketingOk,
            Continuation cont, int mask, Object unused) {
        return DefaultImpls.updatePreferencesWithDefaults(thiz, language, isMarketingOk, cont, mask, unused);
    }

    static Object getAuthTokenOrDefault(GigyaAccountService thiz, String idpName, String idpClientId,
            Continuation cont, int mask, Object unused) {
        return DefaultImpls.getAuthTokenWithDefaults(thiz, idpName, idpClientId, cont, mask, unused);
    }

    /**
     * getUid and isLoggedIn are the only plain synchronous members; every other abstract method
     * suspends through a Continuation.
     */
    @Nullable String getUid();

    boolean isLoggedIn();

    @Nullable Object getAccount(@NotNull Continuation<? super ApiResult<? extends GigyaAccount>> continuation);

    /**
     * Unlike its siblings, getProfile resumes with a bare Profile rather than an ApiResult and
     * declares ApiException2.
     */
    @Nullable Object getProfile(@NotNull Continuation<? super Profile> continuation) throws ApiException2;

    @Nullable Object isEmailRegistered(@NotNull String email, @NotNull Continuation<? super ApiResult<Boolean>> continuation);

    @Nullable
    Object createAccount(@NotNull String email, @NotNull String password, @NotNull RegisterParams params,  @NotNull Continuation<? super ApiResult<? extends GigyaAccount>> continuation);

    @Nullable
    Object getAuthToken(@NotNull String idpName, @NotNull String clientId, @NotNull Continuation<? super ApiResult<String>> continuation);

    @Nullable
    Object getRefreshToken(@NotNull String idpName, @NotNull String idpClientID,@NotNull Continuation<? super ApiResult<String>> continuation);

    @Nullable
    Object registerAccount(@Nullable String uid, @NotNull RegisterParams params, @Nullable String region, @NotNull Continuation<? super ApiResult<? extends GigyaApiResponse>> continuation);

    @Nullable
    Object verifyPhone(@NotNull Phone phone,@NotNull Continuation<? super ApiResult<? extends GigyaAccount>> continuation);

    /**
     * verifyPhoneCode resumes with an ApiResult holding an Integer; all four string arguments are
     * required.
     */
    @Nullable Object verifyPhoneCode(@NotNull String verificationToken, @NotNull String verificationCode, @NotNull String lang, @NotNull String regToken, @NotNull Continuation<? super ApiResult<Integer>> continuation);

    @Nullable
    Object updatePreferences(@Nullable String uid, @Nullable Boolean newPreference,  @NotNull Continuation<? super ApiResult<? extends GigyaApiResponse>> continuation);

    @Nullable Object getAccountFor(@NotNull String uid, @NotNull Continuation<? super ApiResult<? extends GigyaAccount>> continuation);

    @Nullable
    Object getProfileFor(@NotNull String uid,@NotNull Continuation<? super ApiResult<? extends Profile>> continuation);

    /**
     * Every method here first rejects a non-null trailing marker, then reads mask bit by bit; a
     * set bit replaces the caller's argument and a clear bit keeps it.
     */
    final class DefaultImpls {
        public static Object verifyPhoneCodeWithDefaults(
                final GigyaAccountService thiz,
                final String vt,
                final String verificationCode,
                final String lang,
                final String rt,
                final Continuation cont,
                final int mask,
                final Object unused
        ) {
            // The marker must be null; anything else throws UnsupportedOperationException before
            // the service is touched.
            if (unused != null) throw new UnsupportedOperationException(
                    DSADF.dsadg("", ""));
            // Bit 1 replaces the token and bit 2 the code with strings from DSADF.dsadg; lang and
            // rt pass through unchanged. With mask 3 both are replaced; with mask 0 the caller's
            // values go through.
            final String vt2 = (mask & 1) != 0 ? DSADF.dsadg("", "") : vt;
            final String code2 = (mask & 2) != 0 ? DSADF.dsadg("", "") : verificationCode;
            return thiz.verifyPhoneCode(vt2, code2, lang, rt, cont);
        }

        public static Object registerAccountWithDefaults(
                final GigyaAccountService thiz,
                final String email,
                final RegisterParams params,
                final String password,
                final Continuation cont,
                final int mask,
                final Object unused
        ) {
            if (unused != null) throw new UnsupportedOperationException(
                    DSADF.dsadg("", ""));
            // Only bit 4 is read: when set, the password becomes null; bits 1 and 2 have no effect
            // here, so mask 3 forwards every argument as given.
            final String pwd = (mask & 4) != 0 ? null : password;
            return thiz.registerAccount(email, params, pwd, cont);
        }

        public static Object updatePreferencesWithDefaults(
                final GigyaAccountService thiz,
                final String language,
                final Boolean isMarketingOk,
                final Continuation cont,
                final int mask,
                final Object unused
        ) {
            if (unused != null) throw new UnsupportedOperationException(
                    DSADF.dsadg("", ""));
            // Bit 1 nulls the language and bit 2 the opt-in flag; for example mask 2 keeps the
            // language but sends a null flag.
            String lang = ((mask & 1) != 0) ? null : language;
            Boolean optin = ((mask & 2) != 0) ? null : isMarketingOk;
            return thiz.updatePreferences(lang, optin, cont);
        }

        public static Object getAuthTokenWithDefaults(
                GigyaAccountService thiz,
                String idpName,
                String idpClientId,
                Continuation cont,
                final int mask,
                final Object unused
        ) {
            if (unused != null) throw new UnsupportedOperationException(
                    DSADF.dsadg("", ""));
            // Bits 1 and 2 swap in DSADF.dsadg strings for the identity provider name and client
            // id respectively; mask 1 keeps the caller's client id.
            final String idp = ((mask & 1) != 0) ? DSADF.dsadg("", "") : idpName;
            final String clientId = ((mask & 2) != 0) ? DSADF.dsadg("", "") : idpClientId;
            return thiz.getAuthToken(idp, clientId, cont);
        }
    }
}
