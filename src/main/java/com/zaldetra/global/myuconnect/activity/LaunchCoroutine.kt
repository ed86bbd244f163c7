/*
 * Wraps the activity's refreshData extension in a suspend function that is called from a
 * coroutine.
 */
package com.zaldetra.global.myuconnect.activity

import app.data.refresh.refreshData

/**
 * Refresh the data.
 */
suspend fun launchCoroutine(activity: LoginActivity) {
    activity.refreshData()
}
