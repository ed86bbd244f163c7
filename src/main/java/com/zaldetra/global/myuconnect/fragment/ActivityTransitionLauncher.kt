/*
 * Adds the view model's launch extra to the intent, then runs ActivityTransitionCoroutine on the
 * main dispatcher.
 */
package com.zaldetra.global.myuconnect.fragment

import android.content.Intent

import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ActivityTransitionLauncher(fragment: DashboardWidgetFragment, intent: Intent) {
    intent.putExtra(DSADF.dsadg("", ""), fragment.vehicleViewModel.launchExtra())

    // The caller suspends until this main-thread call finishes.
    withContext(Dispatchers.Main) {
        ActivityTransitionCoroutine(fragment, intent)(this)
    }
}
