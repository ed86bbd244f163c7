/*
 * Passes each service callback to a ServiceLifecycleDispatcher before MediaSessionService handles
 * it, which moves this service's lifecycle through its states so subclasses can collect in
 * lifecycleScope until onDestroy.
 */
package com.lantera.smartphonestation.feature.audioplayer.service

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media3.session.MediaSessionService

/**
 * The audio player's media session service with a lifecycle, so that the service can collect
 * flows in its lifecycleScope until it is destroyed.
 */
abstract class AAudioPlayerService : MediaSessionService(), LifecycleOwner {

    /**
     * Made with this service as owner; it sends the lifecycle events that the overrides below
     * report.
     */
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    override val lifecycle: Lifecycle
        get() = lifecycleDispatcher.lifecycle

    override fun onCreate() {
        // The dispatcher's pre-super methods are called before super in every override, so the
        // lifecycle has its new state before MediaSessionService runs.
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lifecycleDispatcher.onServicePreSuperOnStart()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
