/*
 * Runs an action command: resolves an ActionSession, checks that the "action" parameter names an
 * ActionParam, and emits that entry's value on the session's action bus. On resolution or
 * parameter failure, the mapped error is awaited before onComplete is called.
 */
package app.action.dispatch

import app.action.ActionSession
import app.action.resolve.ActionResolver
import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2
import app.common.logging.Logger
import app.command.result.AuthResult
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import com.inetpsa.pims.vehiclemedia.commands.ActionParam

class ActionHandler : BaseCommand() {
    override suspend fun execute(
        onComplete: () -> Unit
    ) {
        Logger.d("")
        // Pending carries the session and leaves calling onComplete to dispatchAction.
        when (val result = ActionResolver.resolve(this)) {
            is AuthResult.Pending -> dispatchAction(result.value, onComplete)
            is AuthResult.Failure -> {
                await(ErrorMapper.map(ErrorMapper.unwrap(result.value)))
                onComplete()
            }
        }
    }

    fun dispatchAction(sess: ActionSession, onComplete: () -> Unit) {
        val act = try {
            val args = params()
            // A null map, an empty map, a missing key or a blank string counts as missing. A
            // non-String value counts as invalid.
            if (args == null) {
                throw ParamErrors.missing("action")
            }
            if (args.isEmpty()) {
                throw ParamErrors.missing("action")
            }
            if (!args.containsKey("action")) {
                throw ParamErrors.missing("action")
            }
            if (args["action"] !is String) {
                throw ParamErrors.invalid("action")
            }
            if (args["action"] is String && (args["action"] as String).isBlank()) {
                throw ParamErrors.missing("action")
            }
            if (args["action"] !is String) {
                throw ParamErrors.missing("action")
            }
            val action = args["action"] as String
            // An action value that matches no known ActionParam is reported as error 2102
            val match = try {
                // The match ignores case, so an input "Foo" selects an entry whose value is "foo".
                ActionParam.values().firstOrNull { it.value.equals(action, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            }
            match ?: throw ErrorFactory2.create(2102, ErrorCode.of("action"))
        } catch (e: CommandException) {
            await(ErrorMapper.map(ErrorMapper.unwrap(e)))
            onComplete()
            return
        }

        // The entry's own value is emitted, not the raw input, keyed by this command's id.
        sess.actionBus().emit(commandId(), mapOf("action" to act.value))
        finish()
        onComplete()
    }
}
