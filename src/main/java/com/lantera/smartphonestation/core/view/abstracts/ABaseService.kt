/*
 * Base LifecycleService implementing SpsKoinComponent that stops itself the first time
 * KillerManager emits a service kill signal after onCreate.
 */
package com.lantera.smartphonestation.core.view.abstracts

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.view.manager.KillerManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

abstract class ABaseService : LifecycleService(), SpsKoinComponent {
    override fun onCreate() {
        super.onCreate()
        // Stop on the first kill signal
        KillerManager.SERVICE_KILL_FLOW.take(1).onEach {
            // Collected in lifecycleScope, so the listener is cancelled with the service if no
            // signal ever arrives.
            stopSelf()
        }.launchIn(this.lifecycleScope)
    }
}
