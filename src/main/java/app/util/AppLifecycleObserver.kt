/*
 * Reacts to the owner's start and stop by changing shared flags on FcaApplication, then asking the
 * application to schedule a refresh on start or check versions on stop. The other callbacks only
 * call the default implementations.
 */
package app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zaldetra.global.myuconnect.application.FcaApplication

class AppLifecycleObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        // isReady stays false from each start until the next stop, which sets it back to true.
        FcaApplication.isReady = false
        FcaApplication.application.scheduleRefresh()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        // The flags are set before checkVersions runs, so that call already sees isReady, firstRun
        // and cache.stopped as true.
        FcaApplication.isReady = true
        FcaApplication.firstRun = true
        FcaApplication.cache.stopped = true
        FcaApplication.application.checkVersions()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }
}
