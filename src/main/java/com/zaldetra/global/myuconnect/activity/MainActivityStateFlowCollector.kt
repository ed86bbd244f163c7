/*
 * Passes each showroom state to showroomStateCoroutine; collectLatest cancels an unfinished
 * handler when a newer state arrives.
 */
package com.zaldetra.global.myuconnect.activity

import kotlinx.coroutines.flow.collectLatest

internal class MainActivityStateFlowCollector(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        MainActivity.getViewModel(activity).showroomState.collectLatest { activity.showroomStateCoroutine(it) }
    }
}
