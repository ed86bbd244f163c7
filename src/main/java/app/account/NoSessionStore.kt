/*
 * Implements SessionStore without storing anything: it returns a fixed Account, reports no SSO
 * data, and ignores every save and clear request.
 */
package app.account

import android.accounts.Account
import com.zaldetra.global.myuconnect.model.sso.SSOData
import com.xtn.seapsdk.DSADF

class NoSessionStore : SessionStore {
    
    override fun getAccount(): Account {
        return Account(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
    }

    override fun getSsoData(): SSOData? {
        return null
    }

    override fun saveSession(userId: String) {
    }

    override fun clearSession() {
    }
}
