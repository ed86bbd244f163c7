package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model

import com.lantera.smartphonestation.model.contact.PhoneNumber

/**
 * A call from the head unit's call log.
 */
data class SmartAudioRecentCall(
    val name: String?,
    val number: PhoneNumber,
    val timestamp: SmartAudioRecentCallTimestamp?,
)
