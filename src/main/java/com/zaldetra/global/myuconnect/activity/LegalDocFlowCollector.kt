package com.zaldetra.global.myuconnect.activity

import kotlinx.coroutines.flow.collectLatest

suspend fun MainActivity.legalDocFlowCollector() {
    getLegalViewModel().legalDocFlow.collectLatest {
        legalDocListCoroutine(it)
    }
}
