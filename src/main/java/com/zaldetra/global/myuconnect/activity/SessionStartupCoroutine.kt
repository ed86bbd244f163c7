/*
 * Resumes the signed-in flow only when a Gigya session exists and is valid; being signed out or
 * having a null or invalid session leads to startRoute.
 */
package com.zaldetra.global.myuconnect.activity

import com.gigya.android.sdk.Gigya

suspend fun MainActivity.sessionStartupCoroutine() {
    if (sharedState.signedIn && Gigya.getInstance().session?.isValid == true) {
        runPostLoginSequence()
    } else {
        startRoute()
    }
}
