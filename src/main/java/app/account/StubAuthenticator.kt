/*
 * Provides an AbstractAccountAuthenticator in which every operation returns null. It adds no
 * accounts, confirms or updates no credentials, issues no auth tokens or labels, edits no
 * properties and reports no features. It has no behaviour of its own, so SsoAccountStore writes
 * its account data through direct AccountManager calls: explicit add, setting data, and explicit
 * removal.
 */
package app.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

class StubAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {
    
    override fun addAccount(
        response: AccountAuthenticatorResponse?, 
        accountType: String?, 
        authTokenType: String?, 
        requiredFeatures: Array<out String>?, 
        options: Bundle?
    ): Bundle? {
        return null
    }
    
    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?, 
        account: Account?, 
        options: Bundle?
    ): Bundle? {
        return null
    }
    
    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? {
        return null
    }
    
    /**
     * No token is ever produced here, and a caller asking this authenticator for one gets null.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?, 
        account: Account?, 
        authTokenType: String?, 
        options: Bundle?
    ): Bundle? {
        return null
    }
    
    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return null
    }
    
    override fun hasFeatures(
        response: AccountAuthenticatorResponse?, 
        account: Account?, 
        features: Array<out String>?
    ): Bundle? {
        return null
    }
    
    override fun updateCredentials(
        response: AccountAuthenticatorResponse?, 
        account: Account?, 
        authTokenType: String?, 
        options: Bundle?
    ): Bundle? {
        return null
    }
}
