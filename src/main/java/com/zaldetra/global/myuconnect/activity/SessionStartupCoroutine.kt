package com.zaldetra.global.myuconnect.activity

import com.gigya.android.sdk.Gigya

suspend fun MainActivity.sessionStartupCoroutine() {
    if (sharedState.isAuthenticated && Gigya.getInstance().session?.isValid == true) {
        runPostLoginSequence()
    } else {
        startRoute()
    }
}
