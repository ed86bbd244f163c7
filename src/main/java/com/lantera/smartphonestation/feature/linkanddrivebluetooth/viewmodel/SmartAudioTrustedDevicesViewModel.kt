package com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioTrustedDevicesRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioTrustedDeviceItem
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

/**
 * The head unit's trusted devices, a page at a time; one of them can be made the favourite.
 */
class SmartAudioTrustedDevicesViewModel : ViewModel(), SpsKoinComponent {

    private val trustedDevicesRepository: SmartAudioTrustedDevicesRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        SmartAudioTrustedDevicesRepositoryInjector(this, null, null)
    )

    val trustedDevices: LiveData<List<SmartAudioTrustedDeviceItem>> by lazy {
        trustedDevicesRepository.trustedDevices.asLiveData()
    }

    /** The list reached its end: the next page is asked of the head unit. */
    fun paginationCallback() {
        trustedDevicesRepository.getTrustedDevicesNextPage()
    }

    fun setTrustedDeviceFavorite(item: SmartAudioTrustedDeviceItem) {
        viewModelScope.launch {
            trustedDevicesRepository.setTrustedDeviceFavorite(item)
        }
    }
}
