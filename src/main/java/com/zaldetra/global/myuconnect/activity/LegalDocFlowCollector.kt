/*
 * Feeds each legal document state to the legal document handler; collectLatest cancels a handler
 * still running when a newer state arrives.
 */
package com.zaldetra.global.myuconnect.activity

import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.legalDocFlowCollector() {
    getLegalViewModel().legalDocsState.collectLatest {
        legalDocListCoroutine(it)
    }
}
