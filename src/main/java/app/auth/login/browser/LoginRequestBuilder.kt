/*
 * Builds an AppAuth authorization-code request from the configuration that AuthConfigProvider
 * returns. It reads the endpoints, client id, redirect URI and scope from that configuration on
 * every call, so changes to the configuration apply to the next request.
 */
package app.auth.login.browser

import app.common.logging.Logger
import android.net.Uri
import app.sync.AuthConfigProvider
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationRequest

class LoginRequestBuilder(private val userProvider: AuthConfigProvider) {

    private fun createServiceConfiguration(): AuthorizationServiceConfiguration {
        Logger.logSink.info("params: " + userProvider.configuration())
        return AuthorizationServiceConfiguration(
            Uri.parse(userProvider.configuration().authorizationEndpointUri),
            Uri.parse(userProvider.configuration().tokenEndpointUri)
        )
    }

    /**
     * promptLogin adds prompt=login, which asks the server to show its login screen again. local
     * is always sent as an extra "locale" parameter, and "code" selects the authorization-code
     * response type.
     */
    fun buildRequest(promptLogin: Boolean, local: String): AuthorizationRequest {
        Logger.logSink.info("configuration: " + userProvider.configuration())
        val clientId = userProvider.configuration().credential.clientId
        val redirectUri =
            Uri.parse(userProvider.configuration().credential.loginRedirectURI)

        val authRequestBuilder = AuthorizationRequest.Builder(
            createServiceConfiguration(),
            clientId,
            "code",
            redirectUri
        )
        authRequestBuilder.setScope(userProvider.configuration().scope)
        if (promptLogin) {
            authRequestBuilder.setPrompt("login")
        }
        authRequestBuilder.setAdditionalParameters(mapOf("locale" to local))

        return authRequestBuilder.build()
    }
}
