package app.command.coroutine.analytics

import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.error.ErrorMapper
import app.command.model.AnalyticsEventName
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A plugin's event subscriptions: a command registered here follows the events of its own API
 * name, and each event tracked under that name becomes the command's outcome (result or error),
 * handed to its caller again.
 */
class AnalyticsModule {

    private val subscribers = CopyOnWriteArrayList<BaseCommand>()

    /** Registering twice keeps one subscription. */
    fun register(command: BaseCommand) {
        subscribers.addIfAbsent(command)
    }

    fun track(name: AnalyticsEventName, data: Map<String, Any?>) {
        subscribersOf(name).forEach {
            it.setSuccess(data)
            it.notifyCaller()
        }
    }

    fun trackEvent(name: AnalyticsEventName, data: Map<String, Any?>) = track(name, data)

    fun trackError(name: AnalyticsEventName, error: CommandException) {
        subscribersOf(name).forEach {
            it.setFailure(ErrorMapper.map(error))
            it.notifyCaller()
        }
    }

    private fun subscribersOf(name: AnalyticsEventName) = subscribers.filter { it.eventName() == name }
}
