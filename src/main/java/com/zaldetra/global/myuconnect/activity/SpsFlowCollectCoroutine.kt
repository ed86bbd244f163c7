package com.zaldetra.global.myuconnect.activity

suspend fun MainActivity.spsFlowCollectCoroutine() {
        getZaltaVexViewModel().country
            .collect(SpsGroupCollector(this))
}
