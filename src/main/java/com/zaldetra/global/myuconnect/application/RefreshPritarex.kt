/*
 * Syncs pritarex through the shared repository with false; skipped when it is null.
 */
package com.zaldetra.global.myuconnect.application

suspend fun FcaApplication.refreshPritarex() {
    FcaApplication.pritarexRepository?.syncPritarex(false)
}
