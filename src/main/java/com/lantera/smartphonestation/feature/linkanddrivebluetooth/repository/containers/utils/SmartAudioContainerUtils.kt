package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.utils

import java.util.concurrent.atomic.AtomicInteger

object SmartAudioContainerUtils {

    private val lastRequestId = AtomicInteger(0)

    /**
     * A new list view id for each call, 1 to 65535 and then round again: the head unit's messages
     * carry it as an unsigned short.
     */
    fun generateUniqueRequestID(): Int = lastRequestId.updateAndGet { it % 65535 + 1 }
}
