package app.command.events

import app.command.model.LogEntry

/**
 * A state the plugins publish and observe through [ConnectivityMonitor]: the phone online or not, the O2X link scanning, a
 * finished authorization, and each new log entry ([Event.Changed]) that the settings plugin keeps.
 */
sealed class ConnectivityState {

    sealed class Connection : ConnectivityState() {
        object Scanning : Connection()
    }

    /** Whether the phone is online, as [RemoteStatusSource] publishes it. */
    sealed class Status : ConnectivityState() {
        object Connected : Status()
        object Disconnected : Status()
    }

    sealed class Authorization : ConnectivityState() {
        object Done : Authorization()
    }

    sealed class Event : ConnectivityState() {
        /** A log entry was written; a Changed without one stands for the kind when subscribing. */
        class Changed(private val entry: LogEntry? = null) : Event() {
            fun entry(): LogEntry? = entry

            override fun toString(): String = "Changed(entry=$entry)"
        }
    }
}
