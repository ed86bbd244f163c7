/*
 * Builds the ApiRequest values for a user-code sign-in sequence: a device user-code lookup, single
 * sign-on, authentication with an OIDC token, and posting an allow decision. Each function only
 * assembles a request from its arguments and keeps no state, so callers choose the order and carry
 * values such as tokens between calls.
 */
package app.auth.request

import android.net.Uri
import app.sdk.core.base.network.ApiRequest
import app.vehicle.state.SsoResult
import okhttp3.FormBody
import okio.Buffer

object AuthRequestFactory {

    fun deviceCodeRequest(userCode: String): ApiRequest = ApiRequest(
        Any::class.java,
        "applications/cvs/oauth2/device/user?realm=<REALM>",
        mapOf(
            Pair("X-Requestor-ID", "<REQUESTOR_ID>")
        ),
        mapOf("user_code" to userCode),
        ""
    )

    fun ssoRequest(userCode: String): ApiRequest = ApiRequest(
        Any::class.java,
        "applications/am/oidc/sso",
        emptyMap(),
        mapOf("user_code" to userCode),
        ""
    )

    /**
     * authIndexValue joins "oidc_" and the client id, so clientId "app" gives "oidc_app"; the
     * reply is read as SsoResult.
     */
    fun oidcAuthenticateRequest(
        baseUrl: String,
        realm: String,
        clientId: String,
        accessToken: String
    ): ApiRequest = ApiRequest(
        SsoResult::class.java,
        Uri.parse(baseUrl + "/am/json/authenticate"),
        mapOf(Pair("oidc_id_token", accessToken)),
        mapOf(
            Pair("realm", realm),
            Pair("authIndexType", "service"),
            Pair("authIndexValue", "oidc_$clientId")
        ),
        ""
    )

    fun authorizeRequest(
        url: String,
        userCode: String,
        idToken: String,
        clientId: String
    ): ApiRequest = ApiRequest(
        Any::class.java,
        Uri.parse(url),
        mapOf(
            Pair("content-type", "application/x-www-form-urlencoded"),
            Pair("Cookie", "CVSCookie=$idToken")
        ),
        emptyMap(),
        // Form-encoded body with the authorization decision
        FormBody.Builder().apply {
            // FormBody percent-encodes each pair and joins them with "&" in insertion order, so
            // userCode "AB12" and clientId "c1" give
            // "user_code=AB12&decision=allow&response_type=code&client_id=c1&scope=profile", which
            // writeTo and readUtf8 turn into the body string.
            add("user_code", "$userCode")
            add("decision", "allow")
            add("response_type", "code")
            add("client_id", "$clientId")
            add("scope", "profile")
        }.build().let { form -> Buffer().also { form.writeTo(it) }.readUtf8() }
    )
}
