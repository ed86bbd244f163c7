package app.auth.flow2

import android.app.Application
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
 * The browser sign-in opens the sign-in page of the configured client through the phone's browser;
 * a phone without one ends the login with the no-browser error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserLoginTest {
    private val context = RuntimeEnvironment.getApplication()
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
    private val storage = Proxy.newProxyInstance(SecureStorage::class.java.classLoader, arrayOf(SecureStorage::class.java)) { _, _, _ -> null } as SecureStorage

    private fun login(): () -> AuthResult<Unit, CommandException>? {
        val coordinator = AuthFlowCoordinator(
            LoginRequestBuilder(auth.configProvider), LoginLauncher(), AuthorizationResultHandler(),
            TokenRequestFetcher(auth.configProvider), AuthStateSaver(AuthStateCache(storage))
        )
        var result: AuthResult<Unit, CommandException>? = null
        CoroutineScope(Dispatchers.Main).launch { result = coordinator.login(context, TokenClient(context), "en_US", false) }
        shadowOf(Looper.getMainLooper()).idle()
        return { result }
    }

    private fun code(result: AuthResult<Unit, CommandException>?) = ((result as AuthResult.Failure).error).code

    @Test
    fun withoutABrowserTheSignInFailsAsNoBrowserFound() {
        assertEquals(2368, code(login()()))
    }
}
