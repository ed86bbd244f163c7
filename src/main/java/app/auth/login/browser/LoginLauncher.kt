/*
 * Starts a browser authorization request through a TokenClient and suspends the caller until a
 * broadcast reports a result, a cancel or a bad response. launch registers the shared receiver for
 * a package-specific action, builds the success and cancel PendingIntents, starts authorization,
 * then installs three callbacks inside suspendCoroutine that resume the waiting coroutine. The
 * receiver picks a callback from the KEY_LOGIN_TYPE extra, invokes it and unregisters. unregister
 * nulls every callback and removes the receiver, so the callbacks are mutable state shared by one
 * launch at a time per instance.
 */
package app.auth.login.browser

import app.auth.service.TokenClient
import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.error.create
import app.command.error.debug
import app.command.error.logError
import app.command.error.logException
import app.command.error.logValue
import app.command.result.AuthResult
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import net.openid.appauth.AuthorizationRequest
import com.inetpsa.pims.basicauthentication.manager.login.authorization.result.AuthRequestCancelInterceptor
import com.inetpsa.pims.basicauthentication.manager.login.authorization.result.AuthRequestResultInterceptor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LoginLauncher {

    companion object {
        /**
         * Used only as a prefix: launch appends the application package name to form the action it
         * listens for.
         */
        const val ACTION_LOGIN = "action.pims.auth.login"

        /**
         * The KEY_LOGIN_TYPE extra carries one of the three keys below as its value;
         * KEY_LOGIN_RESULT also names the extra that holds the result Uri.
         */
        const val KEY_LOGIN_TYPE = "key-login-type"
        const val KEY_LOGIN_RESULT = "key-login-result"
        const val KEY_LOGIN_CANCEL = "key-login-cancel"
        const val KEY_LOGIN_ERROR = "key-login-error"
    }

    /**
     * These are set inside launch's suspendCoroutine block and reset to null by unregister, so a
     * broadcast that arrives with no launch waiting only logs and unregisters.
     */
    private var resultCallback: ((Intent) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var errorCallback: (() -> Unit)? = null

    /**
     * Lazy, so the same receiver instance is passed to both registerReceiver and
     * unregisterReceiver.
     */
    val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                ErrorMapper.logValue(intent, "Received login data")
                when (intent.getStringExtra(KEY_LOGIN_TYPE)) {
                    KEY_LOGIN_RESULT -> {
                        ErrorMapper.debug("Catching result")
                        resultCallback?.let {
                            // Moves the Uri stored under KEY_LOGIN_RESULT into intent.data before
                            // handing the intent on; a missing or non-Uri extra leaves data null.
                            intent.data = intent.extras?.get(KEY_LOGIN_RESULT) as? Uri
                            it.invoke(intent)
                        }
                        // The callback has already unregistered through launch's context, so this
                        // second call normally ends in the exception caught inside unregister.
                        unregister(context)
                    }

                    KEY_LOGIN_CANCEL -> {
                        ErrorMapper.debug("Catching cancel")
                        cancelCallback?.invoke()
                        unregister(context)
                    }

                    KEY_LOGIN_ERROR -> {
                        ErrorMapper.logError("invalid response type (intent)")
                        errorCallback?.invoke()
                        unregister(context)
                    }

                    else -> {
                        // A missing or unknown type value takes the same error path as
                        // KEY_LOGIN_ERROR.
                        ErrorMapper.logError("Could not determine login response type")
                        errorCallback?.invoke()
                        unregister(context)
                    }
                }
            }
        }
    }

    suspend fun launch(
        context: Context,
        client: TokenClient,
        request: AuthorizationRequest,
    ): AuthResult<Intent?, CommandException> {

        // The action is suffixed with the package name so each app listens to its own login results
        val actionFilter = IntentFilter(
            ACTION_LOGIN + context.applicationContext.packageName
        )

        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from delivering this
        // action; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                receiver,
                actionFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(receiver, actionFilter)
        }

        // first is the success intent and second the cancel intent, in the order
        // startAuthorization expects them below.
        val intents = createPendingIntents(context)

        try {
            // If no activity can handle the browser intent, this throws ActivityNotFoundException
            // and control goes to the catch below.
            client.startAuthorization(
                request,
                intents.first,
                intents.second
            )
            // Suspends until the receiver invokes one of the callbacks below
            return suspendCoroutine { cont ->
                resultCallback = { result ->
                    cont.resume(AuthResult.Pending(result))
                    unregister(context)
                }
                // A cancel is not reported as a failure: the caller gets Pending with a null
                // intent and must treat null as "user cancelled".
                cancelCallback = {
                    cont.resume(AuthResult.Pending(null))
                    unregister(context)
                }
                // Reached when the receiver sees KEY_LOGIN_ERROR or an unrecognised type; it
                // resumes with error 2203.
                errorCallback = {
                    ErrorMapper.logError("This should not happen !! Check interceptor activities' setup")
                    cont.resume(
                        AuthResult.Failure(
                            ErrorFactory2.create(
                                errorCode = 2203,
                                errorMessage = "Intercepter delivered bad result"
                            )
                        )
                    )
                    unregister(context)
                }
            }
        } catch (e: ActivityNotFoundException) {
            Logger.logSink.error("No Activity found to handle Intent: $e")
            // The receiver was registered before the try, so it must be removed here or it would
            // outlive this failed launch.
            unregister(context)
            return AuthResult.Failure(ErrorFactory2.create(
                errorCode = 2368,
                errorMessage = "No browser found"
            ))
        }
    }

    /**
     * Both PendingIntents use request code 0, but they point to different activity classes, so
     * Android keeps them as two separate intents. On API 31 and later a mutability flag is
     * required, so FLAG_IMMUTABLE is added there; older versions pass flags of 0.
     */
    private fun createPendingIntents(context: Context): Pair<PendingIntent, PendingIntent> {

        var flags = 0

        val successResultIntent =
            Intent(context, AuthRequestResultInterceptor::class.java)

        val cancelResultIntent =
            Intent(context, AuthRequestCancelInterceptor::class.java)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }

        val successPendingIntent =
            PendingIntent.getActivity(context, 0, successResultIntent, flags)

        val cancelPendingIntent =
            PendingIntent.getActivity(context, 0, cancelResultIntent, flags)

        return Pair(successPendingIntent, cancelPendingIntent)
    }

    /**
     * Callbacks are cleared before the receiver is removed. unregisterReceiver throws when the
     * receiver is not registered, as on the second call after every delivered broadcast, and that
     * case is only logged.
     */
    private fun unregister(context: Context) {
        resultCallback = null
        cancelCallback = null
        errorCallback = null
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            ErrorMapper.logException(e, "Login receiver already unregistered")
        }
    }
}
