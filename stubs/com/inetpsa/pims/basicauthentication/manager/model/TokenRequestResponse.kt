// Stand-in for the vendor PIMS basic-authentication SDK (not served by any registry): a token answer from the authorization server, with its error if any.
package com.inetpsa.pims.basicauthentication.manager.model

import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse

data class TokenRequestResponse(val tokenResponse: TokenResponse?, val exception: AuthorizationException?)
