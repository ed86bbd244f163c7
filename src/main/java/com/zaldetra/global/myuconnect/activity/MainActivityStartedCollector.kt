/*
 * Collects showroom state only while the activity is at least STARTED, cancelling on stop and
 * restarting on each new start.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class MainActivityStartedCollector(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            MainActivityStateFlowCollector(activity)()
        }
    }
}
