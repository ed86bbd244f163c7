/*
 * Bound service that builds a StubAuthenticator in onCreate and returns its binder to every client
 * that binds.
 */
package com.zaldetra.global.myuconnect.sso

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.account.StubAuthenticator

class MyAuthenticatorService : Service() {

    lateinit var authenticator: StubAuthenticator

    override fun onCreate() {
        authenticator = StubAuthenticator(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Android calls onCreate before onBind, so the lateinit field is set here.
        return authenticator.iBinder
    }
}
