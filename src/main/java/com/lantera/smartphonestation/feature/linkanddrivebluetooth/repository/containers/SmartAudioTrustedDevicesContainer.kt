package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteArrayParser

/**
 * A phone the head unit trusts. [id] is what useListViewItem sends back to act on it.
 */
data class SmartAudioTrustedDeviceItem(
    val id: String,
    val name: String,
)

/**
 * What useListViewItem asks of a trusted device; sent as the action's ordinal.
 */
enum class TrustedDeviceAction {
    MAKE_FAVOURITE,
}

/**
 * The paged list of the phones the head unit trusts.
 */
class SmartAudioTrustedDevicesContainer : ASmartAudioContainer<SmartAudioTrustedDeviceItem>("trustedDevices") {

    /**
     * A device is sent as its id then its name, each UTF-8 text ended by a zero byte.
     */
    override fun parseContentValue(contentValue: UByteArray): SmartAudioTrustedDeviceItem =
        ByteArrayParser(contentValue).run {
            SmartAudioTrustedDeviceItem(id = nextString.orEmpty(), name = nextString.orEmpty())
        }
}
