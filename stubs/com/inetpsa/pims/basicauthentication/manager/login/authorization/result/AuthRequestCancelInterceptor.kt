// Stand-in for the vendor PIMS basic-authentication SDK (not served by any registry): the screen a cancelled browser login returns to; it tells the app's login receiver and closes.
package com.inetpsa.pims.basicauthentication.manager.login.authorization.result

import android.app.Activity
import android.os.Bundle

class AuthRequestCancelInterceptor : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendBroadcast(
            AuthRequestResultInterceptor.loginBroadcast(this)
                .putExtra(AuthRequestResultInterceptor.KEY_LOGIN_TYPE, AuthRequestResultInterceptor.KEY_LOGIN_CANCEL)
        )
        finish()
    }
}
