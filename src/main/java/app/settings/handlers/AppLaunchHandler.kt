/*
 * Handles a command that opens another app. It first checks that the session is a SettingsPlugin,
 * then reads the "action" parameter to pick a TargetApp, and either launches a fixed wallet
 * package or starts an intent for the string under "url". The parse steps return
 * AuthResult.Pending on success or AuthResult.Failure with a CommandException, and dispatch turns
 * these into onSuccess or onFailure. The launch helpers treat a null return from ActivityLauncher
 * as success and a non-null value as the error.
 */
package app.settings.handlers

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.errors.DefaultErrorFactory
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.command.error.wrongParamValue
import app.common.logging.Logger
import app.command.error.ParamErrors
import app.util2.map
import app.command.mapping.toResult
import app.command.result.AuthResult
import app.launch.ActivityLauncher
import app.settings.plugin.SettingsPlugin
import com.inetpsa.pims.settings.models.TargetApp

class AppLaunchHandler(private val context: Context) : BaseCommand() {

    companion object {
        const val URL_KEY = "url"
    }

    /**
     * If the session reference is missing or is not a SettingsPlugin, a default error is delivered
     * and the callback still runs before returning. Otherwise a successful launch calls reload(),
     * and each failure is delivered as a result.
     */
    override suspend fun execute(callback: (() -> Unit)) {
        val session = sessionReference?.get()
        if (session !is SettingsPlugin) {
            deliver(toResult(DefaultErrorFactory.instance.createError()))
            callback.invoke()
            return
        }
        dispatch(params(), callback, { reload() }, { deliver(toResult(it)) })
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun dispatch(
        params: Map<String, Any>?,
        callback: (() -> Unit),
        onSuccess: () -> Unit,
        onFailure: (CommandException) -> Unit
    ) {
        val logger = Logger.instance
        logger.debug("params: $params")
        val res = parseTarget(params)
        // A Pending target other than WALLET or CUSTOM calls neither onSuccess nor onFailure, so
        // the command completes without delivering anything.
        when (res) {
            is AuthResult.Pending -> when (res.value) {
                TargetApp.WALLET -> launchWallet(onSuccess, onFailure)
                TargetApp.CUSTOM -> launchCustomApp(params, onSuccess, onFailure)
                else -> {}
            }
            is AuthResult.Failure -> {
                logger.info(res.value.toString())
                onFailure(res.value)
            }
        }
        // Runs after every branch, including failures and unhandled targets, and after the launch
        // calls return.
        callback.invoke()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseTarget(params: Map<String, Any>?): AuthResult<TargetApp, CommandException> {
        Logger.instance.debug("params: $params")
        return try {
            // A null map, an empty map or a missing key gives missing("action"). A non-String
            // value gives wrongType. A blank string such as "  " also gives missing.
            val action = (params ?: throw ParamErrors.missing("action")).let {
                if (it.isEmpty() || !it.containsKey("action")) throw ParamErrors.missing("action")
                it["action"] as? String ?: throw ParamErrors.wrongType("action")
            }.let {
                if (it.isBlank()) throw ParamErrors.missing("action")
                (it as? String) ?: throw ParamErrors.missing("action")
            }
            val target = try {
                // Matching ignores letter case, so an action that differs from a TargetApp value
                // only in case still matches. If nothing matches, the elvis throws the
                // wrongParamValue error, which the catch below turns into a Failure.
                TargetApp.values().find { it.value.equals(action, true) }
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw ErrorFactory2.create(2102, ErrorCode.wrongParamValue("action"))
            AuthResult.Pending(target)
        } catch (e: CommandException) {
            // The exception is passed through map() before it is wrapped, while parseUrl wraps its
            // exception unchanged.
            AuthResult.Failure(e.map())
        }
    }


    fun launchCustomApp(
        params: Map<String, Any>?,
        onSuccess: () -> Unit,
        onFailure: (CommandException) -> Unit
    ) {
        val logger = Logger.instance
        logger.debug("params: $params")
        val res = parseUrl(params)
        when (res) {
            is AuthResult.Pending -> {
                // startIntent returns null when it succeeds. Any other return is a
                // CommandException that is passed to onFailure.
                val v = ActivityLauncher.startIntent(context, res.value)
                if (v == null) {
                    onSuccess.invoke()
                } else {
                    logger.info(v.toString())
                    onFailure(v)
                }
            }
            is AuthResult.Failure -> {
                logger.info(res.value.toString())
                onFailure(res.value)
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseUrl(params: Map<String, Any>?): AuthResult<String, CommandException> {
        Logger.instance.debug("params: $params")
        return try {
            // Uses the same checks as parseTarget but on "url". Any non-blank String passes,
            // because the URL format itself is not checked here.
            val action = (params ?: throw ParamErrors.missing(URL_KEY)).let {
                if (it.isEmpty() || !it.containsKey(URL_KEY)) throw ParamErrors.missing(URL_KEY)
                it[URL_KEY] as? String ?: throw ParamErrors.wrongType(URL_KEY)
            }.let {
                if (it.isBlank()) throw ParamErrors.missing(URL_KEY)
                (it as? String) ?: throw ParamErrors.missing(URL_KEY)
            }
            return AuthResult.Pending(action)
        } catch (e: CommandException) {
            // Unlike parseTarget, a parse failure here is logged at error level.
            Logger.instance.error(e)
            AuthResult.Failure(e)
        }
    }

    fun launchWallet(onSuccess: () -> Unit, onFailure: (CommandException) -> Unit) {
        val logger = Logger.instance
        logger.trace("")
        // A null return means the package was launched. A non-null value is logged and forwarded
        // to onFailure.
        val wallet = ActivityLauncher.launchPackage(context, "com.google.android.apps.walletnfcrel")
        if (wallet == null) {
            logger.debug("Open application command, Google wallet launched successfully")
            onSuccess()
        } else {
            logger.error(wallet)
            onFailure(wallet)
        }
    }

}
