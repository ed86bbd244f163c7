package app.command.events

import android.content.Context
import com.lantera.smartphonestation.core.base.utils.networkStatusFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Publishes whether the phone is online to the plugins, as [ConnectivityState.Status] through
 * [ConnectivityMonitor]: the current state when started, then each change. One per process.
 */
class RemoteStatusSource private constructor(private val scope: CoroutineScope, private val context: Context) {

    private var job: Job? = null

    /** Starts publishing; a second start while publishing does nothing. */
    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = networkStatusFlow(context)
            .onEach { online ->
                ConnectivityMonitor.publish(
                    if (online) ConnectivityState.Status.Connected else ConnectivityState.Status.Disconnected
                )
            }
            .launchIn(scope)
    }

    companion object INSTANCE {
        @Volatile
        private var instance: RemoteStatusSource? = null

        /** The process's source; [scope] and [context] of the first call are kept. */
        @JvmStatic
        fun getInstance(scope: CoroutineScope, context: Context): RemoteStatusSource =
            instance ?: synchronized(this) {
                instance ?: RemoteStatusSource(scope, context.applicationContext ?: context).also { instance = it }
            }

        /** The process's source, in the call form the certificate manager uses. */
        fun create(scope: CoroutineScope, context: Context): RemoteStatusSource = getInstance(scope, context)
    }
}
