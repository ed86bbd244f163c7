package app.action.resolve

import app.action.ActionSession
import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.error.ErrorFactory2
import app.command.error.ErrorMapper
import app.command.result.AuthResult
import app.media.state.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Finds the media session a command runs in, and streams events into a command's response. */
object ActionResolver {

    /** The session the command was attached to; error 2001 when it runs in none. */
    fun resolve(command: BaseCommand): AuthResult<ActionSession, CommandException> {
        val session = command.pluginReference()?.get() as? ActionSession
            ?: return AuthResult.Failure(ErrorFactory2.create(2001, "No media session for the command"))
        return AuthResult.Pending(session)
    }

    /** Collects [events] in [scope]: each value becomes the command's result, each failure its error. */
    fun collect(command: BaseCommand, scope: CoroutineScope, events: Flow<Outcome<Any>>) {
        scope.launch {
            events.collect { outcome ->
                when (outcome) {
                    is Outcome.Success -> command.setSuccess(mapOf("event" to outcome.value))
                    is Outcome.Pending -> command.setData(mapOf("event" to outcome.value))
                    is Outcome.Failure -> command.setFailure(ErrorMapper.map(outcome.error))
                }
            }
        }
    }
}
