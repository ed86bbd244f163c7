/*
 * Exposes trusted devices as a paged flow and lets one device be marked as favourite. The list
 * comes from a lazily built container: callers collect trustedDevices and call
 * getTrustedDevicesNextPage to load more. Favourite requests go through the injected api on
 * defaultDispatcher.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioContainerApi
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioTrustedDeviceItem
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioTrustedDevicesContainer
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.TrustedDeviceAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class SmartAudioTrustedDevicesRepository(
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SpsKoinComponent {

    /**
     * Koin resolves this on first use, not at construction.
     */
    private val api: SmartAudioContainerApi by inject()

    /**
     * It is created on first access from trustedDevices or getTrustedDevicesNextPage, so both
     * share one instance.
     */
    private val container by lazy {
        SmartAudioTrustedDevicesContainer()
    }

    val trustedDevices: Flow<List<SmartAudioTrustedDeviceItem>>
        get() = container.valuesFlow

    fun getTrustedDevicesNextPage() {
        container.fetchNextPage()
    }

    /**
     * The action code sent is the ordinal of MAKE_FAVOURITE, so reordering TrustedDeviceAction
     * changes the number sent.
     */
    suspend fun setTrustedDeviceFavorite(item: SmartAudioTrustedDeviceItem) = withContext(defaultDispatcher) {
        api.useListViewItem(item.id, TrustedDeviceAction.MAKE_FAVOURITE.ordinal)
    }
}
