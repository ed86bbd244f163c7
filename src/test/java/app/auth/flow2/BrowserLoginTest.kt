/*
 * Runs AuthFlowCoordinator, built from the real request builder, launcher, result handler, token
 * fetcher and saver, against a sign-in configuration set through AuthManager. Its secure storage
 * is a proxy that answers null. login() starts the flow on the main dispatcher and idles the
 * looper. It returns a reader, since the result may only come after a later event such as the
 * cancel broadcast. One test has no browser installed; the other installs a fake one and cancels
 * the page.
 */
package app.auth.flow2

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import app.auth.login.browser.LoginLauncher
import app.auth.login.browser.LoginRequestBuilder
import app.auth.login.result.AuthorizationResultHandler
import app.auth.service.TokenClient
import app.auth.token.fetch.TokenRequestFetcher
import app.auth.token.save.AuthStateSaver
import app.command.error.CommandException
import app.command.result.AuthResult
import app.security.keystore.AuthStateCache
import app.security.keystore.SecureStorage
import app.sync.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The browser sign-in opens the sign-in page of the configured client through the phone's browser
 * and ends with the browser's answer: a cancelled page, or a phone without a browser, ends it with
 * their own errors.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserLoginTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Sets the client credentials, redirect URIs and the authorization and token endpoints that
     * the coordinator's parts read through configProvider.
     */
    private val auth = AuthManager(context).apply {
        login(
            mapOf(
                "credential" to mapOf(
                    "clientId" to "client", "clientSecret" to "secret",
                    "loginRedirectURI" to "app.test:/login", "webviewsRedirectURI" to "app.test:/web"
                ),
                "environment" to mapOf(
                    "authorizationEndpointUri" to "https://sign-in.test/authorize",
                    "tokenEndpointUri" to "https://sign-in.test/token"
                )
            )
        )
    }
    /**
     * Every storage call returns null, so nothing is read back from or kept in storage.
     */
    private val storage = Proxy.newProxyInstance(SecureStorage::class.java.classLoader, arrayOf(SecureStorage::class.java)) { _, _, _ -> null } as SecureStorage

    /**
     * Returns a reader rather than the result, because the result is set only when the coroutine
     * finishes.
     */
    private fun login(): () -> AuthResult<Unit, CommandException>? {
        val coordinator = AuthFlowCoordinator(
            LoginRequestBuilder(auth.configProvider), LoginLauncher(), AuthorizationResultHandler(),
            TokenRequestFetcher(auth.configProvider), AuthStateSaver(AuthStateCache(storage))
        )
        var result: AuthResult<Unit, CommandException>? = null
        // Runs until it suspends or ends; the idle below drives it that far.
        CoroutineScope(Dispatchers.Main).launch { result = coordinator.login(context, TokenClient(context), "en_US", false) }
        shadowOf(Looper.getMainLooper()).idle()
        return { result }
    }

    /**
     * Fails with a cast error unless the login ended in a failure.
     */
    private fun code(result: AuthResult<Unit, CommandException>?) = ((result as AuthResult.Failure).error).code

    @Test
    fun withoutABrowserTheSignInFailsAsNoBrowserFound() {
        // With no package able to open the page, the flow ends at once with 2368.
        assertEquals(2368, code(login()()))
    }

    @Test
    fun aSignInPageTheUserCancelsEndsTheLoginAsCancelled() {
        val browser = ComponentName("org.test.browser", "org.test.browser.Main")
        shadowOf(context.packageManager).apply {
            // Installs a package with a signature so it can be matched as an installed browser.
            installPackage(PackageInfo().apply {
                packageName = browser.packageName
                signatures = arrayOf(Signature("0102"))
                applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
            })
            addActivityIfNotPresent(browser)
            // A view intent filter for browsable http and https links lets the page URL resolve to
            // this activity.
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("http")
                addDataScheme("https")
            })
        }
        val result = login()
        // With a browser present, the flow waits on the browser's answer, so nothing is set yet.
        assertEquals(null, result())

        // The action name is ACTION_LOGIN with the app's package appended. Limiting the broadcast
        // to the app's package keeps other receivers from getting it.
        context.sendBroadcast(
            Intent(LoginLauncher.ACTION_LOGIN + context.packageName)
                .putExtra(LoginLauncher.KEY_LOGIN_TYPE, LoginLauncher.KEY_LOGIN_CANCEL)
                .setPackage(context.packageName)
        )
        // Delivers the broadcast and resumes the waiting coroutine.
        shadowOf(Looper.getMainLooper()).idle()
        val cancelled = result() as AuthResult.Failure
        // Cancelling gives code 2000 with its own message.
        assertEquals(2000, cancelled.error.code)
        assertEquals("Login cancelled", cancelled.error.message)
    }
}
