// Stand-in for the vendor PIMS token manager (a sign-in service, not served by any registry): it gets the tokens a head unit
// (named by its UIN and car data) opens its session with from the sign-in server. No sign-in server is reachable here:
// every request answers TokenResponse.Failure, so no token is ever kept.
package com.inetpsa.pims.tokenmanager

import app.command.error.CommandException
import com.inetpsa.mmx.foundation.userSession.model.TokenResponse
import com.inetpsa.pims.basicauthentication.manager.model.TokenType

/** The plugins' shared token manager: the head unit the tokens are for, and the tokens received, by kind. */
class TokenManager private constructor() {
    private var uin: String? = null
    private var carData: String? = null
    private val tokens = mutableMapOf<TokenType, String>()

    fun setUin(uin: String) {
        this.uin = uin
    }

    fun setCarData(carData: String) {
        this.carData = carData
    }

    /** The kept token of [type], else the sign-in server's answer for the head unit set last. */
    fun requestToken(type: TokenType, completion: (TokenResponse) -> Unit) {
        val kept = tokens[type]
        if (kept != null) {
            completion(TokenResponse.Success(kept))
            return
        }
        completion(TokenResponse.Failure(CommandException(NO_SERVER, "No sign-in server for the ${type.value} token of $uin")))
    }

    /** The token of [type] kept from the sign-in server's last answer, if any. */
    fun keptToken(type: TokenType): String? = tokens[type]

    fun clearToken(type: TokenType) {
        tokens.remove(type)
    }

    companion object {
        /** The error code of a request no sign-in server answers. */
        const val NO_SERVER = 2000

        @JvmStatic
        val instance: TokenManager by lazy { TokenManager() }
    }
}
