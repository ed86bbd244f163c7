/*
 * Gets the application's biometric flow and enrolls it, doing nothing when no flow is returned.
 */
package com.zaldetra.global.myuconnect.activity

import com.zaldetra.global.myuconnect.application.FcaApplication

suspend fun MainActivity.applicationWarmupCoroutine() {
    val biometricFlow = FcaApplication.biometricFlow()
    biometricFlow?.enroll()
}
