package app.sync

import app.command.error.ParamErrors

/**
 * The sign-in configuration of the basic authentication, as the SDK configuration hands it to
 * [AuthManager.login]: the client's credential and the authorization server's endpoints.
 */
class AuthConfigProvider {

    data class Credential(
        val clientId: String,
        val clientSecret: String,
        val loginRedirectURI: String,
        val webviewsRedirectURI: String
    )

    data class Configuration(
        val authorizationEndpointUri: String,
        val tokenEndpointUri: String,
        val scope: String,
        val credential: Credential
    )

    private var configuration: Configuration? = null

    /**
     * Keeps the configuration of [authentication] (its "credential" map, and the endpoints and scope
     * its "environment" map names).
     */
    fun configure(authentication: Map<String, Any?>) {
        val credential = authentication["credential"] as? Map<*, *> ?: throw ParamErrors.missingParameter("credential")
        val environment = authentication["environment"] as? Map<*, *> ?: emptyMap<String, Any?>()
        configuration = Configuration(
            authorizationEndpointUri = environment["authorizationEndpointUri"] as? String ?: "",
            tokenEndpointUri = environment["tokenEndpointUri"] as? String ?: "",
            scope = environment["scope"] as? String ?: "openid",
            credential = Credential(
                clientId = credential["clientId"] as String,
                clientSecret = credential["clientSecret"] as String,
                loginRedirectURI = credential["loginRedirectURI"] as String,
                webviewsRedirectURI = credential["webviewsRedirectURI"] as String
            )
        )
    }

    /** The kept configuration; before any login there is none, reported as a missing credential. */
    fun configuration(): Configuration = configuration ?: throw ParamErrors.missingParameter("credential")
}
