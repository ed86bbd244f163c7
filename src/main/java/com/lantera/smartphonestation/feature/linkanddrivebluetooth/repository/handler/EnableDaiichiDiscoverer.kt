/*
 * Loads DaiichiDiscoverer into DQManager.MAIN_INSTANCE, then passes it to enableOnlyDiscoverers as
 * the only entry of a SparseArray.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import android.util.SparseArray
import com.dralelix.sdk.core.DQManager
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.listener.DaiichiDiscoverer

internal suspend fun DraleLixHandlerImpl.enableDaiichiDiscoverer() {
    // Discoverer
    DQManager.MAIN_INSTANCE.loadModule(DaiichiDiscoverer::class.java)
    val discrovererTypeList = SparseArray<Class<*>>()
    // Key 0 holds the sole entry, and no other discoverer class is listed.
    discrovererTypeList.put(0, DaiichiDiscoverer::class.java)
    DQManager.MAIN_INSTANCE.enableOnlyDiscoverers(discrovererTypeList)
}
