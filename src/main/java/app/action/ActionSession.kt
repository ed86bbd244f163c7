package app.action

import android.content.Context
import app.command.connectivity.BaseConnectivityHandler
import app.command.coroutine.BaseCommand
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The vehicle media plugin's session: the actions its commands ask for go out on the action bus,
 * and the commands that keep streaming the car's media events stay registered with it.
 */
open class ActionSession(context: Context) : BaseConnectivityHandler(context) {

    /** Each action as the id of the command that asked for it and its payload. */
    class ActionBus {
        private val events = MutableSharedFlow<Pair<String, Map<String, Any?>>>(extraBufferCapacity = 64)

        val actions: SharedFlow<Pair<String, Map<String, Any?>>> get() = events.asSharedFlow()

        fun emit(commandId: String, payload: Map<String, Any?>) {
            events.tryEmit(commandId to payload)
        }
    }

    /** The commands that stream events, by command id; registering again replaces the earlier one. */
    class CommandHandlers {
        private val commands = linkedMapOf<String, BaseCommand>()

        @Synchronized
        fun register(command: BaseCommand) {
            commands[command.commandId()] = command
        }

        @Synchronized
        fun clear() = commands.clear()
    }

    private val bus = ActionBus()
    private val handlers = CommandHandlers()

    fun actionBus(): ActionBus = bus

    fun handlers(): CommandHandlers = handlers

    override fun release() {
        handlers.clear()
        super.release()
    }
}
