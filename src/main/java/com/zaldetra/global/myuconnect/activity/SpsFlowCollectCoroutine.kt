/*
 * Collects the view model's country flow, skipping null values, and passes each value to an
 * SpsGroupCollector bound to this activity.
 */
package com.zaldetra.global.myuconnect.activity

import kotlinx.coroutines.flow.filterNotNull

suspend fun MainActivity.spsFlowCollectCoroutine() {
        getZaltaVexViewModel().country
            .filterNotNull()
            .collect(SpsGroupCollector(this))
}
