package app.command.events

import app.command.connectivity.BaseConnectivityHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The states the plugins share: a subscriber gets every published state of the kinds (classes) it
 * subscribed with, on the publishing thread.
 */
object ConnectivityMonitor {

    private class Subscription(val kinds: List<Class<*>>, val handler: (ConnectivityState) -> Unit)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()

    fun subscribe(states: List<ConnectivityState>, handler: (ConnectivityState) -> Unit) {
        subscriptions.add(Subscription(states.map { it.javaClass }, handler))
    }

    fun observe(states: List<ConnectivityState>, handler: (ConnectivityState) -> Unit) = subscribe(states, handler)

    fun publish(state: ConnectivityState) {
        subscriptions.filter { state.javaClass in it.kinds }.forEach { it.handler(state) }
    }

    fun setState(state: ConnectivityState) = publish(state)

    /** Drops the subscriptions made with exactly these [states]. */
    fun stopObserving(states: List<ConnectivityState>) {
        val kinds = states.map { it.javaClass }
        subscriptions.removeAll { it.kinds == kinds }
    }
}

/** The plugins' shared states, under the names the plugins reach them by. */
fun BaseConnectivityHandler.notifications(): ConnectivityMonitor = ConnectivityMonitor

fun BaseConnectivityHandler.connectivityObserver(): ConnectivityMonitor = ConnectivityMonitor

fun BaseConnectivityHandler.connectivityMonitor(): ConnectivityMonitor = ConnectivityMonitor

fun BaseConnectivityHandler.stateObserver(): ConnectivityMonitor = ConnectivityMonitor
