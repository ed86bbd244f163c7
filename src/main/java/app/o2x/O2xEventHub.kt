package app.o2x

import app.command.coroutine.BaseCommand
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The O2X plugin's event hub: it keeps the last value published under each key, hands each new
 * value to the listeners of its key, and hands it to the commands that follow the plugin's events
 * (the key and the value as the command's result).
 */
class O2xEventHub {

    private class Subscription(val key: String, val listener: (Any?) -> Unit)

    private val values = mutableMapOf<String, Any?>()
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val commands = CopyOnWriteArrayList<BaseCommand>()

    fun publish(key: String, value: Any?) {
        synchronized(values) { values[key] = value }
        subscriptions.filter { it.key == key }.forEach { it.listener(value) }
        commands.forEach {
            it.setSuccess(mapOf("event" to key, "value" to value))
            it.notifyCaller()
        }
    }

    fun read(key: String): Any? = synchronized(values) { values[key] }

    fun subscribe(key: String, listener: (Any?) -> Unit) {
        subscriptions.add(Subscription(key, listener))
    }

    /** [command] follows the published values; registering twice keeps one entry. */
    fun register(command: BaseCommand) {
        commands.addIfAbsent(command)
    }
}
