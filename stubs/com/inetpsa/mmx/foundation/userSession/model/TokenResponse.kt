// Stand-in for the vendor mobile foundation SDK (not served by any registry): the answer to a token request.
package com.inetpsa.mmx.foundation.userSession.model

import app.command.error.CommandException

sealed class TokenResponse {
    class Success(val token: String) : TokenResponse()

    class Failure(val error: CommandException) : TokenResponse()
}
