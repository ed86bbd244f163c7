/*
 * Offers to sign in with a single-sign-on session carried in the intent as SSOData. Confirming
 * installs that session's secret and token into the Gigya SDK and checks them by fetching the
 * account. Success opens SplashActivity and failure falls back to LoginActivity. The close and
 * cancel buttons also go to LoginActivity, so every path ends this activity.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.base2.HomeActivity
import app.util2.getIconDrawable
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.sso.SSOData
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.session.SessionInfo
import com.xtn.seapsdk.DSADF
import kotlin.LazyThreadSafetyMode

class SSOActivity: HomeActivity() {

    /**
     * Read from the intent on first use and then cached. No locking is used; in this class it is
     * read only from onCreate and a click handler, both on the main thread.
     */
    private val ssoData by lazy(LazyThreadSafetyMode.NONE) { loadSsoData() }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sso)

        // If body_tv exists, this is normally the first read of ssoData, so a missing extra throws
        // during onCreate.
        findViewById<TextView>(R.id.body_tv)?.text =
                lookupString(DSADF.dsadg("", ""), ssoData.appName)
        findViewById<ImageView>(R.id.logo_iv)?.setImageDrawable(
                getIconDrawable(DSADF.dsadg("", ""))
        )

        setupCloseButtons()
        setupConfirmButton()
    }

    private fun setupCloseButtons() {
        findViewById<View>(R.id.close_btn)?.setOnClickListener {
            onCloseClicked(view = it)
        }
        findViewById<View>(R.id.cancel_btn)?.setOnClickListener {
            onCancelClicked(view = it)
        }
    }

    private fun onCloseClicked(view: View) {
        navigateToLogin()
    }

    private fun onCancelClicked(view: View) {
        navigateToLogin()
    }

    private fun setupConfirmButton() {
        findViewById<View>(R.id.confirm_btn)?.setOnClickListener {
            onConfirmClicked(view = it)
        }
    }

    private fun onConfirmClicked(view: View) {
        loginWithSession()
    }

    private fun navigateToLogin() {
        Intent(this, LoginActivity::class.java).also { intent ->
            val currentIntent = getIntent()
            // The incoming intent is handed to copyNotificationExtra together with the new one
            // before the new one is started.
            copyNotificationExtra(currentIntent, intent)
            startActivity(intent)
            // Zero animation resources make the switch to the login screen happen without a
            // transition.
            overridePendingTransition(0, 0)
            finish()
        }
    }

    private fun loginWithSession() {
        val sessionInfo = SessionInfo(
                ssoData.session.secret,
                ssoData.session.token
            )
        val gigya = Gigya.getInstance(GigyaAccount::class.java)
        // The session has to be set before getAccount, which then runs against it. Any account
        // response counts as a working session, and any error sends the user to the login screen.
        gigya.setSession(sessionInfo)

        gigya.getAccount(object : GigyaCallback<GigyaAccount>() {
            // The returned account is not used; reaching onSuccess is all that matters.
            override fun onSuccess(account: GigyaAccount?) {
                onSsoLoginSuccess()
            }

            override fun onError(error: GigyaError?) {
                handleLoginFailure()
            }
        })
    }

    /** The shared session could not sign in: the user signs in on the sign-in screen. */
    private fun handleLoginFailure() {
        navigateToLogin()
    }

    private fun loadSsoData(): SSOData {
        // Throws when the extra is absent, because nothing on this screen works without the
        // session data.
        return intent.getParcelableExtra(DSADF.dsadg("", "")) ?: throw RuntimeException()
    }

    private fun onSsoLoginSuccess() {
        // Unlike the login path, this does not pass on the incoming intent's extras.
        Intent(this, SplashActivity::class.java).also {
            startActivity(it)
            finish()
        }
    }
}
