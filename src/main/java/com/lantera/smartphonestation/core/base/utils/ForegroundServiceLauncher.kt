package com.lantera.smartphonestation.core.base.utils

import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts and stops a foreground service. A stop asked while the service is still starting waits
 * until the service is created (and has called startForeground), since a foreground service
 * stopped before that makes the system fail the start.
 */
class ForegroundServiceLauncher(private val serviceClass: Class<out Service>) {

    private var isStarting = false
    private var isStopPending = false

    @Synchronized
    fun startService(context: Context) {
        isStopPending = false
        if (isStarting) return
        isStarting = true
        ContextCompat.startForegroundService(context, Intent(context, serviceClass))
    }

    @Synchronized
    fun stopService(context: Context) {
        if (isStarting) {
            isStopPending = true
        } else {
            context.stopService(Intent(context, serviceClass))
        }
    }

    /**
     * Called by the service once it is created and in the foreground.
     */
    @Synchronized
    fun onServiceCreated(service: Service) {
        isStarting = false
        if (isStopPending) {
            isStopPending = false
            service.stopSelf()
        }
    }
}
