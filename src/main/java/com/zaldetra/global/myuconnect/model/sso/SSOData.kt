package com.zaldetra.global.myuconnect.model.sso

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A sign-in session shared through the account manager: who, which app stored it, and the session itself. */
@Parcelize
data class SSOData(
    val userId: String,
    val packageName: String,
    val appName: String,
    val session: SSOSession
) : Parcelable

/** The session token and secret, and the time (ms) at which the session expires. */
@Parcelize
data class SSOSession(
    val token: String,
    val secret: String,
    val expirationTime: Long
) : Parcelable

private const val KEY_USER_ID = "sso_user_id"
private const val KEY_PACKAGE_NAME = "sso_package_name"
private const val KEY_APP_NAME = "sso_app_name"
private const val KEY_TOKEN = "sso_token"
private const val KEY_SECRET = "sso_secret"
private const val KEY_EXPIRATION = "sso_expiration"

/** The account's user data, as stored by [setToAccount] or with the account. */
fun SSOData.toBundle(): Bundle = Bundle().apply {
    putString(KEY_USER_ID, userId)
    putString(KEY_PACKAGE_NAME, packageName)
    putString(KEY_APP_NAME, appName)
    putString(KEY_TOKEN, session.token)
    putString(KEY_SECRET, session.secret)
    putString(KEY_EXPIRATION, session.expirationTime.toString())
}

/** Writes the data into an account that already exists. */
fun SSOData.setToAccount(accountManager: AccountManager, account: Account) {
    val bundle = toBundle()
    for (key in bundle.keySet()) {
        accountManager.setUserData(account, key, bundle.getString(key))
    }
}

/** Reads the data stored with the account, or null when a part of it is missing. */
fun AccountManager.getFromAccount(account: Account): SSOData? {
    val userId = getUserData(account, KEY_USER_ID) ?: return null
    val packageName = getUserData(account, KEY_PACKAGE_NAME) ?: return null
    val appName = getUserData(account, KEY_APP_NAME) ?: return null
    val token = getUserData(account, KEY_TOKEN) ?: return null
    val secret = getUserData(account, KEY_SECRET) ?: return null
    val expiration = getUserData(account, KEY_EXPIRATION)?.toLongOrNull() ?: return null
    return SSOData(userId, packageName, appName, SSOSession(token, secret, expiration))
}
