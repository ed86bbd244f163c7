// Stand-in for the vendor PIMS basic-authentication SDK (not served by any registry): the screen the browser login returns to; it hands the result to the app's login receiver and closes.
package com.inetpsa.pims.basicauthentication.manager.login.authorization.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Started with the authorization result; broadcasts it, with its extras and its Uri under
 * "key-login-result", to "action.pims.auth.login" + package name, then finishes. A start with no
 * result is reported as an error.
 */
class AuthRequestResultInterceptor : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = intent
        val broadcast = loginBroadcast(this)
        if (result?.data != null || result?.extras != null) {
            result.extras?.let { broadcast.putExtras(it) }
            broadcast.putExtra(KEY_LOGIN_TYPE, KEY_LOGIN_RESULT)
            broadcast.putExtra(KEY_LOGIN_RESULT, result.data)
        } else {
            broadcast.putExtra(KEY_LOGIN_TYPE, KEY_LOGIN_ERROR)
        }
        sendBroadcast(broadcast)
        finish()
    }

    internal companion object {
        const val ACTION_LOGIN = "action.pims.auth.login"
        const val KEY_LOGIN_TYPE = "key-login-type"
        const val KEY_LOGIN_RESULT = "key-login-result"
        const val KEY_LOGIN_CANCEL = "key-login-cancel"
        const val KEY_LOGIN_ERROR = "key-login-error"

        /** A broadcast to this app's login receiver only. */
        fun loginBroadcast(activity: Activity): Intent =
            Intent(ACTION_LOGIN + activity.applicationContext.packageName).setPackage(activity.packageName)
    }
}
