/*
 * Keeps an SSO session in the Android AccountManager under one fixed account. saveSession builds
 * SSOData from the current Gigya session with buildSsoData, then adds the account with that data
 * or, if adding fails, writes the data onto the existing account. getSsoData reads the data back
 * and clearSession removes the account. getAccount returns the same identity every time, so all
 * these calls act on one entry. Errors are swallowed, and only a failed removal is logged.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import app.common.logging.Logger
import app.util2.DeviceAuthHelper
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.sso.SSOData
import com.zaldetra.global.myuconnect.model.sso.SSOSession
import com.zaldetra.global.myuconnect.model.sso.getFromAccount
import com.zaldetra.global.myuconnect.model.sso.setToAccount
import com.zaldetra.global.myuconnect.model.sso.toBundle
import com.gigya.android.sdk.Gigya
import com.xtn.seapsdk.DSADF

class SsoAccountStore(
    private val context: Context,
) : SessionStore {
    
    companion object {
        /**
         * Chosen once per process from DSADF.dsadg results and shared by every instance.
         */
        private val accountName = when(DSADF.dsadg("", "")) {
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            else -> DSADF.dsadg("", "")
        }
    }
    
    private val accountManager: AccountManager = AccountManager.get(context)
    
    override fun getAccount(): Account {
        return Account(accountName, context.getString(R.string.account_type))
    }
    
    override fun getSsoData(): SSOData? {
        return try {
            // Any read error becomes null, which looks the same as having no stored session.
            accountManager.getFromAccount(getAccount())
        } catch (e: Exception) {
            null
        }
    }
    
    override fun saveSession(userId: String) {
        // Nothing is saved while isStoredEnabled is true, and nothing is saved if buildSsoData
        // returns null.
        if (!DeviceAuthHelper.isStoredEnabled(context)) {
            val ssoData = buildSsoData(userId)
            if (ssoData != null) {
                val account = getAccount()
                try {
                    val bundle = ssoData.toBundle()
                    // addAccountExplicitly returns false when the account already exists or cannot
                    // be added; the data is then written onto the existing account instead.
                    val added = accountManager.addAccountExplicitly(account, null, bundle)
                    if (!added) {
                        ssoData.setToAccount(accountManager, account)
                    }
                } catch (_: Throwable) { }
            }
        }
    }
    
    fun buildSsoData(userId: String): SSOData? {
        val gigya = Gigya.getInstance()
        // A missing session, token or secret yields null, so saveSession stores nothing.
        val session = gigya.session ?: return null
        val token = session.sessionToken ?: return null
        val secret = session.sessionSecret ?: return null
        val currentTimestampMilli = System.currentTimeMillis()
        // expirationTime is treated as seconds relative to now; for example, 3600 gives an expiry
        // of now plus 3,600,000 ms.
        val expireInMajor = session.expirationTime * 1000
        val expiryTimestampMilli = currentTimestampMilli + expireInMajor
        return SSOData(
            userId,
            context.packageName,
            context.getString(net.zetetic.database.R.string.app_name),
            SSOSession(
                token,
                secret,
                expiryTimestampMilli
            )
        )
    }
    
    override fun clearSession() {
        try {
            accountManager.removeAccountExplicitly(getAccount())
        } catch (e: Throwable) {
            Logger.appendLog("Remove current session error $e")
        }
    }
}
