package app.action.dispatch

import app.action.resolve.ActionResolver
import app.command.auth.AuthResult
import app.command.coroutine.BaseCommand
import app.command.param.ErrorMapper
import app.log.Logger
import app.media.subscription.MediaRepository
import kotlinx.coroutines.CoroutineScope

class RadioCommandHandler(
    val scope: CoroutineScope,
    val vehicleProvider: MediaRepository
) : BaseCommand() {

    // Runs the command once the session resolves; on failure reports the error and still calls back.
    override suspend fun dispatch(action: () -> Unit) {
        Logger.log("")
        when (val sessionResult = ActionResolver.resolve(this)) {

            is AuthResult.Success -> {
                executeCommand(action)
            }

            is AuthResult.Failure -> {
                sessionResult.error
                    .let { ErrorMapper.wrap(it) }
                    .let { ErrorMapper.map(it) }
                    .also { handleError(it) }
                action()
            }

        }
    }
}
