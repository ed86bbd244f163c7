/*
 * Refreshes the shared locale store; does nothing when it is null.
 */
package com.zaldetra.global.myuconnect.application

suspend fun FcaApplication.refreshEnrollment() {
    FcaApplication.localeStore?.refresh()
}
