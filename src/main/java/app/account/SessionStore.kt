package app.account

import android.accounts.Account
import com.zaldetra.global.myuconnect.model.sso.SSOData

/** Keeps the signed-in session where the other apps of the brand can take it over (single sign-on). */
interface SessionStore {

    fun getAccount(): Account

    fun getSsoData(): SSOData?

    fun saveSession(userId: String)

    fun clearSession()
}
