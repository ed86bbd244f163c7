// Stand-in for the vendor PIMS basic-authentication SDK (not served by any registry): the kinds of token a command asks for, matched by [value] (the name in lower case; the app names Username, and the head unit's Access and Refresh tokens).
package com.inetpsa.pims.basicauthentication.manager.model

enum class TokenType(val value: String) {
    Username("username"),
    Access("access"),
    Refresh("refresh")
}
