/*
 * Runs a media action command. execute resolves the command through ActionResolver; on failure it
 * sends a mapped error and invokes the callback, otherwise it passes the session to
 * runMediaAction. runMediaAction validates actionType and stops with a mapped failure on any
 * CommandException. For MEDIA it observes button and radio-status events, hands that flow to
 * ActionResolver.collect on the given scope, then registers with the session, finishes and invokes
 * the callback.
 */
package app.action.dispatch

import app.command.error.CommandException
import app.command.error.ErrorCode
import app.command.error.ErrorFactory2 as ErrorFactory
import app.common.logging.Logger
import app.command.coroutine.BaseCommand
import app.command.model.CommandParam
import app.command.error.ErrorMapper as CommandErrorMapper
import app.command.error.ParamErrors
import app.command.result.AuthResult
import app.action.ActionSession
import app.media.subscription.MediaRepository
import app.action.resolve.ActionResolver
import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent
import kotlinx.coroutines.CoroutineScope

internal class MediaActionHandler(
    private val scope: CoroutineScope,
    private val vehicleProvider: MediaRepository
) : BaseCommand(){

    /**
     * Each value is the accepted actionType text, matched ignoring case, so "Media" selects MEDIA.
     */
    enum class ActionTypeParam constructor(override val value: String) : CommandParam {
        MEDIA("media")
    }

    override suspend fun execute(callback: () -> Unit) {
        Logger.info("")

        when (val authResult = ActionResolver.resolve(this@MediaActionHandler)) {
            is AuthResult.Pending -> {
                runMediaAction(session = authResult.value, callback)
            }

            is AuthResult.Failure -> {
                sendFailure(CommandErrorMapper.map(CommandErrorMapper.withDefaults(authResult.error)))
                callback.invoke()
            }
        }
    }

    private suspend fun runMediaAction(session: ActionSession, callback: () -> Unit) {
        Logger.info("")

        val actionType = try {
            // The mandatory "actionType" parameter must be a non-blank string
            val paramsMap =
                params() ?: throw ParamErrors.missing("actionType")
            // A null map, an empty map, an absent key and a blank string all yield the missing
            // error, while a non-string value yields the invalid error.
            if (paramsMap.isEmpty()) {
                throw ParamErrors.missing("actionType")
            }
            if (!paramsMap.containsKey("actionType")) {
                throw ParamErrors.missing("actionType")
            }
            if (paramsMap["actionType"] !is String) {
                throw ParamErrors.invalid("actionType")
            }
            if (paramsMap["actionType"] is String) {
                if ((paramsMap["actionType"] as String).isBlank()) {
                    throw ParamErrors.missing("actionType")
                }
            }
            if (paramsMap["actionType"] !is String) {
                throw ParamErrors.missing("actionType")
            }
            val actionTypeParam = paramsMap["actionType"] as String
            // Finds the matching constant or null; null becomes error 2102 naming actionType, so
            // "radio" fails here.
            try {
                ActionTypeParam.values().find { it.value.equals(actionTypeParam, ignoreCase = true) }
            } catch (e: IllegalArgumentException) {
                null
            } ?: throw ErrorFactory.create(2102, ErrorCode.invalidValue("actionType"))
        } catch (e: CommandException) {
            sendFailure(CommandErrorMapper.map(CommandErrorMapper.withDefaults(e)))
            callback.invoke()
            return
        }

        when (actionType) {
            ActionTypeParam.MEDIA -> {
                val mediaEventsFlow =
                    vehicleProvider.observe(
                        listOf(
                            SubscriptionEvent.BUTTONS,
                            SubscriptionEvent.RADIO_STATUS
                        )
                    )

                ActionResolver.collect(this, scope, mediaEventsFlow)
            }
        }

        // Reached only after a successful match, so a rejected parameter never registers this
        // handler or calls finish.
        session.handlers().register(this)
        finish()
        callback.invoke()
    }
}
