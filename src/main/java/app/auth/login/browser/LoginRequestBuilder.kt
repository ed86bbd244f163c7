package app.auth.login.browser

import core.logging.Logger
import android.net.Uri
import app.sync.AuthConfigProvider
import c.a.a.a_2
import c.a.a.ae

class LoginRequestBuilder(private val userProvider: AuthConfigProvider) {

    /**
     * Endpoints are read from the configuration on every call, so a changed configuration applies
     * to the next request.
     */
    private fun createServiceConfiguration(): a_2 {
        Logger.logSink.info("params: " + userProvider.configuration())
        return a_2(
            Uri.parse(userProvider.configuration().authorizationEndpointUri),
            Uri.parse(userProvider.configuration().tokenEndpointUri)
        )
    }

    fun buildRequest(promptLogin: Boolean, local: String): ae {
        Logger.logSink.info("configuration: " + userProvider.configuration())
        val clientId = userProvider.configuration().credential.clientId
        val redirectUri =
            Uri.parse(userProvider.configuration().credential.loginRedirectURI)

        val authRequestBuilder = ae.b_2(
            createServiceConfiguration(),
            clientId,
            "code",
            redirectUri
        )
        authRequestBuilder.m(userProvider.configuration().scope)
        // "login" is passed only when promptLogin is true; otherwise this step is skipped.
        if (promptLogin) {
            authRequestBuilder.e("login")
        }
        // The local argument is passed under the key "locale".
        authRequestBuilder.y(mapOf("locale" to local))

        return authRequestBuilder.z()
    }
}
